package org.privotor.arena.frag.samples;

import org.privotor.arena.frag.objects.ObjectData;
import org.privotor.arena.frag.util.MathVector;
import org.privotor.arena.frag.visual.DrawManager;
import org.privotor.arena.frag.visual.ObjectPainter;

/**
 * Paint an object as a bitmap at the object position.
 */
public class DrawBitmap implements ObjectPainter {
	/**
	 * Perform the drawing.
	 */
	public void draw(ObjectData object, DrawManager drawManager) {
		 // Get the object position and calculate the integer draw x and y.
		MathVector pos = object.getPosition();
		// Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2. The long result is
		// narrowed to int.
		int x = (int)Math.round(pos.x);
		int y = (int)Math.round(pos.y);

		 // Draw the bitmap.
		drawManager.drawBitmap(x, y, "sample.jpg");
	}
}
