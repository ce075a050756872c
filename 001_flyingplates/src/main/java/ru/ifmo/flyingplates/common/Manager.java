package ru.ifmo.flyingplates.common;

import javax.swing.JDialog;

/**
 * A player's controller. Before init it can already set q and a on its player's plates.
 */
public interface Manager {
	/**
	 * This method will be called when manager is run.
	 * @param classLoader - classLoader for this manager.
     * @param player - his player (0 or 1). You can have two managers for two players and they should behave same way.
	 */
	public void init(ClassLoader classLoader, int player);
    /**
     * Performs one turn.
     */
	public void doTurn();
    /**
     * Returns JDialog for configuration.

     * @param dialog JDialog
     * @return dialog if there is a configuration in it, null otherwise
     */
	public JDialog configManager(JDialog dialog);
}
