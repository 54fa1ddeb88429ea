/*
 * Callback that draws one object through the given DrawManager's drawing methods.
 */
package org.privotor.arena.frag.visual;

import org.privotor.arena.frag.objects.ObjectData;

public interface ObjectPainter {
	
	public void draw(ObjectData object, DrawManager drawMan);

}
