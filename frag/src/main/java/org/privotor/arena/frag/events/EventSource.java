package org.privotor.arena.frag.events;

/**
 * Sends events to the listeners of its <code>EventDistributor</code>.
 */
public interface EventSource {
	/**
	 * Retrieve the event distributor.
	 * @return                        the event distributor of this object
	 */
	public EventDistributor eventDistributor();
}
