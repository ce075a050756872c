/*
 * Acts as the controlled object for one plate's automaton: the engine calls its z-methods as
 * actions and its x-methods as inputs. These methods read and write the shared Plate picked by
 * player and plate number. The actions change the plate's Q and A values, and z101 checks the
 * position against the field edges and against nearby plates, then queues follow-up events into
 * its own engine. setModelEngine must run before any action that sends events, and every method
 * that touches the Plate first calls setControlledPlate to fetch it lazily and cache it.
 */
package ru.ifmo.flyingplates.managers.automatonmanager.flyingplate.co;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.ControlledObject;
import com.evelopers.unimod.runtime.EventManager;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.context.StateMachineContext;
import com.evelopers.unimod.runtime.context.StateMachineContextImpl;

import ru.ifmo.flyingplates.common.Config;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.common.Plates;
import ru.ifmo.flyingplates.utils.Vector;

public class FlyingPlate implements ControlledObject {


    

    // <input>
    public static String NORMAL_FUEL_CONSUMPTION = "e1";
    /**
     * Event names understood by the compiled model; the manager sends NORMAL_FUEL_CONSUMPTION once
     * at init and NEXT_TICK_HAPENNED every turn, and z101 sends the others.
     */
    public static String LEFT_BORDER_IS_NEAR = "e2";
    public static String RIGHT_BORDER_IS_NEAR = "e3";
    public static String OTHER_PLATE_ON_THE_LEFT = "e4";
    public static String OTHER_PLATE_ON_THE_RIGHT = "e5";
    public static String OTHER_PLATE_IN_FRONT = "e6";
    public static String OTHER_PLATE_BEHIND = "e7";
    public static String FLY_HORIZONTALLY = "e10";
    public static String NEXT_TICK_HAPENNED = "e101";
    public static String LAND_OK = "e21";
    public static String LAND_CRASHED = "e22";
    // </input>

    private int flyingPlateNumber;
    private int player;
    private Plate controlledPlate;
    private ModelEngine engine;
    private EventManager em;
    
    /**
     * Tolerance below which the quadratic coefficient a in canHit counts as zero.
     */
    private final double EPS = 1e-9;

    public FlyingPlate(int player, int flyingPlateNumber) {
        this.flyingPlateNumber = flyingPlateNumber;
        this.player = player;
    }
    
    /**
     * Caches the event manager; sendEventToPlate fails with NullPointerException if this has not
     * been called.
     */
    public void setModelEngine(ModelEngine engine) {
        this.engine = engine;
        this.em = engine.getEventManager();
    }
    
    /**
     * Uses handle on this plate's own engine, so the follow-up events raised during an action go
     * back into the same automaton.
     */
    protected void sendEventToPlate(String ev) {
            System.err.println("Plate #" + flyingPlateNumber + "[EVENT]    Sending event " + ev + " to plate number ");
            em.handle(new Event(ev),
                    StateMachineContextImpl.create());
    }
    
    /**
     * Looks the Plate up only once; later calls reuse the cached reference even if Plates would
     * now return another object.
     */
    private void setControlledPlate() {
        if (controlledPlate == null) {
            controlledPlate = Plates.getPlate(player, flyingPlateNumber);
        }
    }
    
    public void z1(StateMachineContext context)
    {
        setControlledPlate();
        // Each setter passes this object as its first argument, matching the addSetter
        // registration the manager made on the Plate.
        controlledPlate.setQ(this, 0.4);
    }
    
    protected void normalize() {
    }
    
    private int leadersNumber() {
        return (flyingPlateNumber % 2 == 0 ? flyingPlateNumber : (flyingPlateNumber + 1));
    }

    public void z2(StateMachineContext context)
    {
        setControlledPlate();
        // Subtracts 12.5 from the current A; z3 adds the same step, so one z2 followed by one z3
        // leaves A unchanged.
        controlledPlate.setA(this, controlledPlate.getA() - 12.5);
    }

    public void z3(StateMachineContext context) {
        setControlledPlate();
        controlledPlate.setA(this, controlledPlate.getA() + 12.5);
    }
    
    public void z10(StateMachineContext context) {
        setControlledPlate();
        // Adds the speed direction in degrees to A: a speed of (0, 1) gives atan2 = π/2, so A
        // grows by 90, and a speed of (-1, 0) adds 180.
        controlledPlate.setA(this, controlledPlate.getA() +
                    Math.atan2(controlledPlate.getSpeed().y, controlledPlate.getSpeed().x) * 180.0/Math.PI);
    }

    public int x1(StateMachineContext context)
    {
        return -1;
    }

    public void z11(StateMachineContext context)
    {
        setControlledPlate();
        controlledPlate.setQ(this, 1.0);
    }

    public boolean x21(StateMachineContext context)
    {
        // True for even plate numbers (0, 2, 4, and so on), false for odd ones.
        return flyingPlateNumber % 2 == 0;
    }

    public boolean x22(StateMachineContext context)
    {
        return false;
    }

    public void z12(StateMachineContext context) {
        setControlledPlate();
        // Steps Q by +0.2 without clamping; starting from 0.4, two calls give about 0.8 with
        // floating-point error.
        controlledPlate.setQ(this, controlledPlate.getQ() + 0.2);
    }

    public void z13(StateMachineContext context) {
        setControlledPlate();
        controlledPlate.setQ(this, controlledPlate.getQ() - 0.2);
    }
    
    public void z14(StateMachineContext context) {
        setControlledPlate();
        controlledPlate.setQ(this, 1.0);
    }

    public int x31(StateMachineContext context) {
        return -1;
    }

