/*
 * Runs the oscillator game for two players in one process, each with its own GameManager, and
 * connects them through a loopback socket pair. Player 1 is initialised and its object seen moving
 * before player 2's manager is created; player 2 then joins through the client end while player 1
 * takes the accepted end on a second thread. Both tests read positions from the object managers,
 * polling through waitFor, and after each test the timers registered under the two object names
 * are removed.
 */
package org.privotor.arena.frag.samples;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.privotor.arena.frag.game.GameManager;
import org.privotor.arena.frag.game.GameManagerRegistry;
import org.privotor.arena.frag.objects.ObjectData;
import org.privotor.arena.frag.objects.ObjectManager;
import org.privotor.arena.frag.util.TimerRegistry;

/**
 * The two-player oscillator game over a loopback socket, joined as Main joins it.
 */
public class OscillatorGameTest {
	/**
	 * Object names are the player name plus "-Oscillator"; the timers are looked up under these
	 * same names.
	 */
	private static final String ONE = "OscillatorPlayer1-Oscillator";
	private static final String TWO = "OscillatorPlayer2-Oscillator";

	@After
	public void stopTimers() {
		TimerRegistry.removeTimer("OscillatorGame", ONE);
		TimerRegistry.removeTimer("OscillatorGame", TWO);
	}

	@Test
	public void playersSeeEachOtherMoveUntilOneLeaves() throws Exception {
		GameManager one = GameManagerRegistry.createGameManager("OscillatorGame", "OscillatorPlayer1");
		one.setImplementation(new OscillatorGame());
		one.initGame();
		ObjectManager objectsOne = one.getObjectManager();
		 // The registry keeps one manager per game name: player 1's timer must have found
		 // its manager, and moved its object, before player 2's manager takes the name.
		waitFor(() -> objectsOne.getObject(ONE).getPosition().x != 0);

		GameManager two = GameManagerRegistry.createGameManager("OscillatorGame", "OscillatorPlayer2");
		OscillatorGame game = new OscillatorGame();
		// Direction 1 moves player 2's object along y only, which the x == 0 check below relies
		// on.
		game.setDirection(1);
		two.setImplementation(game);
		ObjectManager objectsTwo = two.getObjectManager();

		// Port 0 lets the system pick a free port.
		try (ServerSocket ssk = new ServerSocket(0)) {
			Socket sk = new Socket(InetAddress.getLoopbackAddress(), ssk.getLocalPort());
			Socket accepted = ssk.accept();
			// newPeer runs on its own thread so the host side and joinGame can proceed at the same
			// time; host.join() waits for the host side before any objects are checked.
			Thread host = new Thread(() -> one.newPeer("OscillatorPlayer2", accepted));
			host.start();
			two.joinGame(new String[] {"OscillatorPlayer1"}, new Socket[] {sk});
			host.join();

			 // Each side draws both objects, and the copies keep moving.
			waitFor(() -> objectsOne.objects().containsKey(TWO) && objectsTwo.objects().containsKey(ONE));
			// Positions are sampled first so the next wait proves the copies keep updating, not
			// just that they arrived.
			double x = objectsTwo.getObject(ONE).getPosition().x;
			double y = objectsOne.getObject(TWO).getPosition().y;
			waitFor(() -> objectsTwo.getObject(ONE).getPosition().x != x
				&& objectsOne.getObject(TWO).getPosition().y != y);
			assertTrue(objectsOne.getObject(TWO).getPosition().x == 0);

			 // Player 2 leaves: its object goes from player 1's side.
			sk.close();
			waitFor(() -> objectsOne.getObject(TWO) == null);
			assertTrue(objectsOne.objects().containsKey(ONE));
		}
	}

	@Test
	public void timerMovesTheObjectAfterASecondEnable() throws Exception {
		GameManager one = GameManagerRegistry.createGameManager("OscillatorGame", "OscillatorPlayer1");
		one.setImplementation(new OscillatorGame());
		one.initGame();
		// The timer is enabled again after initGame, and the object must still move.
		TimerRegistry.getTimer("OscillatorGame", ONE).enable(30);
		ObjectData object = one.getObjectManager().getObject(ONE);
		double x = object.getPosition().x;
		waitFor(() -> object.getPosition().x != x);
	}

	/**
	 * Polls up to 500 times, 10 ms apart, about 5 seconds; the final assert rechecks the
	 * condition, so a timeout fails the test.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}
}
