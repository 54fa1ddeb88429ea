package org.privotor.arena.frag.samples;

import org.privotor.arena.frag.objects.ObjectData;
import org.privotor.arena.frag.util.MathVector;
import org.privotor.arena.frag.visual.DrawManager;
import org.privotor.arena.frag.visual.ObjectPainter;

/**
 * Paint an oscillator object as a circle, with radius according to 
 * the object property.
 */
public class DrawCircle implements ObjectPainter {
	/**
	 * Perform the drawing.
	 */
	public void draw(ObjectData object, DrawManager drawManager) {
		 // Get the object position and calculate the integer draw x and y.
		MathVector pos = object.getPosition();
		int x = (int)Math.round(pos.x);
		int y = (int)Math.round(pos.y);

		 // Get the radius to use.
		OscillatorObject oscillatorObject = (OscillatorObject)(object.behavior);
		// The cast requires an OscillatorObject behavior; any other throws ClassCastException. The
		// radius stays between 10 and 40, so rad is 10 to 40.
		int  rad = (int)(Math.round(oscillatorObject.getRadius()));

		 // Draw the circle.
		drawManager.drawOval(x, y, rad, rad);
	}
}
