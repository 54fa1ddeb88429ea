package org.privotor.arena.frag.samples;

import org.privotor.arena.frag.game.GameImplementation;
import org.privotor.arena.frag.game.GameManager;
import org.privotor.arena.frag.objects.ObjectData;
import org.privotor.arena.frag.objects.ObjectManager;
import org.privotor.arena.frag.util.MathVector;

/**
 * Implementation of an oscillator game.
 */
public class OscillatorGame implements GameImplementation {
	/**
	 * Create the oscillator object and set up for drawing.
	 */
	public void initGame(GameManager gameManager) {
		 // Create a reference to the object manager.
		ObjectManager objMan = gameManager.getObjectManager();
		
		 // Get the player name
		String playerName = gameManager.getPlayerName();
	
		 // Create an object for the player.
		ObjectData obj = new ObjectData();
		// For player 1 this gives "OscillatorPlayer1-Oscillator". The name must differ per player,
		// since it keys the object's timer and the focus centre.
		obj.objectName  = playerName + "-" +  "Oscillator";
		obj.controller  = playerName;
	
		 // Create an OscillatorObject as behavior for the object.
		OscillatorObject oscObj = new OscillatorObject();
		// Only 1 selects vertical movement; any other value leaves it horizontal.
		if (direction == 1)
			oscObj.setVert(true);
		obj.behavior = oscObj;
		
		 // Position the object.
		obj.setPosition(new MathVector(0.0, 0.0, 0.0));
	
		 // Register the object with the object manager. The
		 // object manager will associate the object with its behavior.
		objMan.storeObject(obj);
	
		 // Grab control of the object.
		obj.controlAcquired();
	
		 // Set up drawing.
		objMan.setFocusDistance(1000.0);
		// Each player's view centres on its own object.
		objMan.setFocusCenter(obj.objectName);
	}

	/**
	 * Same as initGame - creates the object for the local player.
	 */
	public void gameJoined(GameManager gameManager) {
		// Joining creates the local player's own object too, so each player controls one
		// oscillator.
		initGame(gameManager);
	}

	/**
	 * Access to the object property. The direction has to be set
	 * before the game starts or is joined as it is read only at
	 * the creation of the object.
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * Change the object property. The direction has to be set
	 * before the game starts or is joined as it is read only at
	 * the creation of the object.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}


   /**
    * Defaults to 0, meaning horizontal.
    */
   private int direction;
}
