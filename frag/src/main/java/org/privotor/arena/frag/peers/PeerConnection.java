package org.privotor.arena.frag.peers;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.privotor.arena.frag.events.Event;
import org.privotor.arena.frag.events.EventDistributor;
import org.privotor.arena.frag.events.EventSink;
import org.privotor.arena.frag.events.EventSource;

/**
 * Represents a connection between two <code>GameManager</code>s. While
 * a <code>PeerConnection</code> instance is active, the network connection
 * will be maintained until the peer goes down or the local side closes it
 * down. For any remote connection, one instance of <code>PeerConnection</code>
 * will exist on each manager. Actual communication between the instances
 * is performed via serialized objects and the registered event listeners
 * and sources.
 */
class PeerConnection extends Thread implements EventSource, EventSink {
	/**
	 * Save the parameters.
	 * @param gameName                the name of the game that's running
	 * @param localName               the name of the local player
	 * @param remoteName              the name of the remote player
	 */
	public PeerConnection(String gameName, String localName, String remoteName) {
		// The names are only stored here. Nothing connects until establishConnection is called,
		// and the reader thread starts only if the streams are set up.
		this.gameName   = gameName;
		this.localName  = localName;
		this.remoteName = remoteName;
	}

	/**
	 * Establish this connection.
	 * @param peerManager             the peer manager
	 * @param connection              the established socket
	 */
	public void establishConnection(PeerManager peerManager, Socket connection) {
		 // Attach to the PeerManager and save parameters.
		this.peerManager = peerManager;
		this.connection  = connection;

		 // Figure out who's server and who client (works also on same machine
		 // where many peer managers run in different VMs).
		 // This is just a hack - to many cases not covered, for example
		 // if both peers are proxied.
		int diffad = connection.getLocalAddress().getHostAddress().compareTo(
			connection.getInetAddress().getHostAddress());
		int diffpt = connection.getLocalPort() - connection.getPort();
		boolean server = (diffad == 0) ? diffpt < 0 : diffad < 0;

		try {
			// Order matters because building an ObjectInputStream blocks until the peer's
			// ObjectOutputStream header arrives, for at most SETUP_TIMEOUT. If both ends opened
			// input first, neither would get a header. So the server reads first and the client
			// writes its header first.
			connection.setSoTimeout(SETUP_TIMEOUT);
			if (server) {
				 // Create the object streams.
				iStream = createInputStream(connection);
				oStream = new ObjectOutputStream(connection.getOutputStream());
			} else {
				 // Create the object streams.
				oStream = new ObjectOutputStream(connection.getOutputStream());
				iStream = createInputStream(connection);
			}
			connection.setSoTimeout(0);
		} catch (Exception exp) {
			 // No joy, report the situation.
			exp.printStackTrace();
			// connection is already set, so connectionDown goes on to tell the peer manager. The
			// reader thread is never started.
			connectionDown();
			return;
		}

		 // All is well - start listening for input.
		start();
	}

	/**
	 * Establish this connection
	 * @param peerManager             the peer manager
	 * @param inetad                  the address of the remote player
	 * @param portNumber              the port number of the remote player
	 */
	public void establishConnection(PeerManager peerManager, InetAddress inetad, int portNumber) {
		 // Try to establish the TCP/IP connection.
		try {
			// If the socket cannot be opened, the connection field is still null, so the
			// handler tells the peer manager itself.
			Socket connection = new Socket(inetad, portNumber);

			 // Attach to the PeerManager and save parameters.
			this.peerManager = peerManager;
			this.connection  = connection;

			 // Figure out who's server and who client.
			int diffad = connection.getLocalAddress().getHostAddress().compareTo(
				connection.getInetAddress().getHostAddress());
			int diffpt = connection.getLocalPort() - connection.getPort();
			boolean server = (diffad == 0) ? diffpt < 0 : diffad < 0;

			// Same ordering rule and time limit as the socket variant: exactly one side writes its
			// stream header before reading the other's.
			connection.setSoTimeout(SETUP_TIMEOUT);
			if (server) {
				 // Create the object streams.
				iStream = createInputStream(connection);
				oStream = new ObjectOutputStream(connection.getOutputStream());
			} else {
				 // Create the object streams.
				oStream = new ObjectOutputStream(connection.getOutputStream());
				iStream = createInputStream(connection);
			}
			connection.setSoTimeout(0);

			 // All is well - start listening for input.
			start();
		} catch (Exception exp) {
			 // No joy, report the situation.
			exp.printStackTrace();
			if (connection == null)
				peerManager.peerDead(this);
			else
				connectionDown();
			return;
		}
	}

	/**
	 * Retrieve the event distributor.
	 * @return                        the event dispatcher of this object
	 */
	public EventDistributor eventDistributor() {
		return eventDistributor;
	}

