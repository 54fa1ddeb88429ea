package org.privotor.arena.frag.events;

import java.io.Serializable;

/**
 * An event passed between the parts of a game and, through the
 * <code>PeerConnection</code>s, between the players. An empty recipient
 * means broadcast.
 */
public class Event implements Serializable {
	/**
	 * The name of the game the event belongs to.
	 */
	public String game;
	/**
	 * The name of the player that sent the event.
	 */
	public String sender;
	/**
	 * The name of the player the event is for, or an empty string for all.
	 */
	public String recipient;
}
