package org.privotor.arena.frag.events;

/**
 * A sink that passes each event it gets on to the listeners of its own
 * distributor.
 */
public class EventDispatcher implements EventSink, EventSource {
	/**
	 * Retrieve the event distributor.
	 * @return                        the event distributor of this object
	 */
	public EventDistributor eventDistributor() {
		return eventDistributor;
	}

	/**
	 * Pass the event on to the listeners.
	 * @param event                   the event in question
	 */
	public void processEvent(Event event) {
		eventDistributor.sendEvent(event);
	}


	private EventDistributor eventDistributor = new EventDistributor();
}
