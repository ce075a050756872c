/*
 * Runs the simulation on a static list of plates shared with Plates and ManagerWrapper. z1 builds
 * the starting positions for both players. On each tick, z02 applies throttle, turning, drag and
 * fuel burn to the speeds. z04 then moves the plates through the time step and resolves collisions
 * between them, and z05 crashes plates that reach the field edges. z01 settles slow plates, and x1
 * counts the plates still flying.
 */
package ru.ifmo.flyingplates.core;

import com.evelopers.unimod.runtime.ControlledObject;
import com.evelopers.unimod.runtime.context.StateMachineContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ru.ifmo.flyingplates.common.Config;
import ru.ifmo.flyingplates.common.Plate;
import ru.ifmo.flyingplates.utils.Vector;

public class GameLogic implements ControlledObject {
    /**
     * Changed only by this class; others get the unmodifiable view below.
     */
    private static final List<Plate> plates = new ArrayList<Plate>();
    private static final List<Plate> unmodifiablePlates = Collections.unmodifiableList(plates); 
    
    public static List<Plate> getPlates() {
        return unmodifiablePlates;
    }

    private static final double inf = 1e20;
    private static final double eps = 1e-9;

    /**
     * Counts plates in the FLYING state; this is 0 when the list is empty.
     */
    public int x1(StateMachineContext smc) {
        int ans = 0;
        for (Plate plate: plates) {
            if (plate.isFlying()) {
                ans++;
            }
        }
        return ans;
    }

    public void z1(StateMachineContext smc) {

        final Random rnd = new Random();
        // Both players share these x values: player 1 uses them in reverse order, so plate i of
        // player 1 starts at the x of plate n-1-i of player 0.
        double startX[] = new double[Config.getPlatesCount()];
        for (int i = 0; i < Config.getPlatesCount(); i++) {
            startX[i] = 5 + rnd.nextDouble() * 15; // 5 .. 20
        }
        // Clearing first lets a second call restart the game without keeping old plates.
        plates.clear();
        for (int i = 0; i < Config.getPlatesCount(); i++) {
            // The height uses int division: with height 40 and 8 plates per side, player 0's plate
            // i gets 40*i/15, from 0 up to 18 for i = 7.
            plates.add(new Plate(this, 0, i,
                    new Vector(startX[i], Config.getFieldHeight() * i / (2 * Config.getPlatesCount() - 1)),
                    new Vector(Config.getInitSpeed(), 0.0),
                    Config.getInitFuel()));
        }
        for (int i = 0; i < Config.getPlatesCount(); i++) {
            // Player 1 continues the same spacing: i = 0 gives 40*8/15 = 21 and i = 7 gives
            // 40*15/15 = 40.
            plates.add(new Plate(this, 1, i,
            		new Vector(startX[Config.getPlatesCount() - i - 1],
                            Config.getFieldHeight() * (Config.getPlatesCount() + i) / (2 * Config.getPlatesCount() - 1)),
                    new Vector(Config.getInitSpeed(), 0.0),
                    Config.getInitFuel()));
        }
    }

    /**
     * A flying plate slower than 1 lands if its fuel is at most 1e-3 and crashes otherwise.
     */
    public void z01(StateMachineContext smc) {
        for (Plate plate: plates) {
            if (plate.isFlying() && plate.getSpeed().getLength() < 1.0) {
            	if(plate.getFuel() <= 1e-3){
                    plate.land();
                }
                else {
                	plate.crash();
                }
            }
        }
    }

