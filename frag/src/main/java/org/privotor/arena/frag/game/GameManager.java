package org.privotor.arena.frag.game;

import java.net.Socket;

import org.privotor.arena.frag.events.Event;
import org.privotor.arena.frag.events.EventDispatcher;
import org.privotor.arena.frag.events.EventSink;
import org.privotor.arena.frag.events.ObjectActionEvent;
import org.privotor.arena.frag.events.ObjectUpdateEvent;
import org.privotor.arena.frag.events.PeerDeadEvent;
import org.privotor.arena.frag.objects.ObjectData;
import org.privotor.arena.frag.objects.ObjectManager;
import org.privotor.arena.frag.peers.PeerManager;

/**
 * Runs one game for the local player: holds its objects, applies the
 * events to them and sends their modified states to the other players.
 */
public class GameManager implements EventSink {
	/**
	 * Save the parameters and set up the event channels.
	 * @param gameName                the name of the game
	 * @param playerName              the name of the local player
	 */
	GameManager(String gameName, String playerName) {
		this.gameName   = gameName;
		this.playerName = playerName;
		objectManager   = new ObjectManager(gameName);
		localEventDispatcher.eventDistributor().addEventListener(this);
		peerManager     = new PeerManager(this);
	}

	/**
	 * Start a new game.
	 */
	public void initGame() {
		implementation.initGame(this);
	}

	/**
	 * Join the game of other players.
	 * @param names                   the names of the other players
	 * @param sockets                 the connections to the other players
	 */
	public void joinGame(String[] names, Socket[] sockets) {
		for (int i = 0; i < names.length; i++)
			newPeer(names[i], sockets[i]);
		implementation.gameJoined(this);
	}

	/**
	 * Add another player.
	 * @param name                    the name of the player
	 * @param socket                  the connection to the player
	 */
	public void newPeer(String name, Socket socket) {
		peerManager.addPeer(name, socket);
	}

	/**
	 * Apply an event from a timer or a peer. No lock is held here, as
	 * sending to the peers takes theirs.
	 * @param event                   the event in question
	 */
	public void processEvent(Event event) {
		if (event instanceof ObjectActionEvent) {
			ObjectData object = objectManager.getObject(((ObjectActionEvent)event).object);
			object.behavior.actionEvent(object, (ObjectActionEvent)event);

			 // Send the modified state to all peers.
			if (object.unmark()) {
				ObjectUpdateEvent update = new ObjectUpdateEvent();
				update.objectData = object;
				remoteEventDispatcher.processEvent(update);
			}
		} else if (event instanceof ObjectUpdateEvent) {
			objectManager.storeObject(((ObjectUpdateEvent)event).objectData);
		} else if (event instanceof PeerDeadEvent) {
			objectManager.removeObjects(event.sender);
		}
	}

	/**
	 * Access to the game name.
	 * @return                        the game name
	 */
	public String getGameName() {
		return gameName;
	}

	/**
	 * Access to the local player name.
	 * @return                        the local player name
	 */
	public String getPlayerName() {
		return playerName;
	}

	/**
	 * Access to the object manager.
	 * @return                        the objects of the game
	 */
	public ObjectManager getObjectManager() {
		return objectManager;
	}

	/**
	 * Change the game implementation.
	 * @param implementation          the rules of the game
	 */
	public void setImplementation(GameImplementation implementation) {
		this.implementation = implementation;
	}

	/**
	 * Access to the dispatcher that the timers and peers hand their events to.
	 * @return                        the dispatcher that passes events to this manager
	 */
	public EventDispatcher getLocalEventDispatcher() {
		return localEventDispatcher;
	}

	/**
	 * Access to the dispatcher whose listeners are the peer connections.
	 * @return                        the dispatcher that passes events to the peers
	 */
	public EventDispatcher getRemoteEventDispatcher() {
		return remoteEventDispatcher;
	}


	private String gameName;
	private String playerName;
	private ObjectManager objectManager;
	private GameImplementation implementation;
	private PeerManager peerManager;
	private EventDispatcher localEventDispatcher  = new EventDispatcher();
	private EventDispatcher remoteEventDispatcher = new EventDispatcher();
}
