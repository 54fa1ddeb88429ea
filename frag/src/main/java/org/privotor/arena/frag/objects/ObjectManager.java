package org.privotor.arena.frag.objects;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Holds the objects of a game by their names.
 */
public class ObjectManager {
	/**
	 * Save the parameters.
	 * @param gameName                the name of the game the objects belong to
	 */
	public ObjectManager(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * Store an object in the game, replacing an earlier object of the same name.
	 * @param object                  the object to be stored
	 */
	public void storeObject(ObjectData object) {
		 // The object belongs to this game.
		object.gameName = gameName;
		objects.put(object.objectName, object);
	}

	/**
	 * Access to an object.
	 * @param objectName              the name of the object
	 * @return                        the object, or null if there is none
	 */
	public ObjectData getObject(String objectName) {
		return (ObjectData)objects.get(objectName);
	}

	/**
	 * Remove all objects of a controller.
	 * @param controller              the name of the controlling player
	 */
	public void removeObjects(String controller) {
		synchronized(objects) {
			Iterator it = objects.values().iterator();
			while (it.hasNext())
				if (controller.equals(((ObjectData)it.next()).controller))
					it.remove();
		}
	}

	/**
	 * The objects in focus: those within the focus distance of the focus
	 * centre, or all objects while no centre is set.
	 * @return                        the objects by their names
	 */
	public Hashtable objects() {
		Hashtable inFocus = new Hashtable();
		synchronized(objects) {
			ObjectData center = (focusCenter == null) ? null : (ObjectData)objects.get(focusCenter);
			Enumeration objectEnum = objects.elements();
			while (objectEnum.hasMoreElements()) {
				ObjectData object = (ObjectData)objectEnum.nextElement();
				if (center == null ||
						object.getPosition().sub(center.getPosition()).length() <= focusDistance)
					inFocus.put(object.objectName, object);
			}
		}
		return inFocus;
	}

	/**
	 * Change the focus distance.
	 * @param focusDistance           the largest distance from the centre to be in focus
	 */
	public void setFocusDistance(double focusDistance) {
		this.focusDistance = focusDistance;
	}

	/**
	 * Change the focus centre.
	 * @param focusCenter             the name of the object in the centre
	 */
	public void setFocusCenter(String focusCenter) {
		this.focusCenter = focusCenter;
	}


	private Hashtable objects = new Hashtable();
	private String gameName;
	private String focusCenter;
	private double focusDistance;
}
