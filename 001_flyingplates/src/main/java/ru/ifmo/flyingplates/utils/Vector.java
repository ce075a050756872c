package ru.ifmo.flyingplates.utils;

/**
 * An immutable plane vector, in metres or metres per second.
 */
public class Vector {
    public final double x, y;

    public Vector(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Vector add(Vector v) {
        return new Vector(x + v.x, y + v.y);
    }

    public Vector subtract(Vector v) {
        return new Vector(x - v.x, y - v.y);
    }

    public Vector multiply(double k) {
        return new Vector(x * k, y * k);
    }

    /**
     * The dot product.
     */
    public double multiply(Vector v) {
        return x * v.x + y * v.y;
    }

    public double getLength() {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * A positive angle turns from +x towards -y: (1, 0) turned by 90 degrees gives (0, -1).
     */
    public Vector rotate(double radians) {
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return new Vector(x * cos + y * sin, -x * sin + y * cos);
    }
}
