package org.privotor.arena.sword.algorithm.demo;

import org.privotor.arena.frag.util.MathVector;

/**
 * A point of a heightfield: x and y place it, z is its height.
 */
public class XY extends MathVector {
  /**
   * Creates the point (x, y) with the height z.
   */
  public XY(double x, double y, double z) {
    super(x, y, z);
  }

  /**
   * Returns the x coordinate.
   */
  public double getX() {
    return x;
  }

  /**
   * Returns the y coordinate.
   */
  public double getY() {
    return y;
  }

  /**
   * Returns the height.
   */
  public double getZ() {
    return z;
  }

  /**
   * Sets the x coordinate.
   */
  public void setX(double x) {
    this.x = x;
  }

  /**
   * Sets the y coordinate.
   */
  public void setY(double y) {
    this.y = y;
  }

  /**
   * Sets the height.
   */
  public void setZ(double z) {
    this.z = z;
  }
}
