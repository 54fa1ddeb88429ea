package org.privotor.arena.frag.util;

import java.io.Serializable;

/**
 * A 3 component vector.
 * 
 */
public class MathVector implements Cloneable, Serializable {
    public MathVector() {
        x = 0;
        y = 0;
        z = 0;
    }

    public MathVector(double _x, double _y, double _z) {
        x = _x;
        y = _y;
        z = _z;
    }

    @Override
    public Object clone() {
        return new MathVector(x, y, z);
    }

    /**
     * Returns the length of the vector.
     */
    public double length() {
        return Math.sqrt(x*x + y*y + z*z);
    }

    /**
     * Adds this vector with another and returns result.
     */
    public MathVector add(MathVector other) {
        return new MathVector(x + other.x, y + other.y, z + other.z);
    }

    /**
     * Subtracts this vector with another vector and returns the result.
     */
    public MathVector sub(MathVector other) {
        return new MathVector(x - other.x, y - other.y, z - other.z);
    }

    /**
     * Scaling this vector with given factor and returns the result.
     */
    public MathVector scale(double value) {
        return new MathVector(x * value, y * value, z * value);
    }

    /**
     * Normalize this vector and return the result.
     * If this vector is ZERO, the new vector will be ZERO.
     */
    public MathVector normalize() {
        double f = length();
        // Only an exact zero length is special-cased; any nonzero length, however tiny, is divided
        // through.
        if (f == 0) {
            return new MathVector(0,0,0);
        } else {
            // Example: (3, 4, 0) has length 5 and normalizes to (0.6, 0.8, 0).
            return new MathVector(x / f, y / f, z / f);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MathVector)) {
            // obj is not a MathVector here, so Object identity makes this always false, including
            // for null.
            return super.equals(obj);
        }

        MathVector v = (MathVector)obj;
        // Components are compared exactly, so vectors that differ only by rounding are unequal.
        return x == v.x && y == v.y && z == v.z;
    }

    public double x;
    public double y;
    public double z;
}
