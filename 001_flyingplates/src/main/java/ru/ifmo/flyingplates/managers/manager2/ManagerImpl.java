package ru.ifmo.flyingplates.managers.manager2;

import java.util.Random;

import javax.swing.JDialog;

import ru.ifmo.flyingplates.common.Config;
import ru.ifmo.flyingplates.common.Manager;
import ru.ifmo.flyingplates.common.ManagerInfo;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;

/**
 * Manager class.
 *
 */
@ManagerInfo(name="Manager2", author="Ivan Petrov", version="0.5", comment="Aggressive strategy, ver. 0.5")
public class ManagerImpl implements Manager {

	private Random random = new Random();
	
	/**
	 * Stays -1 until init is called.
	 */
	private int player = -1;
	/**
	 * Initialises the manager.
	 * 
	 * @param loader class loader (not used).
	 * @param player the number of the player.
	 */
	public void init(ClassLoader loader, int player) {
		this.player = player;
	}
	
	/**
	 * Sets action for each plate.
	 */
	public void doTurn() {
		int counter = 0;
		for (Plate plate : Plates.getPlates(player)) {
			counter++;
			// Only plates from position getPlatesCount() onward fall through to the steering code
			// below.
			if (counter<Config.getPlatesCount()) {
				// The near-zero x test comes first so the short-circuit skips dividing by it; such
				// plates also get a random turn.
				if (Math.abs(plate.getSpeed().x)<1e-6 || plate.getSpeed().y/plate.getSpeed().x>-0.3) {
					plate.setA(this, random.nextDouble()*Config.getMaximalRotateAngle());
				} else {
					plate.setA(this, 0);
				}
				// Value lies in [0.4, 1.4).
				plate.setQ(this, random.nextDouble()+0.4);
				continue;
			} 
			// the last plate follows its own direction of motion
			if (plate.getPosition().y>Config.getFieldHeight()-2) {
				plate.setA(this, 5);
			} else {			
				// Heading in degrees, e.g. speed (1, 1) gives 45.
				plate.setA(this, Math.atan2(plate.getSpeed().y, plate.getSpeed().x)*180/Math.PI);
			}
			plate.setQ(this, 0.4);			
		}
	}
	
	public JDialog configManager(JDialog dialog) {
		return null;
		}
	
}