    /**
     * Updates the speeds in two passes so that every drag factor is computed from the positions
     * before any speed changes.
     */
    public void z02(StateMachineContext smc) {

        Map<Plate, Double> factors = new HashMap<Plate, Double>();

        for (Plate plate1: plates) {
            if (!plate1.isFlying()) {
                continue;
            }
            double k = 1;
            for (Plate plate2: plates) {
                // Skips only the plate itself, which is identified by the (player, id) pair.
                if (plate2.isFlying() && (plate1.getPlayer() != plate2.getPlayer() || plate1.getId() != plate2.getId())) {
                    Vector dir = plate2.getSpeed();
                    Vector point = plate2.getPosition().subtract(plate1.getPosition());
                    if (point.getLength() > Config.getInfluenceDistance()) {
                        continue;
                    }
                    // This is the cosine between the other plate's velocity and the direction from
                    // this plate to it. A zero vector gives NaN, which fails both comparisons and
                    // leaves k unchanged.
                    double cosine = (dir.multiply(point) / (dir.getLength() * point.getLength()));
                    // Within 20 degrees the drag factor rises by 0.5; between 20 and 40 degrees it
                    // falls by 0.5; beyond 40 degrees it stays the same.
                    if (cosine >= Math.cos(20 * Math.PI / 180)) {
                        k += 0.5;
                    }
                    else if (cosine >= Math.cos(40 * Math.PI / 180)) {
                        k -= 0.5;
                    }
                }
            }
            // Clamped so that drag never becomes a push.
            if (k < 0) {
                k = 0;
            }
            factors.put(plate1, k);
        }

        for (Plate plate: plates) {
            if (!plate.isFlying()) {
                continue;
            }
            // The turn angle a is in degrees and is converted to radians before rotating.
            Vector speed = plate.getSpeed().rotate(plate.getA() * Math.PI / 180);
            // Burns q * timeStep fuel: full throttle with the default step of 0.3 burns 0.3.
            plate.decFuel(this,plate.getQ() * Config.getTimeStep());
            double T = Config.getConstantT() * plate.getQ();
            double F = Config.getConstantF1() + Config.getConstantF2() * speed.getLength() * speed.getLength();
            // Example with the defaults, q = 1, speed 4 and k = 1: T = 3.125, F = 0.625 + 0.025*16
            // = 1.025, so acc = 2.1 * 0.3 = 0.63.
            double acc = (T - F * factors.get(plate)) * Config.getTimeStep();
            double len = speed.getLength();
            // Scaling by 1 + acc/len changes the length by acc and keeps the direction: 4 becomes
            // 4.63 in the example above.
            plate.setSpeed(this, speed.multiply(1 + acc / len));
        }
    }

