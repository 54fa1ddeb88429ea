/*
 * Checks that objects returns every stored object while no focus centre is set, and only those
 * near enough once one is.
 */
package org.privotor.arena.frag.objects;

import static org.junit.Assert.assertEquals;

import java.util.Set;

import org.junit.Test;
import org.privotor.arena.frag.util.MathVector;

public class ObjectManagerTest {
	@Test
	public void objectsHoldsAllOrThoseWithinFocusDistance() {
		ObjectManager objMan = new ObjectManager("Focus");
		store(objMan, "center", 0);
		store(objMan, "near", 5);
		store(objMan, "far", 10);
		assertEquals(Set.of("center", "near", "far"), objMan.objects().keySet());

		objMan.setFocusCenter("center");
		objMan.setFocusDistance(5.0);
		// far, at 10, drops out; near, at exactly 5, stays because objects keeps distances equal
		// to the focus distance.
		assertEquals(Set.of("center", "near"), objMan.objects().keySet());
	}

	/**
	 * Since 0.6² + 0.8² = 1, each object lies exactly distance away from the origin.
	 */
	private static void store(ObjectManager objMan, String name, double distance) {
		ObjectData obj = new ObjectData();
		obj.objectName = name;
		obj.setPosition(new MathVector(0.6 * distance, 0.8 * distance, 0.0));
		objMan.storeObject(obj);
	}
}
