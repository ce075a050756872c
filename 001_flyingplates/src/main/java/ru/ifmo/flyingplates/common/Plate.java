/*
 * Represents one plate: its player, id, flight state, position, speed, fuel, throttle q and turn
 * angle a. Position, speed and fuel can be changed only by the owner object passed to the
 * constructor, checked by identity. q and a can be changed by any object in a setter set that
 * starts with the owner and grows through addSetter. Every other caller gets a SecurityError.
 */
package ru.ifmo.flyingplates.common;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import ru.ifmo.flyingplates.core.ManagerWrapper;
import ru.ifmo.flyingplates.core.exceptions.SecurityError;
import ru.ifmo.flyingplates.utils.Vector;

public class Plate {

   /**
    * These codes are also the second index into colors, so they must stay 0, 1 and 2.
    */
   private static final int FLYING = 0;
   private static final int CRASHED = 1;
   private static final int LANDED = 2; 
    
   /**
    * Compared with == and not equals, so only that exact instance passes the checks.
    */
   private Object owner;
   
   private int player;
   private int id;
   
   private int state;
   private Vector position;
   private Vector speed;
   private double fuel;

   /**
    * Objects allowed to call setA and setQ; the owner is always in it.
    */
   private Set<Object> setters;
   
   private double q;
   private double a;
    
   /**
    * Indexed as [player][state], so player must be 0 or 1.
    */
   private Color[][] colors = new Color[][] {{new Color(0, 0, 0xFF), new Color(0, 0, 0x7F), new Color(0x7F, 0x7F, 0)},
                                       {new Color(0xFF, 0, 0), new Color(0x7F, 0, 0), new Color(0, 0x7F, 0x7F)}};
   private Color[] borderColors = new Color[] {new Color(0, 0, 0xFF), new Color(0xFF, 0, 0)};

    public Plate(Object owner, int player, int id, Vector position, Vector speed, double fuel) {
        assert(position != null);
        assert(speed != null);
        this.owner = owner;
        this.player = player;
        this.id = id;
        state = FLYING;
        this. position = position;
        this.speed = speed;
        this.fuel = fuel;
        
        setters = new HashSet<Object>();
        setters.add(owner);

        // A new plate flies straight with no throttle until a setter changes these.
        q = 0;
        a = 0;
    }

    public Color getColor() {
        return colors[player][state];
    }

    public Color getBorderColor() {
        return borderColors[player];
    }

    public int getPlayer() {
        return player;
    }

    public int getId() {
        return id;
    }

    public Vector getPosition() {
        return position;
    }
    
    public Vector getSpeed() {
        return speed;
    }

    public double getFuel() {
        return fuel;
    }

    public boolean isFlying() {
        return state == FLYING;
    }

    public boolean isCrashed() {
        return state == CRASHED;
    }

    public boolean isLanded() {
        return state == LANDED;
    }

    /**
     * land and crash have no caller check, unlike the setters.
     */
    public void land() {
        state = LANDED;
    }

    public void crash() {
        state = CRASHED;
    }
    
    public void setPosition(Object caller, Vector position) {
        if (owner != caller) {
            throw new SecurityError();
        }
        assert(position != null);
        this.position = position;
    }
    
    public void setSpeed(Object caller, Vector speed) {
        if (owner != caller) {
            throw new SecurityError();
        }
        assert(speed != null);
        this.speed = speed;
    }
    
    public void decFuel(Object caller, double f) {
        if (owner != caller) {
            throw new SecurityError();
        }
        assert(f >= 0);
        fuel -= f;
    }

	public double getA() {
		return a;
	}

	public double getQ() {
		return q;
	}

	public void setA(Object caller, double a2) {
		if (!setters.contains(caller)) {
			throw new SecurityError();
		}
		// Clamps to the configured range: with the default 25, a request of 40 becomes 25 and one
		// of -40 becomes -25.
		int maxRotateAngle = Config.getMaximalRotateAngle();
		if (a2 < -maxRotateAngle){
			a2 = -maxRotateAngle;
		}
		if (a2 > maxRotateAngle){
			a2 = maxRotateAngle;
		}
		a = a2;
	}

	public void setQ(Object caller, double q2) {
		if (!setters.contains(caller)) {
			throw new SecurityError();
		}
		// Clamped to [0, 1] and then to the remaining fuel: with fuel 0.4, a request of 0.9
		// becomes 0.4.
		if (q2 < 0) {
			q2 = 0;
		}
		if (q2 > 1) {
			q2 = 1;
		}
		if (q2 > fuel){
			q2 = fuel;
		}
		q = q2;
	}
	
	public void addSetter(Object caller, Object setter) {
		// A ManagerWrapper may add setters even when it is not a setter itself; this is how
		// managers get control of their plates.
		if (!setters.contains(caller) && caller.getClass() != ManagerWrapper.class) {
			throw new SecurityError();
		}
		setters.add(setter);
	}
}