    public int x32(StateMachineContext context) {
        setControlledPlate();
        // Scales y by 1000 and truncates toward zero: y = 1.2345 gives 1234 and y = -0.0015 gives
        // -1.
        return (int)(controlledPlate.getPosition().y * 1000);
    }

    public int x33(StateMachineContext context) {
        return -1;
    }

    public int x34(StateMachineContext context) {
        setControlledPlate();
        return (int)(controlledPlate.getPosition().x * 1000);
    }

    public boolean x35(StateMachineContext context) {
        return true;
    }

    public boolean x36(StateMachineContext context) {
        return false;
    }

    public void z101(StateMachineContext context) {
        setControlledPlate();
        // Only one of the three edge events is sent, chosen by the first match: y within 2 of 0,
        // then y within 2 of the field height, otherwise FLY_HORIZONTALLY.
        if (Math.abs(controlledPlate.getPosition().y - 0.0) < 2) {
            sendEventToPlate(FlyingPlate.LEFT_BORDER_IS_NEAR);
        } else if (Math.abs(controlledPlate.getPosition().y - Config.getFieldHeight()) < 2) {
            sendEventToPlate(FlyingPlate.RIGHT_BORDER_IS_NEAR);
        } else {
            // otherwise, keep flying horizontally
            sendEventToPlate(FlyingPlate.FLY_HORIZONTALLY);
        }
        // Because of short-circuit evaluation, canHit runs only for other plates that are neither
        // crashed nor landed.
        for (Plate  plate: Plates.getPlates()) {
                // jump over the controlled plate & crashed & landed
                if (controlledPlate == plate
                        || plate.isCrashed() || plate.isLanded()
                        || !canHit(plate)) {
                        continue;
                }
                // Past the distance check, the four direction tests are independent, so one nearby
                // plate can raise several events. For example, with this plate at (5, 10) and the
                // other at (5.5, 7), the distance is about 3.04 and dy = 3 with |dx| = 0.5, which
                // sends OTHER_PLATE_ON_THE_LEFT only, since |dy| < 3 fails for the in-front and
                // behind tests.
                if (controlledPlate.getPosition().subtract(plate.getPosition()).getLength() <= 10) {
                        // plate is too near
                        // towards ABSOLUTE OX
                    if (controlledPlate.getPosition().y - plate.getPosition().y > 0
                        && controlledPlate.getPosition().y - plate.getPosition().y <= 5
                        && Math.abs(controlledPlate.getPosition().x - plate.getPosition().x) < 2) {
                                // other plate is on the left
                                sendEventToPlate(FlyingPlate.OTHER_PLATE_ON_THE_LEFT);
                        }
                    if (controlledPlate.getPosition().y - plate.getPosition().y < 0
                        && controlledPlate.getPosition().y - plate.getPosition().y >= -5
                        && Math.abs(controlledPlate.getPosition().x - plate.getPosition().x) < 2) {
                                // other plate is on the right
                                sendEventToPlate(FlyingPlate.OTHER_PLATE_ON_THE_RIGHT);
                        }
                    if (Math.abs(controlledPlate.getPosition().y - plate.getPosition().y) < 3
                        && controlledPlate.getPosition().x - plate.getPosition().x >= -5
                        && controlledPlate.getPosition().x - plate.getPosition().x < 0) {
                                // other plate is in front
                                sendEventToPlate(FlyingPlate.OTHER_PLATE_IN_FRONT);
                    }
                    if (Math.abs(controlledPlate.getPosition().y - plate.getPosition().y) < 3
                        && controlledPlate.getPosition().x - plate.getPosition().x <= 5
                        && controlledPlate.getPosition().x - plate.getPosition().x > 0) {
                                // other plate is behind
                                sendEventToPlate(FlyingPlate.OTHER_PLATE_BEHIND);
                    }
            }
        }
    }
    
    /**
     * Builds a quadratic a·t² + b·t + d from the speed difference du and the position difference
     * dr, where d subtracts four times the squared plate diameter. It returns false when the
     * discriminant is negative or a is within EPS of zero, and true if either root is
     * non-negative. For example, a = 1, b = -20 and d = 96 give a discriminant of 16 and roots 12
     * and 8, so the result is true.
     */
    private boolean canHit(Plate plate) {
        setControlledPlate();
        Vector u = controlledPlate.getSpeed();
        Vector r = controlledPlate.getPosition();
        Vector u2 = plate.getSpeed();
        Vector r2 = plate.getPosition();
        Vector du = u.subtract(u2);
        Vector dr = r.subtract(r2);
        double a = du.getLength() * du.getLength();
        double b = 2 * du.multiply(dr);
        double d = dr.getLength() * dr.getLength() - 4 * Config.getPlateDiameter() * Config.getPlateDiameter();
        double discriminant = b * b - 4 * a * d;
        if (discriminant < 0) {
            return false;
        }
        // Checked after the discriminant and before the divisions, so the roots are never computed
        // with a near-zero denominator.
        if (Math.abs(a) <= EPS) {
            return false;
        }
        double t1, t2;
        t1 = (-1 * b + Math.sqrt(discriminant)) / (2 * a);
        t2 = (-1 * b - Math.sqrt(discriminant)) / (2 * a);
        System.out.println("t1 = " + t1 + "; t2 = " + t2 + " " + plate.getId() + " " + controlledPlate.getId());
        return (t1 >= 0 || t2 >= 0);
    }

    public int x2(StateMachineContext context) {
        setControlledPlate();
        // Returns the sign of the y speed as 1, -1 or 0; a NaN speed fails both comparisons and
        // yields 0.
        if (controlledPlate.getSpeed().y > 0) {
            return 1;
        }
        if (controlledPlate.getSpeed().y < 0) {
            return -1;
        }
        return 0;
    }

    public int x3(StateMachineContext context) {
        return -1;
    }
}
