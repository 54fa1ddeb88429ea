package org.privotor.arena.frag.samples;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.privotor.arena.frag.game.GameManager;
import org.privotor.arena.frag.game.GameManagerRegistry;
import org.privotor.arena.frag.visual.DrawManager;

/**
 * Initialize the infrastructure, create a game manager, 
 * and start the game.
 */
public class Main {
	public static void main(String[] args) {
		// args[0] is required and must be an integer. 2 joins the game; any other number starts
		// it.
		int Player = Integer.parseInt(args[0]);
		System.out.println("Starting as player " + Player);
		
		 // Create the game manager.
		GameManager gameMan = GameManagerRegistry.createGameManager(
			"OscillatorGame", 
			"OscillatorPlayer" + Player);
		
		 // Create the game implementation
		OscillatorGame oscGame = new OscillatorGame();
		// Player 2 moves vertically. This must be set before initGame or joinGame, which create
		// the object.
		oscGame.setDirection(Player == 2 ? 1 : 0);
		gameMan.setImplementation(oscGame);
	
		 // Start the drawing.
		ScreenFrame frame = new ScreenFrame();
		DrawManager drawManager = new DrawManager(gameMan.getObjectManager(), new DrawCircle(), frame.getPaintArea());
	
		 // As player 2, join the game; otherwise start it and wait for player 2.
		try {
			if (Player == 2) {
				Socket sk[]  = new Socket[1]; 
				String na[] = new String[1]; 
		
				System.out.println("Connecting");
				// Player 1 must already be listening on this host and port. On failure the
				// exception is printed and the GUI still starts.
				sk[0] = new Socket(InetAddress.getByName("localhost"), 44444);
				System.out.println("Connected");
			
				// Must equal player 1's name, "OscillatorPlayer" plus its number, since it becomes
				// the peer's remote name.
				na[0] = "OscillatorPlayer1";
			
				gameMan.joinGame(na, sk);
				System.out.println("Game joined");
			}
			
			else {
				gameMan.initGame();
				System.out.println("Game initialized");
			
				ServerSocket ssk = new ServerSocket(44444);
				System.out.println("Server socket created");
				
				// Blocks until player 2 connects, so the window stays blank until then.
				Socket sk = ssk.accept();
				System.out.println("Incoming connection");
			
				gameMan.newPeer("OscillatorPlayer2", sk);
				System.out.println("Peer added");
			}
		} catch (Exception exp) {  
			 // Report the failure and carry on.
			exp.printStackTrace();
		}
	
		 // Start the GUI so that we can see.
		frame.startGui(drawManager);
	}
}
