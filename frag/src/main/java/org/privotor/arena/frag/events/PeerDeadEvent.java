package org.privotor.arena.frag.events;

/**
 * Tells that the connection to a peer is down. The sender is the
 * peer that went down.
 */
public class PeerDeadEvent extends Event {
}
