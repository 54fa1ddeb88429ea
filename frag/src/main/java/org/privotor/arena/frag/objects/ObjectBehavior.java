package org.privotor.arena.frag.objects;

import java.io.Serializable;

import org.privotor.arena.frag.events.ObjectActionEvent;

/**
 * The behavior of a game object. Behaviors travel with their objects to
 * the other players, so they are serializable.
 */
public interface ObjectBehavior extends Serializable {
	/**
	 * Called when the local player takes control of the object.
	 * @param object                  the object controlled by the behavior
	 */
	public void controlAcquired(ObjectData object);

	/**
	 * Called when the local player loses control of the object.
	 * @param object                  the object controlled by the behavior
	 */
	public void controlLost(ObjectData object);

	/**
	 * Indicates the distance to another object.
	 * @param object                  the local object
	 * @param other                   the other object
	 * @param distance                the distance to the other object
	 */
	public void distanceToOther(ObjectData object, String other, double distance);

	/**
	 * Apply an event to the object.
	 * @param object                  the object in question
	 * @param event                   the event
	 */
	public void actionEvent(ObjectData object, ObjectActionEvent event);
}
