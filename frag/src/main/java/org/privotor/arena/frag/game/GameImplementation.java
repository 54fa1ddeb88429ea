package org.privotor.arena.frag.game;

/**
 * The rules of a game, called by its <code>GameManager</code>.
 */
public interface GameImplementation {
	/**
	 * Start a new game.
	 * @param gameManager             the manager of the game
	 */
	public void initGame(GameManager gameManager);

	/**
	 * Called after the game of other players is joined.
	 * @param gameManager             the manager of the game
	 */
	public void gameJoined(GameManager gameManager);
}
