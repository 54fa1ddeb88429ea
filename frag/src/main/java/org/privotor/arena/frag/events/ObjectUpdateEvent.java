package org.privotor.arena.frag.events;

import org.privotor.arena.frag.objects.ObjectData;

/**
 * Carries the state of a modified object to the other players.
 */
public class ObjectUpdateEvent extends Event {
	/**
	 * The object as it was when it was sent.
	 */
	public ObjectData objectData;
}
