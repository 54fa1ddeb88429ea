/*
 * Draws every object held by an ObjectManager onto an AWT Canvas. drawAll hands each object to the
 * ObjectPainter together with this manager, and the painter calls back drawBitmap or drawOval to
 * draw shapes. Each drawing call takes and disposes its own Graphics.
 */
package org.privotor.arena.frag.visual;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;

import org.privotor.arena.frag.objects.ObjectData;
import org.privotor.arena.frag.objects.ObjectManager;
import org.privotor.arena.frag.util.MathVector;

public class DrawManager {
	
	private Hashtable objects;
	private Canvas canvas;
	private ObjectPainter objectPainter;
	
	private ObjectManager objMan;
	
	public DrawManager(ObjectManager objman, ObjectPainter objectPainter, Canvas canvas) {
		objMan         = objman;
		this.canvas    = canvas;
		this.objectPainter = objectPainter;
	}

	
	public void drawAll() {
		// The table is fetched again on each call, so objects added or removed since the last
		// frame are picked up.
		objects = objMan.objects();
		Enumeration objectEnum = objects.elements();
                
		while (objectEnum.hasMoreElements()) {
                        // Every value in the table must be an ObjectData, or this cast fails.
                        objectPainter.draw((ObjectData) objectEnum.nextElement(), this);
		}
	}
	
	public void draw(Graphics g, MathVector position) {
		
		
		
	}
	
	public Graphics texturizeArea(Graphics g, String bitmap) {
		return null;
	}
	
	public void setMapArea(int x, int y) {
		
		
		
	}
	
	public void drawBitmap(int x, int y, String pImg) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		Image img = tk.getImage (pImg);
		MediaTracker tracker = new MediaTracker(canvas);
		tracker.addImage(img, 0);
		// checkAll(true) starts loading the image. It is drawn once it is fully loaded and is
		// skipped until then.
		if(tracker.checkAll(true) && !tracker.isErrorAny()) {
			Graphics g = canvas.getGraphics();
			g.drawImage(img, x, y, canvas);
			g.dispose();
		}
	}
	
	public void drawOval(int x, int y, int rad1, int rad2) {
		Graphics g = canvas.getGraphics();
		// x and y are offsets from the canvas centre, and the oval is centred on that point. On an
		// 800 by 600 canvas, x 10, y 0 and radii 40 by 20 give a 40 by 20 box at (390, 290).
		g.drawOval((canvas.getWidth() / 2)  + x - (rad1 / 2), (canvas.getHeight()/2) + y - (rad2 / 2), rad1, rad2); 
		g.dispose();
	}
}
