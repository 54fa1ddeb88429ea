package org.privotor.arena.sword.algorithm.demo;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 *
 * This class visualizes the heightmap, which is stored in the array
 * hMap (a double array). The parameter res is used for specifying
 * the resolution of the array and maxIterationen is the maximum of iterations
 * the diamond-square algorithm will do.
 * pixelSize specifies the width (and the height as well) of one pixel on the screen.
 * The last two parameters (x and y) specify the resolution of the monitor on
 * which this program runs on.
 *
 */
public class ScreenFrame extends JFrame {
  private PArea paintArea;

  public ScreenFrame(double [] hMap, int res, int pixelSize,
                     int maxIterationen, int x, int y) {
    paintArea = new PArea(hMap, res, pixelSize, maxIterationen, x, y);

    initGUI(x, y);
    pack();
    show();
  }

  private void initGUI(int x, int y) {
    addWindowListener( new WindowAdapter() {
      public void windowClosing(WindowEvent evt)  {
        exitForm(evt);
      }
    });
    setSize(x, y);

    // add the canvas
    paintArea.setSize(x, y);
    getContentPane().add(paintArea, BorderLayout.CENTER);
  }

  final void exitForm(WindowEvent evt) {
    // Ends the whole JVM, which is the only way the endless loop in main stops.
    System.exit(0);
  }

  /**
   * This function is the heart of this program, because it's computing the
   * heightmap, which is used for constructing the landscape of this program.
   * @param hMap - the heightmap, which will be modified
   * @param resLog - the resolution exponent; the heightmap has (2^resLog + 1)^2 fields
   * @param n - the iteration-counter
   */
  static void iterate(double [] hMap, int resLog, int n) {
    // Iterations past resLog would need a step size below 1, so they do nothing.
    if(n > resLog)
      return;

    // The noise term is (random * 0.5)^(n+1), which lies in [0, 0.5^(n+1)). Later, finer
    // iterations therefore add smaller offsets.
    double lambda = n + 1;
    double gamma = 0.5;
    // With resLog 9 and n 0: stepSize 512, res 513 and newStep 256, so the first pass fills the
    // midpoints between the four corners.
    int stepSize = (int) Math.pow(2, (resLog - n)); // Schrittweite
    int res = (int) Math.pow(2, resLog) + 1; // Aufloesung berechnen

    for(int zeile = 0; zeile < res; zeile += stepSize) {
      for(int spalte = 0; spalte < res; spalte += stepSize) {
        int newStep = stepSize / 2; // Linien werden bezogen
        // wichtig fuer die beiden "if" Anweisungen

        if(zeile < (res - stepSize)) {// Linenmitte Vertikal
          hMap[spalte + (zeile+newStep)*res] = 0.5*(hMap[spalte+ zeile*res] +
                                                    hMap[spalte + (zeile+stepSize) *res]) +
                                               Math.pow((Math.random()*gamma), lambda);
        }

        // Same guard for the column to the right. The centre is also filled only when both a right
        // column and a lower row exist.
        if(spalte < (res - stepSize)) {
          hMap[(spalte+newStep)+zeile*res] = 0.5*(hMap[spalte + zeile*res] +
                                                  hMap[spalte + stepSize + zeile*res]) +
                                               Math.pow((Math.random()*gamma), lambda);
          // Linienmitte Horizontal

          if(zeile < (res-stepSize)) {
            hMap[(spalte+newStep) + (zeile+newStep)*res] = 0.25*(hMap[spalte + zeile*res] +
                                                                 hMap[spalte + stepSize + (zeile+stepSize)*res] +
                                                                 hMap[spalte + stepSize + zeile*res] +
                                                                 hMap[spalte + (zeile+stepSize)*res]) +
                                                             Math.pow((Math.random()*gamma), lambda);
                // Kreuz
          }
        }
      } // spalte
    } // zeile
  } // iterate

  public void update(int n) {
    paintArea.setAnzahlIterationen(n);
    // PArea uses step 2^(maxIterationen - n - 1), which equals the newStep of the pass just run,
    // so it draws exactly the points filled so far.
    paintArea.repaint();
  }

  // program entry point
  public static void main(String [] argv) {
    // RES_LOG 9 gives RES 513 and pixelSize 1.
    final int RES_LOG = 9; // 2 ^ n + 1 -> Aufloesung
    final int pixelSize = 10 - RES_LOG;
    final int RES = (int) Math.pow(2, RES_LOG) + 1;

    System.out.println("Aufloesung: " + RES);

    // creating a new instance of the "heightmap"
    double [] heightMap = new double[RES * RES];

    // each field of the array is initialized with zero
    for(int i = 0; i < RES*RES; i++)
      heightMap[i] = 0;

    // randomly initialize the corners with values between 0 and 1
    heightMap[0] = Math.random();
    // The remaining three corners of the RES by RES grid, stored row by row.
    heightMap[RES-1] = Math.random();
    heightMap[(RES-1) * RES] = Math.random();
    heightMap[RES*RES-1] = Math.random();

    // creating a new instance of ScreenFrame and initializing it with default settings
    ScreenFrame frame = new ScreenFrame(heightMap, RES, pixelSize, RES_LOG, 1020, 740);

    // starts the landscape-management;
    while(true) {
      // n runs 0 to RES_LOG-1. The last pass has stepSize 2, so every cell is set. The map is
      // never reset, so each outer loop adds noise to the previous values.
      for(int n = 0; n < RES_LOG; n++) {
        System.out.println("Iteriere...");
        iterate(heightMap, RES_LOG, n);
        frame.update(n);

        try
          { Thread.sleep(1000); }
        catch(Exception e) {}
      }

      try
        { Thread.sleep(5000); }
      catch(Exception e) {}
    }
  }
}
