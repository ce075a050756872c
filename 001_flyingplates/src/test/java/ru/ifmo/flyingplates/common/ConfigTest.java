/*
 * Checks that timer.delay read from the tests' config.properties gives 0.05, while the plate count
 * and time step keep 8 and 0.3.
 */
package ru.ifmo.flyingplates.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The tests' config.properties sets timer.delay alone.
 */
public class ConfigTest {

    @Test
    public void aKeyInConfigPropertiesOverridesItsDefaultAndTheOthersKeepTheirs() {
        assertEquals(0.05, Config.getTimerDelay(), 0);
        assertEquals(8, Config.getPlatesCount());
        assertEquals(0.3, Config.getTimeStep(), 0);
    }
}
