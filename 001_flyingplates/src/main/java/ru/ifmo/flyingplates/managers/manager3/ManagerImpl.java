package ru.ifmo.flyingplates.managers.manager3;

import javax.swing.JDialog;

import ru.ifmo.flyingplates.common.Manager;
import ru.ifmo.flyingplates.common.ManagerInfo;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;

/**
 * Simplest strategy.<br>
 *
 * This manager sets an angle and force once, for the first plate of its color.
 */
@ManagerInfo(name = "Manager3", author = "Alex Sample", version = "0.5", comment = "Simple strategy, ver. 0.5")
public class ManagerImpl implements Manager {

	/**
	 * Holds -1 until init stores the controlled player's index.
	 */
	private int	player	= -1;
	/**
	 * Once set, this is never reset, so the angle and force are applied to one plate in one turn
	 * only.
	 */
	boolean done=false;

	/** Stores the index of the controlled player. */
	@Override
	public void init(ClassLoader loader, int player) {
		this.player = player;
	}

	/**
	 * Main manager's method.<br>
	 *
	 * This method is called to make next strategical decision of plates'
	 * movements. Gets the <tt>List</tt> of existing plates with
	 * <tt>getPlates()</tt> and, only once, sets angle and force of the first
	 * one using <tt>setA(double)</tt> and <tt>setQ(double)</tt>.
	 */
	@Override
	public void doTurn() {
		for (Plate plate : Plates.getPlates(player)) {
			// If the player has no plates this turn, the flag stays false and the next turn tries
			// again.
			if (!done){
			plate.setA(this, 0);
			plate.setQ(this, 0.4);
			done=true;
		}}
	}

	/**
	 * Get GUI configuration panel
	 *
	 * @return <tt>null</tt>, this manager has no options
	 */
	@Override
	public JDialog configManager(JDialog dialog) {
		return null;
	}

}