	/**
	 * Perform the reading loop. The loop will exit when the connection
	 * is terminated.
	 */
	public void run() {
		 // Log.
		System.out.println(gameName + ": Peer Connection to " + remoteName + " - Thread started");

		 // Keep reading until the connection breaks down.
		boolean active;
		// connectionDown may close the socket and clear connection and iStream from another thread.
		// A pending or later read then throws and ends the loop through the error path.
		do {
			 // Check if the connection is still active.
			synchronized(this) {active = (connection != null);};

			 // Proceed to further processing only if the connection is active.
			if (active) {
				 // Indicate that the event is not yet transmitted.
				Event event  = null;

				 // Take an event from the input channel.
				try {
					 // Read an event.
					event = (Event)(iStream.readObject());
				} catch (Exception exp) {
					 // Error detected - report and return.
					exp.printStackTrace();
					// Any read failure takes the connection down. This includes end of stream when
					// the peer closes and a class rejected by EVENT_FILTER.
					connectionDown();
					System.out.println(gameName + ": Peer Connection to " + remoteName + " - Thread finished");
					return;
				}

				 // Check recipient.
				if (! event.game.equals(gameName) ||
						(! event.recipient.equals("") && ! event.recipient.equals(localName))) {
					// Events for another game are dropped, and so are events addressed to a player
					// other than the local one. An empty recipient means broadcast.
					System.out.println("Event killed, recipient mismatch");
					event = null;
				}

				 // If the event is to be forwarded.
				if (event != null) {
					 // Send the event.
					eventDistributor.sendEvent(event);
				}
			}
		} while (active);

		 // Log.
		System.out.println(gameName + ": Peer Connection to " + remoteName + " - Thread finished");
	}

	/**
	 * Process event from sink: write the event to the socket stream.
	 * If the recipient is an empty string, the event is transmitted to the
	 * other connected players, otherwise it is passed only to the recipient.
	 * @param event                   the event in question
	 */
	public synchronized void processEvent(Event event) {
		 // Only if there is indeed a valid connection.
		if (connection != null && oStream != null) {
			 // If the recipient is not set, it is understood to mean global
			 // broadcast instead of point-to-point transmission.
			if (event.recipient == null)
				event.recipient = "";

			 // If neither point-to-point to us, nor broadcast.
			if (! event.recipient.equals("") &&
					! event.recipient.equals(remoteName))
				return;

			 // Set the game-specific fields.
			event.game   = gameName;
			// The caller's event object is changed in place, including a null recipient becoming
			// an empty string.
			event.sender = localName;

			 // Try to write the event to the socket stream.
			try {
				// Writes run under this object's lock. So events from different threads never
				// interleave on the stream, and connectionDown cannot clear oStream mid-write.
				oStream.writeObject(event);
				 // Forget what was written, so the next write sends the current state.
				oStream.reset();
			} catch (Exception exp) {
				 // Error - call for shutdown.
				exp.printStackTrace();
				connectionDown();
			}
		}
	}

	/**
	 * Signal that the connection is down. The socket is closed, the internal
	 * variables are set to null values and the peer manager is informed of
	 * the fact.
	 */
	public synchronized void connectionDown() {
		 // Prevent multiple calls.
		if (connection == null)
			return;

		 // Close the socket, which closes its streams too.
		try {
			connection.close();
		} catch (IOException exp) {}

		 // Indicate that the connection is no longer active.
		connection = null;
		// After this, the guard above turns later calls into no-ops, so peerDead runs at most once
		// per connection. It is called while this lock is held.
		iStream    = null;
		oStream    = null;

		 // Log.
		System.out.println(gameName + ": Peer Connection to " + remoteName + " - Connection down");

		 // Inform the peer manager.
		peerManager.peerDead(this);
	}

	/**
	 * Access to the remote player's name.
	 * @return                        the name of the remote player
	 */
	public String getRemoteName() {
		return remoteName;
	}

	/**
	 * Change the name of the remote player. This has no effect on the
	 * capabilities of the connection; it purely changes the identifier
	 * the connection returns.
	 * @param remoteName              the name for the remote player
	 */
	public void setRemoteName(String remoteName) {
		// processEvent matches recipients against this name, so changing it also changes which
		// addressed events are sent.
		this.remoteName = remoteName;
	}

	/**
	 * Access to the local player's name.
	 * @return                        the name of the local player
	 */
	public String getLocalName() {
		return localName;
	}

	/**
	 * Change the name of the local player. This has no effect on the
	 * capabilities of the connection; it purely changes the identifier
	 * the connection returns.
	 * @param localName               the name for the local player
	 */
	public void setLocalName(String localName) {
		// run accepts addressed events only when their recipient equals this name, and
		// processEvent stamps it as the sender.
		this.localName = localName;
	}


	/**
	 * Create the object input stream for the socket, limited to the
	 * classes that make up the exchanged events.
	 * @param connection              the established socket
	 * @return                        the object input stream
	 */
	private static ObjectInputStream createInputStream(Socket connection) throws IOException {
		ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
		// The filter has to be installed before the first readObject; setting it later throws
		// IllegalStateException.
		in.setObjectInputFilter(EVENT_FILTER);
		return in;
	}

	/**
	 * Accepts classes in org.privotor.arena.frag and its subpackages, plus java.lang and java.util
	 * but not their subpackages; all else is rejected. An event field of any other type makes
	 * reading fail and drops the connection.
	 */
	private static final ObjectInputFilter EVENT_FILTER = ObjectInputFilter.Config.createFilter(
		"org.privotor.arena.frag.**;java.lang.*;java.util.*;!*");

	/**
	 * Milliseconds to wait for the peer's stream header, so a peer that never
	 * sends one cannot hold up the caller and the peer manager for ever.
	 */
	private static final int SETUP_TIMEOUT = 5000;

	/**
	 * Each connection has its own distributor. PeerManager attaches the local dispatcher to it
	 * before the reader thread starts.
	 */
	private EventDistributor eventDistributor = new EventDistributor();
	private ObjectInputStream iStream;
	private ObjectOutputStream oStream;
	private PeerManager peerManager;

	private String remoteName;
	private String localName;
	private String gameName;

	private Socket connection;
}
