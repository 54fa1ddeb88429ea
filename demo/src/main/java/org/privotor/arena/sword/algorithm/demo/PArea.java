/*
 * Paints a square heightmap, stored row by row in a flat array of side 2^maxIterationen + 1, as
 * colored blocks on an AWT canvas. setAnzahlIterationen sets the iteration count before a repaint,
 * and paint turns that count into a block size, finds the height extremes and colors one block per
 * sampled grid point.
 */
package org.privotor.arena.sword.algorithm.demo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

/**
 *
 * The class PArea represents the area on which the heightmap will be painted.
 *
 */
public class PArea extends Canvas {
  private double [] heightmap;
  private int res, pixelSize, maxIterationen, xSize, ySize, nIteration;

  /**
   * Sets the count that paint uses to choose its block size, so call it before repaint.
   */
  public void setAnzahlIterationen(int it) {
    nIteration = it;
  }

  public PArea(double [] map, int res_, int pixelSize_,
               int maxIterationen_, int xSize_, int ySize_) {
    heightmap = map;
    res = res_;
    pixelSize = pixelSize_;
    maxIterationen = maxIterationen_;
    xSize = xSize_;
    ySize = ySize_;
  }

  public void paint(Graphics g) {
    // funktion, die die maximalen und minimalen hoehenwerte sucht
    double maxHeight = 0, minHeight = 0;
    int r = (int) Math.pow(2, maxIterationen) + 1;
    // The block size halves per iteration: with maxIterationen 9, n = 0 gives 256 and n = 8 gives
    // 1.
    int step = (int) Math.pow(2, maxIterationen - nIteration - 1);

    System.out.println("Drawing... "+
                       "(n = "+ nIteration +", "+
                       "step = "+ step +", "+
                       "r = "+ r +")");

    // Both extremes start at 0, so maxHeight stays at least 0 and minHeight at most 0.
    for(int i = 0; i < r*r; i+=step) {
      double h = heightmap[i];

      if(h > maxHeight) maxHeight = h;
      if(h < minHeight) minHeight = h;
    }

    // vordergrund- und hintergrundfarbe bestimmen

    for(int x = 0; (x < r-1) && (x <= xSize); x+=step) {
      for(int y = 0; (y < r-1) && (y <= ySize); y+=step) {
        double height = heightmap[x+y*r] + minHeight; // Eine minimale Hoehe ist 0

        height /= maxHeight - minHeight; // normiert auf interval [0..1]

        double h = 1 - height;

        // Red falls as h grows, green peaks near h = 0.5, and blue rises as h to the power 1.5.
        Color col = new Color((float) (1 - h),
                              (float) Math.sin(3.1415 * h),
                              (float) (h*Math.sqrt(h)));

        g.setColor(col);
        g.fillRect(x, y, step, step);
      }
    }
  }
}
