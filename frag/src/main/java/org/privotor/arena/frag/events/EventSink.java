package org.privotor.arena.frag.events;

/**
 * Receives events from an <code>EventDistributor</code>.
 */
public interface EventSink {
	/**
	 * Process an event.
	 * @param event                   the event in question
	 */
	public void processEvent(Event event);
}
