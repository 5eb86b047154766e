/*
 * Mutable three-component float vector whose operations change it in place; the copy constructor
 * gives callers an independent vector to change.
 */
package com.nd.hilauncherdev.framework.effect.finger;

public final class Vector3 {
    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 other) {
        this(other.x, other.y, other.z);
    }

    public final void scale(float a) {
        x *= a;
        y *= a;
        z *= a;
    }

    public final void add(Vector3 other) {
        x += other.x;
        y += other.y;
        z += other.z;
    }

    // Rotates the vector around the z axis by the given angle in radians.
    public final void rotateZ(float a) {
        // Both results are computed before either is assigned, because ty needs the original x.
        // Rotating (1, 0, 0) by π/2 gives about (0, 1, 0), and z is left untouched.
        final float tx = x * (float) Math.cos(a) - y * (float) Math.sin(a);
        final float ty = x * (float) Math.sin(a) + y * (float) Math.cos(a);
        x = tx;
        y = ty;
    }

    // A zero-length vector becomes the unit x vector.
    public final void normalize() {
        final float len = length();
        if (len > 0) {
            final float rlen = 1.0f / len;
            x *= rlen;
            y *= rlen;
            z *= rlen;
        } else {
            x = 1.0f;
            y = 0.0f;
            z = 0.0f;
        }
    }

    public final float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public float x;
    public float y;
    public float z;
};
