package org.privotor.arena.frag.peers;

import java.net.InetAddress;
import java.net.Socket;
import java.util.Vector;

import org.privotor.arena.frag.events.PeerDeadEvent;
import org.privotor.arena.frag.game.GameManager;

/**
 * Maintains network connections to the other participants of a multiplayer
 * game and forwards events to and from them. The connections are realized
 * as instances of the <code>PeerConnection</code> class, and each connection
 * corresponds to a player.
 */
public class PeerManager {
	/**
	 * Save the parameters together with a reference to the game manager
	 * this peer manager holds vital data from.
	 * @param gameManager             the game manager this manager is used from
	 */
	public PeerManager(GameManager gameManager) {
		// The game manager supplies the game and player names and both event dispatchers used by
		// every connection.
		this.gameManager = gameManager;
		gameName         = gameManager.getGameName();
		playerName       = gameManager.getPlayerName();
	}

	/**
	 * Remove a dead peer from the peer repository and from all event
	 * channels. After the management operations, call the event receiver's
	 * processEvent with an instance of PeerDeadEvent.
	 * @param peerConnection          the stricken peer connection
	 */
	public void peerDead(PeerConnection peerConnection) {
		 // Remove the peer.
		synchronized(peers) {
			// Removing the listener stops the remote dispatcher from handing events to the dead
			// connection. This runs under the same lock as addPeer.
			gameManager.getRemoteEventDispatcher().eventDistributor().removeEventListener(peerConnection);
			peers.remove(peerConnection);
		}

		 // Inform the event receiver.
		PeerDeadEvent peerDeadEvent = new PeerDeadEvent();
		// The sender is the remote player and the recipient the local one, so the game manager can
		// tell which peer left.
		peerDeadEvent.sender     = peerConnection.getRemoteName();
		peerDeadEvent.recipient  = gameManager.getPlayerName();
		gameManager.processEvent(peerDeadEvent);
	}

	/**
	 * Add a new peer to the peer repository and to all event channels.
	 * @param peerName                the name of the host to be connected
	 * @param connection              the socket prepared for the session
	 */
	public void addPeer(String peerName, Socket connection) {
		 // Create, register, and activate the peer connection.
		synchronized(peers) {
			// peerName becomes the connection's remote name, which decides which addressed events
			// are sent to it.
			PeerConnection peerConnection = new PeerConnection(gameManager.getGameName(), gameManager.getPlayerName(), peerName);
			peers.add(peerConnection);

			// Both listeners are attached before establishConnection starts the reader thread, so
			// no incoming event arrives before the local dispatcher is registered.
			peerConnection.eventDistributor().addEventListener(
				gameManager.getLocalEventDispatcher());

			gameManager.getRemoteEventDispatcher().eventDistributor().addEventListener(
				peerConnection);

			// Stream setup blocks until the peer's header arrives, for at most the connection's
			// setup timeout. The peers lock is held meanwhile, so other addPeer and peerDead calls wait.
			peerConnection.establishConnection(this, connection);
		}
	}

	/**
	 * Add a new peer to the peer repository and to all event channels.
	 * @param peerName                the name of the host to be connected
	 * @param inetad                  the address of the host to be connected
	 * @param portNumber              the number of the port to be used
	 */
	public void addPeer(String peerName, InetAddress inetad, int portNumber) {
		 // Create, register, and activate the peer connection.
		synchronized(peers) {
			PeerConnection peerConnection = new PeerConnection(gameManager.getGameName(), gameManager.getPlayerName(), peerName);
			peers.add(peerConnection);

			peerConnection.eventDistributor().addEventListener(
				gameManager.getLocalEventDispatcher());

			gameManager.getRemoteEventDispatcher().eventDistributor().addEventListener(
				peerConnection);

			peerConnection.establishConnection(this, inetad, portNumber);
		}
	}

	/**
	 * Access to the game manager. The manager object holds vital data
	 * that cannot be obtained through other channels.
	 * @return            the manager that distributes the events
	 */
	public GameManager getGameManager() {
		return gameManager;
	}

	/**
	 * Access to the game name.
	 * @return            the game name
	 */
	public String getGameName() {
		 // Look no further.
		return gameName;
	}

	/**
	 * Access to the local player name.
	 * @return            the local player name
	 */
	public String getPlayerName() {
		 // Look no further.
		return playerName;
	}


	/**
	 * Compound updates are guarded by synchronizing on this Vector.
	 */
	private Vector peers = new Vector();
	private GameManager gameManager;
	private String gameName;
	private String playerName;
}
