package org.privotor.arena.frag.game;

import java.util.Hashtable;

/**
 * Holds the game managers by their game names.
 */
public class GameManagerRegistry {
	/**
	 * Create a game manager and keep it under its game name.
	 * @param gameName                the name of the game
	 * @param playerName              the name of the local player
	 * @return                        the new game manager
	 */
	public static GameManager createGameManager(String gameName, String playerName) {
		GameManager gameManager = new GameManager(gameName, playerName);
		managers.put(gameName, gameManager);
		return gameManager;
	}

	/**
	 * Access to a game manager.
	 * @param gameName                the name of the game
	 * @return                        the game manager, or null if there is none
	 */
	public static GameManager getGameManager(String gameName) {
		return (GameManager)managers.get(gameName);
	}


	private static Hashtable managers = new Hashtable();
}
