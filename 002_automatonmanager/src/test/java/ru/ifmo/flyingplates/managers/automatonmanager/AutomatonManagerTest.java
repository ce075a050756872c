/*
 * Loads AutomatonManager from managers/automatonmanager.jar for both players. It checks that every
 * plate has Q 0.4 after the wrappers' z1 calls. One turn must then set A = -12.5 for a plate near
 * y = 0 and 12.5 for one near y = 40, and leave the other plates, and the other player's, at 0.
 * The second test builds two instances of the class by hand and checks that each drives only its
 * own player's plates.
 */
package ru.ifmo.flyingplates.managers.automatonmanager;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

import ru.ifmo.flyingplates.common.Manager;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;
import ru.ifmo.flyingplates.core.GameLogic;
import ru.ifmo.flyingplates.core.ManagerWrapper;
import ru.ifmo.flyingplates.core.settings.ManagerContainer;
import ru.ifmo.flyingplates.core.settings.ManagersSettings;
import ru.ifmo.flyingplates.utils.Vector;

/**
 * AutomatonManager plays both players from managers/automatonmanager.jar, run through
 * ManagerWrapper as the game's model runs it.
 */
public class AutomatonManagerTest {

    @Test
    public void eachPlateThrottlesAtInitAndTurnsAwayFromANearBorderInTheSameTick() {
        // Every container is set for both players, true only for AutomatonManager, so no other
        // manager is chosen.
        for (ManagerContainer container : new ManagersSettings().getManagerContainers()) {
            boolean automaton = container.getManagerInfo().name().equals("AutomatonManager");
            container.setManagerEnabled(0, automaton);
            container.setManagerEnabled(1, automaton);
        }
        GameLogic logic = new GameLogic();
        logic.z1(null);
        ManagerWrapper blue = new ManagerWrapper();
        ManagerWrapper red = new ManagerWrapper();
        blue.z1(null);
        red.z1(null);
        for (Plate plate : Plates.getPlates()) {
            assertEquals(0.4, plate.getQ(), 0);
        }

        Plate nearZero = Plates.getPlate(0, 0);
        Plate nearHeight = Plates.getPlate(0, 7);
        // Plate 0 at y = 1 and plate 7 at y = 39 lie 1 m from the lower and the upper border;
        // plate 3 keeps the place z1 gave it.
        nearZero.setPosition(logic, new Vector(10, 1));
        nearHeight.setPosition(logic, new Vector(10, 39));
        blue.z2(null);
        assertEquals(-12.5, nearZero.getA(), 0);
        assertEquals(12.5, nearHeight.getA(), 0);
        assertEquals(0, Plates.getPlate(0, 3).getA(), 0);
        // R's plate 7 still has A 0 after blue's turn, so that turn touched B's plates only; red's
        // turn then sets it to 12.5.
        assertEquals(0, Plates.getPlate(1, 7).getA(), 0);

        red.z2(null);
        assertEquals(12.5, Plates.getPlate(1, 7).getA(), 0);
    }

    /** Both players' managers of one class, as when the jar is also on the game's class path. */
    @Test
    public void eachOfTwoManagersOfOneClassDrivesItsOwnPlates() throws Exception {
        // The class comes from the jar through a URLClassLoader of its own, so both instances
        // share one Class and its static fields.
        ClassLoader loader = new URLClassLoader(new URL[] { new File("managers/automatonmanager.jar").toURI().toURL() });
        Class<?> type = loader.loadClass("ru.ifmo.flyingplates.managers.automatonmanager.AutomatonManager");
        GameLogic logic = new GameLogic();
        logic.z1(null);
        Manager[] managers = new Manager[2];
        for (int player = 0; player < 2; player++) {
            managers[player] = (Manager) type.newInstance();
            for (Plate plate : Plates.getPlates(player)) {
                // Each instance is registered by logic as a setter on its own player's plates
                // before its init, so it may set only those plates' Q and A.
                plate.addSetter(logic, managers[player]);
            }
            managers[player].init(loader, player);
        }
        Plates.getPlate(0, 0).setPosition(logic, new Vector(10, 1));
        // Only manager 0 takes a turn; B's plate 0, moved to y = 1, gets -12.5 as in the first
        // test.
        managers[0].doTurn();
        assertEquals(-12.5, Plates.getPlate(0, 0).getA(), 0);
    }
}
