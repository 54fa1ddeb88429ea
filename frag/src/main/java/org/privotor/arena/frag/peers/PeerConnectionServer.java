package org.privotor.arena.frag.peers;

import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts incoming connections from peers and forwards them to the PeerManager.
 */
public class PeerConnectionServer extends Thread {
	/**
	 * Save the parameters.
	 * @param peerManager             the peer manager that handles the connections
	 * @param portNumber              the number of the TCP/IP port to be used
	 */
	public PeerConnectionServer(PeerManager peerManager, int portNumber) {
		 // Save the parameters.
		this.peerManager = peerManager;
		this.portNumber  = portNumber;

		 // Start listening.
		// run checks this flag only between accepted connections. Setting it here lets the loop
		// run once the thread starts.
		active = true;
	}

	/**
	 * Perform the accept loop. The loop will act until the shutDown method
	 * is called.
	 */
	public void run() {
		 // Try to create the listen socket, which is closed when the loop ends.
		try (ServerSocket ssk = new ServerSocket(portNumber)) {
			 // Start the accept loop.
			while (active) {
				 // Get the next connection.
				Socket sk = ssk.accept();
	
				 // Let the peer manager know about the new connection.
				peerManager.addPeer(sk.getInetAddress().getHostName(), sk);
			}
		} catch (Exception exp) {
			 // Show the error and quit.
			exp.printStackTrace();
		}
	}

	/**
	 * Call for shutdown. Note that the shutdown doesn't take effect immediately,
	 * as the accept call is blocking. A new connection must be made at least once
	 * after the shutDown call to exit the loop.
	 */
	public void shutDown() {
		 // Stop the loop.
		active = false;
	}


	/**
	 * The port is bound only when run starts. A bind or accept failure is printed and ends the
	 * thread.
	 */
	private int portNumber;
	/**
	 * Each accepted socket goes to addPeer with the remote host name as the peer name.
	 */
	private PeerManager peerManager;
	private boolean active;
}
