package org.privotor.arena.frag.events;

/**
 * An event acting on a game object, handed to the object's behavior.
 */
public class ObjectActionEvent extends Event {
	/**
	 * The name of the object the event acts on.
	 */
	public String object;
}
