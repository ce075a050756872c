/*
 * Exercises single GameLogic steps on a fresh set of plates: speed and fuel under throttle,
 * contact between plates, the field's borders, and landing or crashing at low speed. placePlates
 * runs before each test and spreads the plates 20 m apart, so only the plates a test moves
 * interact.
 */
package ru.ifmo.flyingplates.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

import ru.ifmo.flyingplates.common.Config;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.utils.Vector;

public class GameLogicTest {
    /**
     * The GameLogic object is passed as the caller to the Plate setters, and the plates accept it
     * for setPosition, setSpeed, setQ and decFuel.
     */
    private final GameLogic logic = new GameLogic();
    private Plate a, b, c;

    /** All plates fly at speed (4, 0), 20 m apart, too far to touch or sway each other. */
    @Before
    public void placePlates() {
        logic.z1(null);
        List<Plate> plates = GameLogic.getPlates();
        for (int i = 0; i < plates.size(); i++) {
            // Puts the plates at x = 100, 120, 140, ..., all at y = 20 with speed (4, 0).
            place(plates.get(i), 100 + 20 * i, 20, 4, 0);
        }
        a = plates.get(0);
        b = plates.get(1);
        c = plates.get(2);
    }

    private void place(Plate plate, double x, double y, double vx, double vy) {
        plate.setPosition(logic, new Vector(x, y));
        plate.setSpeed(logic, new Vector(vx, vy));
    }

    @Test
    public void fullThrottleAtSpeed4GivesSpeed463AndBurnsFuel() {
        a.setQ(logic, 1);
        // Expected after one call: a, at speed 4 with Q 1, reaches 4.63 and fuel 15 - 0.3 = 14.7;
        // b, whose Q is not set here, slows to 4 * (1 - 1.025 * 0.3 / 4) = 3.6925.
        logic.z02(null);
        assertEquals(4.63, a.getSpeed().getLength(), 1e-9);
        assertEquals(15 - 0.3, a.getFuel(), 1e-9);
        assertEquals(4 * (1 - 1.025 * 0.3 / 4), b.getSpeed().getLength(), 1e-9);
    }

    @Test
    public void aGentleContactBouncesAndAHardOneCrashesBoth() {
        // a moving at 0.5 reaches b, at rest 1.1 m ahead; the speeds are expected to swap (a 0, b
        // 0.5), and b to shift 0.05 to x = 101.15.
        place(a, 100, 20, 0.5, 0);
        place(b, 101.1, 20, 0, 0);
        logic.z04(null);
        assertTrue(a.isFlying() && b.isFlying());
        assertEquals(0, a.getSpeed().getLength(), 1e-9);
        assertEquals(0.5, b.getSpeed().x, 1e-9);
        assertEquals(101.15, b.getPosition().x, 1e-9);

        // The same gap at speed 3 instead of 0.5 must crash both plates.
        place(a, 100, 20, 3, 0);
        place(b, 101.1, 20, 0, 0);
        logic.z04(null);
        assertTrue(a.isCrashed() && b.isCrashed());
    }

    /** As a config.properties with plate.diameter=2 would set it. */
    @Test
    public void aGentleContactBouncesAlsoBetweenPlatesOfDiameter2() throws Exception {
        // Config's private static properties are reached by reflection and edited in place;
        // finally removes the key so later tests in this JVM get the default diameter again.
        Field field = Config.class.getDeclaredField("properties");
        field.setAccessible(true);
        Properties properties = (Properties) field.get(null);
        properties.setProperty(Config.PLATE_DIAMETER, "2");
        try {
            place(a, 100, 20, 0.5, 0);
            // The gap grows with the diameter, 2.1 m here against 1.1 m above, and the same gentle
            // bounce is expected.
            place(b, 102.1, 20, 0, 0);
            logic.z04(null);
            assertTrue(a.isFlying() && b.isFlying());
            assertEquals(0, a.getSpeed().getLength(), 1e-9);
            assertEquals(0.5, b.getSpeed().x, 1e-9);
        } finally {
            properties.remove(Config.PLATE_DIAMETER);
        }
    }

    @Test
    public void aPlateAtABorderCrashesThereAndStops() {
        // a lies just below y = 0, b just above y = 40, and c just left of x = 0; each is expected
        // to crash and be held on the border it crossed, while plate 3, left alone, keeps flying.
        place(a, 100, -0.5, 4, 0);
        place(b, 120, 40.5, 4, 0);
        place(c, -1, 20, 4, 0);
        logic.z05(null);
        assertTrue(a.isCrashed() && b.isCrashed() && c.isCrashed());
        assertEquals(0, a.getPosition().y, 0);
        assertEquals(40, b.getPosition().y, 0);
        assertEquals(0, c.getPosition().x, 0);
        assertEquals(0, b.getSpeed().getLength(), 0);
        assertTrue(GameLogic.getPlates().get(3).isFlying());
    }

    @Test
    public void aSlowPlateLandsWithoutFuelAndCrashesWithIt() {
        // Both plates move at 0.5; b's fuel is cut by 15, the amount the first test starts from,
        // so b lands, a still has fuel and crashes, and c at speed 4 flies on.
        place(a, 100, 20, 0.5, 0);
        place(b, 120, 20, 0.5, 0);
        b.decFuel(logic, 15);
        logic.z01(null);
        assertTrue(a.isCrashed());
        assertTrue(b.isLanded());
        assertTrue(c.isFlying());
    }
}
