/*
 * Draws headlessly through DrawManager onto a 200 by 200 image and checks single pixels. The
 * canvas hands out the image's Graphics, and one object named "object" is stored in the manager
 * before each test places or moves it.
 */
package org.privotor.arena.frag.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;
import org.privotor.arena.frag.events.TimerEvent;
import org.privotor.arena.frag.objects.ObjectData;
import org.privotor.arena.frag.objects.ObjectManager;
import org.privotor.arena.frag.samples.DrawBitmap;
import org.privotor.arena.frag.samples.DrawCircle;
import org.privotor.arena.frag.samples.OscillatorObject;
import org.privotor.arena.frag.util.MathVector;

/**
 * Drawing headless, on a canvas that draws into an image.
 */
public class DrawManagerTest {
	/**
	 * A new TYPE_INT_RGB image is all zero, and getRGB reports that with full alpha, so this value
	 * means untouched.
	 */
	private static final int BLANK = 0xFF000000;
	private BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
	/**
	 * Overriding getGraphics sends every draw into the image with no window shown.
	 */
	private Canvas canvas = new Canvas() {
		public Graphics getGraphics() {
			return image.getGraphics();
		}
	};
	private ObjectManager objMan = new ObjectManager("Draw");
	private ObjectData object = new ObjectData();

	public DrawManagerTest() {
		canvas.setSize(200, 200);
		object.objectName = "object";
		objMan.storeObject(object);
	}

	@Test
	public void drawBitmapDrawsThePlaceholderOnceLoaded() throws Exception {
		object.setPosition(new MathVector(50.0, 60.0, 0.0));
		DrawManager drawManager = new DrawManager(objMan, new DrawBitmap(), canvas);
		// The bitmap may not be ready on the first draw, so redraw up to 100 times, 30 ms apart,
		// until the pixel at the position changes.
		for (int i = 0; i < 100 && image.getRGB(50, 60) == BLANK; i++) {
			drawManager.drawAll();
			Thread.sleep(30);
		}
		// The placeholder fills from (50, 60) to (81, 91), 32 pixels each way; (49, 60) and (82,
		// 92) lie just outside.
		assertNotEquals(BLANK, image.getRGB(50, 60));
		assertNotEquals(BLANK, image.getRGB(81, 91));
		assertEquals(BLANK, image.getRGB(49, 60));
		assertEquals(BLANK, image.getRGB(82, 92));
	}

	@Test
	public void drawCircleDrawsAtTheCanvasCentrePlusThePosition() {
		OscillatorObject behavior = new OscillatorObject();
		object.behavior = behavior;
		 // One tick: position (3, 0) once rounded, radius 40.
		behavior.actionEvent(object, new TimerEvent());
		new DrawManager(objMan, new DrawCircle(), canvas).drawAll();
		// The centre is 100 + 3 = 103 on row 100; the outline crosses the row at 83 and 123, while
		// 103 inside and 82 outside stay blank.
		assertNotEquals(BLANK, image.getRGB(83, 100));
		assertNotEquals(BLANK, image.getRGB(123, 100));
		assertEquals(BLANK, image.getRGB(103, 100));
		assertEquals(BLANK, image.getRGB(82, 100));
	}
}
