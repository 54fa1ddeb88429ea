package org.privotor.arena.frag.events;

import java.util.Vector;

/**
 * Hands each event to every registered listener. The distributor is used
 * from several threads at once.
 */
public class EventDistributor {
	/**
	 * Register a listener.
	 * @param eventSink               the listener to be added
	 */
	public void addEventListener(EventSink eventSink) {
		listeners.add(eventSink);
	}

	/**
	 * Remove a listener.
	 * @param eventSink               the listener to be removed
	 */
	public void removeEventListener(EventSink eventSink) {
		listeners.remove(eventSink);
	}

	/**
	 * Hand the event to every listener.
	 * @param event                   the event in question
	 */
	public void sendEvent(Event event) {
		 // Work on a copy, so no lock is held while the listeners run.
		EventSink[] sinks = (EventSink[])listeners.toArray(new EventSink[0]);
		for (int i = 0; i < sinks.length; i++)
			sinks[i].processEvent(event);
	}


	private Vector listeners = new Vector();
}
