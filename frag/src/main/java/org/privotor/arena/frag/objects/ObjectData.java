package org.privotor.arena.frag.objects;

import java.io.Serializable;

import org.privotor.arena.frag.util.MathVector;

/**
 * The state of a game object: its names, its position and its behavior.
 * The whole object is sent to the other players when it is modified.
 */
public class ObjectData implements Serializable {
	/**
	 * Access to the position.
	 * @return                        the position of the object
	 */
	public synchronized MathVector getPosition() {
		return position;
	}

	/**
	 * Change the position.
	 * @param position                the new position
	 */
	public synchronized void setPosition(MathVector position) {
		this.position = position;
	}

	/**
	 * Mark the object as modified.
	 */
	public synchronized void mark() {
		modified = true;
	}

	/**
	 * Clear the modified mark.
	 * @return                        true if the object was marked
	 */
	public synchronized boolean unmark() {
		boolean wasModified = modified;
		modified = false;
		return wasModified;
	}

	/**
	 * Hand the control of the object to its behavior.
	 */
	public void controlAcquired() {
		behavior.controlAcquired(this);
	}


	public String objectName;
	public String controller;
	public String gameName;
	public ObjectBehavior behavior;

	private MathVector position = new MathVector();
	private boolean modified;
}
