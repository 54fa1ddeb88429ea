/*
 * Runs a PeerConnectionServer on a free loopback port for player A of game PeerGame and talks to
 * it either through a second GameManager and PeerManager or through raw sockets that write
 * serialized Events. Events that A receives are gathered in received by a listener on A's local
 * dispatcher, and waitFor polls such lists. The tests cover events in both directions, dropping by
 * game and recipient, a peer that never sends a stream header, a peer that closes, and a peer that
 * cannot be reached.
 */
package org.privotor.arena.frag.peers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.privotor.arena.frag.events.Event;
import org.privotor.arena.frag.game.GameManager;
import org.privotor.arena.frag.game.GameManagerRegistry;
import org.privotor.arena.frag.objects.ObjectData;

/**
 * Peers that connect to a <code>PeerConnectionServer</code>.
 */
public class PeerConnectionServerTest {
	private List<Event> received = new Vector<Event>();
	/**
	 * Set by startServer, so a test can send from A's side.
	 */
	private GameManager serverSide;

	@Test
	public void peerAddedByAddressExchangesEvents() throws Exception {
		int port = startServer(GameManagerRegistry.createGameManager("PeerGame", "A"));
		GameManager b = GameManagerRegistry.createGameManager("PeerGame", "B");
		List<Event> receivedByB = new Vector<Event>();
		// The method reference acts as an EventSink, whose only method is processEvent.
		b.getLocalEventDispatcher().eventDistributor().addEventListener(receivedByB::add);

		new PeerManager(b).addPeer("A", InetAddress.getLoopbackAddress(), port);
		b.getRemoteEventDispatcher().processEvent(new Event());
		waitFor(received, 1);
		// The sent Event had neither sender nor game, so the test expects the peer link to fill
		// both in.
		assertEquals("B", received.get(0).sender);
		assertEquals("PeerGame", received.get(0).game);

		// The reverse direction: an event A sends should reach B with A as sender.
		serverSide.getRemoteEventDispatcher().processEvent(new Event());
		waitFor(receivedByB, 1);
		assertEquals("A", receivedByB.get(0).sender);
	}

	@Test
	public void eventsForAnotherGameOrPlayerAreDropped() throws Exception {
		int port = startServer(GameManagerRegistry.createGameManager("PeerGame", "A"));
		try (Socket sk = new Socket(InetAddress.getLoopbackAddress(), port)) {
			ObjectOutputStream out = new ObjectOutputStream(sk.getOutputStream());
			// Only the last two name game PeerGame and a recipient of A or empty, so exactly those
			// two should arrive, in order.
			out.writeObject(event("OtherGame", ""));
			out.writeObject(event("PeerGame", "C"));
			out.writeObject(event("PeerGame", "A"));
			out.writeObject(event("PeerGame", ""));
			waitFor(received, 2);
			assertEquals(2, received.size());
			assertEquals("A", received.get(0).recipient);
			assertEquals("", received.get(1).recipient);
		}
	}

	@Test(timeout = 20000)
	public void peerThatSendsNoHeaderDoesNotBlockOthers() throws Exception {
		int port = startServer(GameManagerRegistry.createGameManager("PeerGame", "A"));
		// This socket connects but never writes an object stream header, on which an
		// ObjectInputStream constructor blocks; B's event must still arrive within the timeout.
		try (Socket silent = new Socket(InetAddress.getLoopbackAddress(), port)) {
			Thread.sleep(1000);
			GameManager b = GameManagerRegistry.createGameManager("PeerGame", "B");
			new PeerManager(b).addPeer("A", InetAddress.getLoopbackAddress(), port);
			b.getRemoteEventDispatcher().processEvent(new Event());
			waitFor(received, 1);
		}
	}

	@Test
	public void peerThatClosesIsClosedHereToo() throws Exception {
		int port = startServer(GameManagerRegistry.createGameManager("PeerGame", "A"));
		try (Socket sk = new Socket(InetAddress.getLoopbackAddress(), port)) {
			// The test writes its header and ends its output, then expects a header back and end
			// of stream, not a timeout after five seconds.
			new ObjectOutputStream(sk.getOutputStream());
			sk.shutdownOutput();
			sk.setSoTimeout(5000);
			new ObjectInputStream(sk.getInputStream());
			assertEquals(-1, sk.getInputStream().read());
		}
	}

	@Test
	public void peerThatCannotBeReachedIsDead() throws Exception {
		GameManager b = GameManagerRegistry.createGameManager("PeerGame", "B");
		ObjectData fromA = new ObjectData();
		fromA.objectName = "A-Object";
		fromA.controller = "A";
		b.getObjectManager().storeObject(fromA);
		int port;
		// Binding and closing gives a port nothing listens on, so connecting to it fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		new PeerManager(b).addPeer("A", InetAddress.getLoopbackAddress(), port);
		// The failed connection must count as A going down, which removes the objects A controls.
		assertNull(b.getObjectManager().getObject("A-Object"));
	}

	/**
	 * Start a server for the game manager, collect what it receives and
	 * wait until it listens: each probe becomes a peer that goes down at once.
	 */
	private int startServer(GameManager gameManager) throws Exception {
		serverSide = gameManager;
		gameManager.getLocalEventDispatcher().eventDistributor().addEventListener(received::add);
		int port;
		// Port 0 asks for any free port; closing frees it for the server to bind.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		new PeerConnectionServer(new PeerManager(gameManager), port).start();
		// Up to 500 tries, 10 ms apart: about five seconds.
		for (int i = 0; i < 500; i++) {
			try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
				return port;
			} catch (IOException notYet) {
				Thread.sleep(10);
			}
		}
		throw new IOException("server did not start");
	}

	private static Event event(String game, String recipient) {
		Event event = new Event();
		event.game = game;
		// C is neither A nor B.
		event.sender = "C";
		event.recipient = recipient;
		return event;
	}

	private static void waitFor(List<Event> events, int count) throws InterruptedException {
		// Polls every 10 ms for up to about five seconds; more events than count also pass.
		for (int i = 0; i < 500 && events.size() < count; i++)
			Thread.sleep(10);
		assertTrue(events.size() >= count);
	}
}
