package org.privotor.arena.sword.algorithm.demo;

/**
 * Handles the random numbers of the diamond square algorithm and their
 * functions: each new point lies in the middle of the given points, with
 * their mean height plus a random offset that shrinks with the distance
 * between them.
 */
public class Calculation {
  // the largest offset as a share of the distance between the points
  private double gamma = 0.1;

  /**
   * Returns a new point in the middle of p and q.
   */
  public XY randomGenerator1(XY p, XY q) {
    return new XY(0.5 * (p.getX() + q.getX()),
                  0.5 * (p.getY() + q.getY()),
                  0.5 * (p.getZ() + q.getZ()) + offset(p, q));
  }

  /**
   * Returns a new point in the middle of the four corners a, b, c and d,
   * where a and d lie opposite each other.
   */
  public XY randomGenerator2(XY a, XY b, XY c, XY d) {
    return new XY(0.25 * (a.getX() + b.getX() + c.getX() + d.getX()),
                  0.25 * (a.getY() + b.getY() + c.getY() + d.getY()),
                  0.25 * (a.getZ() + b.getZ() + c.getZ() + d.getZ()) + offset(a, d));
  }

  /**
   * Returns the starting height of a corner at (x, y), between 0 and 1.
   */
  public double threDfunktion(double x, double y) {
    return Math.random();
  }

  // random offset in [0, gamma * distance) between p and q
  private double offset(XY p, XY q) {
    return Math.random() * gamma * Math.hypot(p.getX() - q.getX(), p.getY() - q.getY());
  }
}
