/*
 * Loads the managers from managers/, chooses Manager2 for B and Manager3 for R, and drives one
 * turn at a time through one ManagerWrapper per player. It then checks the angle A and throttle Q
 * that each manager sets. The static state built once in @BeforeClass is shared by both tests, and
 * JUnit does not fix their order.
 */
package ru.ifmo.flyingplates.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.ifmo.flyingplates.TestGame;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;
import ru.ifmo.flyingplates.core.GameLogic;
import ru.ifmo.flyingplates.core.ManagerWrapper;
import ru.ifmo.flyingplates.core.settings.ManagersSettings;
import ru.ifmo.flyingplates.utils.Vector;

/**
 * Manager2 plays B and Manager3 plays R, loaded from their jars in managers/ and run through
 * ManagerWrapper as the game's model runs them.
 */
public class ManagersPlayTest {
    private static final GameLogic logic = new GameLogic();
    private static ManagerWrapper blue, red;

    @BeforeClass
    public static void startGame() {
        new ManagersSettings();
        TestGame.choose("Manager2", "Manager3");
        logic.z1(null);
        blue = new ManagerWrapper();
        red = new ManagerWrapper();
        blue.z1(null);
        red.z1(null);
    }

    @Test
    public void manager2TurnsAndThrottlesItsFirstPlatesAtRandomAndTheLastFollowsItsHeading() {
        // Plate 0 heads downward at (4, -2) and is expected to keep A = 0; plates 1 to 6 get A in
        // [0, 25) and Q in [0.4, 1], and plate 7 at (4, 1) gets A = atan2(1, 4) in degrees, about
        // 14.04, and Q 0.4.
        Plate descending = Plates.getPlate(0, 0);
        descending.setSpeed(logic, new Vector(4, -2));
        Plate last = Plates.getPlate(0, 7);
        last.setSpeed(logic, new Vector(4, 1));
        blue.z2(null);
        assertEquals(0, descending.getA(), 0);
        for (int id = 1; id < 7; id++) {
            Plate plate = Plates.getPlate(0, id);
            assertTrue(plate.getA() >= 0 && plate.getA() < 25);
            assertTrue(plate.getQ() >= 0.4 && plate.getQ() <= 1);
        }
        assertEquals(Math.atan2(1, 4) * 180 / Math.PI, last.getA(), 1e-9);
        assertEquals(0.4, last.getQ(), 0);

        // Moved to y = 39, 1 m below the border at 40, plate 7 gets A = 5 on the next turn
        // instead.
        last.setPosition(logic, new Vector(50, 39));
        blue.z2(null);
        assertEquals(5, last.getA(), 0);
    }

    @Test
    public void manager3SetsAngleAndThrottleOfItsFirstPlateOnly() {
        // Only R's plate 0 gets Q 0.4 and A 0; plates 1 to 7 keep Q 0.
        red.z2(null);
        assertEquals(0.4, Plates.getPlate(1, 0).getQ(), 0);
        assertEquals(0, Plates.getPlate(1, 0).getA(), 0);
        for (int id = 1; id < 8; id++) {
            assertEquals(0, Plates.getPlate(1, id).getQ(), 0);
        }
    }
}