    /**
     * Moves the plates through one time step in sub-steps, stopping at each earliest contact
     * between two flying plates to resolve it, then moves them through the rest of the step.
     */
    public void z04(StateMachineContext smc) {
        ArrayList<Plate> crashed = new ArrayList<Plate>();
        double total = Config.getTimeStep();
        while (total > 0) {
            double nearest = inf;
            boolean found = false;
            for (Plate plate1: plates) {
                if (!plate1.isFlying()) {
                    continue;
                }
                for (Plate plate2: plates) {
                    // The (player, id) ordering makes each unordered pair be checked once.
                    if (plate2.isFlying() && (plate1.getPlayer() < plate2.getPlayer() ||
                            (plate1.getPlayer() == plate2.getPlayer() && plate1.getId() < plate2.getId()))) {
                        Vector u = plate1.getSpeed();
                        Vector p = plate1.getPosition();
                        Vector v = plate2.getSpeed();
                        Vector q = plate2.getPosition();
                        Vector d1 = u.subtract(v);
                        Vector d2 = p.subtract(q);
                        // The centre distance at time t is |d2 + t*d1|; setting it equal to the
                        // diameter gives a*t^2 + b*t + c = 0.
                        double a = d1.getLength() * d1.getLength();
                        double b = 2 * d1.multiply(d2);
                        double c = d2.getLength() * d2.getLength() - Config.getPlateDiameter()*Config.getPlateDiameter();
                        double d = b * b - 4 * a * c;
                        // No real root means the pair never touches; a near-zero a means equal
                        // velocities, so their distance stays the same.
                        if (d < 0 || Math.abs(a) <= eps) {
                            continue;
                        }
                        double x1 = (-b + Math.sqrt(d)) / (2 * a);
                        double x2 = (-b - Math.sqrt(d)) / (2 * a);
                        // Roots below eps are dropped, so pairs already touching now are not found
                        // again at t = 0.
                        if (x1 < eps) x1 = inf;
                        if (x2 < eps) x2 = inf;
                        double x = Math.min(x1, x2);
                        // Only contacts inside the remaining time count, and the earliest one
                        // wins.
                        if (x <= total && x < nearest) {
                            nearest = x;
                            found = true;
                        }
                    }
                }
            }
            if (!found) {
                break;
            }
            crashed.clear();
            // Every flying plate moves by the same nearest time, so all pairs stay in step.
            total -= nearest;
            for (Plate plate: plates) {
                if (plate.isFlying()) {
                    plate.setPosition(this, plate.getPosition().add(plate.getSpeed().multiply(nearest)));
                }
            }
            for (Plate plate1: plates) {
                if (plate1.isFlying()) {
                    for (Plate plate2: plates) {
                        if (plate2.isFlying() && (plate1.getPlayer() < plate2.getPlayer() ||
                                (plate1.getPlayer() == plate2.getPlayer() && plate1.getId() < plate2.getId()))) {
                            // Catches each pair at contact distance, within a 1e-7 tolerance, and
                            // any pair overlapping more.
                            if (plate1.getPosition().subtract(plate2.getPosition()).getLength() - Config.getPlateDiameter() < 1e-7) {
                                Vector veloc1 = plate1.getSpeed();
                                Vector point1 = plate1.getPosition();
                                Vector veloc2 = plate2.getSpeed();
                                Vector point2 = point1.subtract(plate2.getPosition());
                                // e is the unit vector along the line of centres; v1 and v2 are
                                // the speeds along it.
                                Vector e = point2.multiply(1 / point2.getLength());
                                double v1 = veloc1.multiply(e);
                                double v2 = veloc2.multiply(e);
                                // A relative speed along e of at most 1 swaps the along-line
                                // parts, as for equal masses: v1 = 0.5 and v2 = -0.3 differ by
                                // 0.8, so they swap. Faster impacts crash both plates.
                                if (Math.abs(v1 - v2) <= 1) {
                                    System.err.println("Hit happened");
                                    veloc1 = veloc1.subtract(e.multiply(v1)).add(e.multiply(v2));
                                    veloc2 = veloc2.subtract(e.multiply(v2)).add(e.multiply(v1));
                                    plate1.setSpeed(this, veloc1);
                                    plate2.setSpeed(this, veloc2);
                                }
                                else {
                                    crashed.add(plate1);
                                    crashed.add(plate2);
                                }
                            }
                        }
                    }
                }
            }
            // Crashes are applied after the scan, so every pair in this pass is still judged as
            // flying.
            for (Plate plate: crashed) {
                plate.crash();
            }
        }
        // Moves the flying plates through whatever time is left after the last contact.
        for (Plate plate: plates) {
            if (plate.isFlying()) {
                plate.setPosition(this, plate.getPosition().add(plate.getSpeed().multiply(total)));
            }
        }
    }

    /**
     * Crashes a flying plate at the left, bottom or top edge (x <= 0, y <= 0 or y >= field
     * height), puts it back on that edge and stops it. There is no check on the right.
     */
    public void z05(StateMachineContext smc) {
        for (Plate plate: plates) {
            if (!plate.isFlying()) {
                continue;
            }
            Vector p = plate.getPosition();
            if (p.x <= 0) {
                plate.crash();
                plate.setPosition(this, new Vector(0, p.y));
            }
            else if (p.y <= 0) {
                plate.crash();
                plate.setPosition(this, new Vector(p.x, 0));
            }
            else if (p.y >= Config.getFieldHeight()) {
                plate.crash();
                plate.setPosition(this, new Vector(p.x,Config.getFieldHeight()));
            }
            else {
                continue;
            }
            plate.setSpeed(this, new Vector(0,0));
        }
    }
}
