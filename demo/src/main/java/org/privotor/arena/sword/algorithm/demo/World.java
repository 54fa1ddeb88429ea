package org.privotor.arena.sword.algorithm.demo;

/**
 * Holds the parameters of a world and hands out its landscape and
 * vegetation sectors.
 */
public class World {
  private long seed;
  private String landscape;
  private double amount_of_water;
  private int roughness;

  /**
   * Only stores the parameters. Nothing here derives a landscape from them.
   */
  public World(long seed, String landscape, double amount_of_water, int roughness) {
    this.seed = seed;
    this.amount_of_water = amount_of_water;
    this.landscape = landscape;
    this.roughness = roughness;
  }

  /**
   * @param sector - the requested sector
   * @param detail_level - 0, 1, ..., MAX
   * @return - the requested landscape part
   */
  public int[][] getLandscapeSector(double sector, int detail_level) {
    // TODO: add real code here
    return null;
  }

  /**
   * Like getLandscapeSector, this always returns null, so callers must handle null.
   */
  public int[][] getVegetationSector(double sector, int detail_level) {
    // TODO: add real code here
    return null;
  }
}
