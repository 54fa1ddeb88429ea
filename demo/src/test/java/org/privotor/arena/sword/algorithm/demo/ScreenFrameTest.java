/*
 * Checks that passes 0 and 1 of iterate leave no cell of a 5 by 5 map at zero.
 */
package org.privotor.arena.sword.algorithm.demo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreenFrameTest {
  @Test
  public void iterateSetsEveryCellOfTheMap() {
    // 2^2 + 1 = 5 by 5, with the corners set as main sets them.
    double [] map = new double[25];
    map[0] = map[4] = map[20] = map[24] = 0.5;
    // With resLog 2, pass 0 steps by 4 and pass 1 by 2.
    for (int n = 0; n < 2; n++)
      ScreenFrame.iterate(map, 2, n);
    for (int i = 0; i < map.length; i++)
      assertTrue("cell " + i, map[i] > 0);
  }
}
