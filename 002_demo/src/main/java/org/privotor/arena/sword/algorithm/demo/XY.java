package org.privotor.arena.sword.algorithm.demo;

import org.privotor.arena.frag.util.MathVector;

/**
 * A point of a heightfield: x and y place it, z is its height.
 */
public class XY extends MathVector {
  public XY(double x, double y, double z) {
    super(x, y, z);
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }

  public void setZ(double z) {
    this.z = z;
  }
}
