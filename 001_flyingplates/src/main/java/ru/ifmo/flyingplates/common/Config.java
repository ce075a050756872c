/*
 * Holds game settings read once from config.properties on the classpath into a shared static
 * Properties object. Each getter looks its key up on every call and parses the text, falling back
 * to a built-in default when the key is missing. If the file is absent or fails to load, every
 * getter returns its default.
 */
package ru.ifmo.flyingplates.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
    private static final String FILE_NAME = "config.properties";

    /**
     * Filled only by the static initializer below and only read afterwards.
     */
    private static final Properties properties;

    static {
        properties = new Properties();
        // A missing resource gives null, and then the properties stay empty.
        InputStream inputStream = Config.class.getClassLoader().getResourceAsStream(FILE_NAME);
        if (inputStream != null) {
            try {
                properties.load(inputStream);
            } catch (IOException e) {
                // A read error is only printed, so keys loaded before the failure keep their
                // values and the rest use defaults.
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static final String PLATES_COUNT = "plates.count";
    public static int getPlatesCount() {
        // A value that is not a valid integer throws NumberFormatException on each call, not once
        // at load time.
        return Integer.parseInt(properties.getProperty(PLATES_COUNT, "8"));
    }

    public static final String INIT_FUEL = "init.fuel";
    public static double getInitFuel() {
        return Double.parseDouble(properties.getProperty(INIT_FUEL, "15.0"));
    }

    public static final String INIT_SPEED = "init.speed";
    public static double getInitSpeed() {
        return Double.parseDouble(properties.getProperty(INIT_SPEED, "4.0"));
    }

    public static final String PIXELS_IN_METER = "meter2pixels";
    public static int getPixelsInMeter() {
        return Integer.parseInt(properties.getProperty(PIXELS_IN_METER, "14"));
    }

    public static final String FIELD_HEIGHT = "field.height";
    public static int getFieldHeight() {
        // Used both to spread the starting heights of the plates and as the upper crash edge in
        // GameLogic.
        return Integer.parseInt(properties.getProperty(FIELD_HEIGHT, "40"));
    }

    public static final String FIELD_WIDTH = "field.width";
    public static int getFieldWidth() {
        return Integer.parseInt(properties.getProperty(FIELD_WIDTH, "1000"));
    }

    public static final String PLATE_DIAMETER = "plate.diameter";
    public static int getPlateDiameter() {
        // Used in GameLogic as the centre distance at which two plates touch.
        return Integer.parseInt(properties.getProperty(PLATE_DIAMETER, "1"));
    }

    /* const for F1 */
    public static final String CONSTANT_F1 = "cf1";
    public static double getConstantF1() {
        // Constant part of the drag F = cf1 + cf2 * |v|^2 in GameLogic.z02.
        return Double.parseDouble(properties.getProperty(CONSTANT_F1, "0.625"));
    }

    /* const for F2 */
    public static final String CONSTANT_F2 = "cf2";
    public static double getConstantF2() {
        return Double.parseDouble(properties.getProperty(CONSTANT_F2, "0.025"));
    }

    /* const for T */
    public static final String CONSTANT_T = "ct";
    public static double getConstantT() {
        // Thrust T = ct * q in GameLogic.z02, so full throttle (q = 1) gives 3.125 by default.
        return Double.parseDouble(properties.getProperty(CONSTANT_T, "3.125"));
    }

    public static final String TIME_STEP = "time.step";
    public static double getTimeStep() {
        // Simulated time advanced on each tick; it also scales fuel burn and acceleration.
        return Double.parseDouble(properties.getProperty(TIME_STEP, "0.3"));
    }

    public static final String TIMER_DELAY = "timer.delay";
    public static double getTimerDelay() {
        // In seconds; ConfigurableTimer turns it into milliseconds, so 0.3 gives a 300 ms period.
        return Double.parseDouble(properties.getProperty(TIMER_DELAY, "0.3"));
    }

    public static final String MAXIMAL_ROTATE_ANGLE = "maximal.rotate.angle";
    public static int getMaximalRotateAngle() {
        // In degrees; Plate.setA clamps the turn to plus or minus this value.
        return Integer.parseInt(properties.getProperty(MAXIMAL_ROTATE_ANGLE, "25"));
    }

    public static final String INFLUENCE_DISTANCE = "influence.distance";
    public static int getInfluenceDistance() {
        return Integer.parseInt(properties.getProperty(INFLUENCE_DISTANCE, "7"));
    }

    public static String SCREEN_INFLUENCE_AREA = "screen.influence.area";
    public static boolean isScreenInfluenceAreaEnabled() {
        // Boolean.parseBoolean gives true only for "true" in any case, so any other text turns the
        // option off.
        return Boolean.parseBoolean(properties.getProperty(SCREEN_INFLUENCE_AREA, "true"));
    }

    public static String SCREEN_TRACE = "screen.trace";
    public static boolean isScreenTraceEnabled() {
        return Boolean.parseBoolean(properties.getProperty(SCREEN_TRACE, "true"));
    }

    public static String SCREEN_CIRCLE = "screen.circle";
    public static boolean isScreenCircleEnabled() {
        return Boolean.parseBoolean(properties.getProperty(SCREEN_CIRCLE, "false"));
    }

    public static final String MANAGERS_MANAGER1 = "managers.manager1";

    public static final String MANAGERS_MANAGER2 = "managers.manager2";


}
