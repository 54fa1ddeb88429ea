/*
 * Builds a 257 by 257 heightfield from a corner at (0, 0) with height 0.5 and one at (256, 256)
 * with height 0.2, then checks the size, both corner heights, that every height lies within the
 * reported minimum and maximum, and that x and y grow with the grid indices around the centre.
 */
package org.privotor.arena.sword.algorithm.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TerrainGenTest {
  @Test
  public void heightfieldLiesBetweenTheCornersAndHeights() {
    TerrainGen terrain = new TerrainGen(new XY(0, 0, 0.5), new XY(256, 256, 0.2), 257);
    assertEquals(257, terrain.getSize());
    assertEquals(0.5, terrain.getXY(0, 0).getZ(), 0.0);
    assertEquals(0.2, terrain.getXY(256, 256).getZ(), 0.0);
    // Unequal bounds show the field is not flat.
    assertNotEquals(terrain.getMinHeight(), terrain.getMaxHeight(), 0.0);
    for (int x = 0; x < 257; x++)
      for (int y = 0; y < 257; y++) {
        double z = terrain.getXY(x, y).getZ();
        assertTrue(terrain.getMinHeight() <= z && z <= terrain.getMaxHeight());
      }

    XY middle = terrain.getXY(128, 128);
    assertTrue(terrain.getXY(127, 128).getX() < middle.getX() && middle.getX() < terrain.getXY(129, 128).getX());
    assertTrue(terrain.getXY(128, 127).getY() < middle.getY() && middle.getY() < terrain.getXY(128, 129).getY());
  }
}
