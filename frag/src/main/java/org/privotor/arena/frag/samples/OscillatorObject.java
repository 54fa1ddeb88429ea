package org.privotor.arena.frag.samples;

import org.privotor.arena.frag.events.ObjectActionEvent;
import org.privotor.arena.frag.events.TimerEvent;
import org.privotor.arena.frag.objects.ObjectBehavior;
import org.privotor.arena.frag.objects.ObjectData;
import org.privotor.arena.frag.util.MathVector;
import org.privotor.arena.frag.util.Timer;
import org.privotor.arena.frag.util.TimerRegistry;

/**
 * Implements the behavior of an object that moves forth and back along
 * a horizontal or vertical line and has a circle that represents it as
 * an object to be drawn, with its radius changing over time.
 */
public class OscillatorObject implements ObjectBehavior {
	/**
	 * Manages the control capture by registering timer events for
	 * the object.
	 * @param  object                 the object controlled by the behavior
	 */
	public void controlAcquired(ObjectData object) {
		 // Enable the object's timer.
		Timer timer = TimerRegistry.getTimer(object.gameName, object.objectName);
		// The timer is keyed by game and object name; controlLost removes it by the same key.
		timer.enable(30);
	}

	/**
	 * Manages the control release by removing timer events.
	 * @param  object                 the object controlled by the behavior
	 */
	public void controlLost(ObjectData object) {
		 // Release the object's timer.
		TimerRegistry.removeTimer(object.gameName, object.objectName);
	}

	/**
	 * Manage distance indications (ignored).
	 * @param   object                the local object
	 * @param   other                 the other object
	 * @param   distance              the distance to the other object
	 */
	public void distanceToOther(ObjectData object, String other, double distance) {
		 // Left empty - distances are not used by this behavior.
	}

	/**
	 * Apply a timer event: advance the time, recalculate the radius
	 * and move the object along its line.
	 * @param object                  the object in question
	 * @param event                   the event
	 */
	public void actionEvent(ObjectData object, ObjectActionEvent event) {
		 // If the event is a timer event.
		if (event instanceof TimerEvent) {
			// s and radius change under this lock, which getRadius also takes, so drawing never
			// reads a radius mid-update.
			synchronized(this) {
				 // Push the time forward.
				s+=.1;
				// Radius ranges from 10 to 40: s = 0 gives 40, and s near 1.57 gives 10. With
				// steps of 0.1 the radius repeats about every 31 ticks, since |cos| has period pi.
				radius=Math.abs(Math.cos(s)*30.0)+10;
			}
	
			 // Next get a lock to the object to prevent updates in parallel.
			synchronized(object) {
				 // Update the position.
				MathVector pos = object.getPosition();
				
				// Moves between -30 and 30 on one axis, following cos s when vertical and sin s
				// when horizontal. One back-and-forth takes about 63 ticks (2 pi / 0.1).
				if(vert) {
					pos.x=0;
					pos.y=Math.cos(s)*30.0;	
				}
				else {
					 // Set the new position to the sine.
					pos.x=Math.sin(s)*30.0;
					pos.y=0;
				}
				
				object.setPosition(pos);
	
				 // Compensate possible last-instant update by marking the
				 // object as modified.
				object.mark();
			}
		}
	}

	/**
	 * Access to the radius property.
	 * @return                        the radius
	 */
	public synchronized double getRadius() {
		 // Look no further.
		return radius;
	}
	
	
	/**
	 * Access to the direction property.
	 * @return                        true if the movement is vertical
	 */
	public boolean isVert() {
		 // Look no further.
		return vert;
	}
	
	/**
	 * Sets the vert property.
	 * @param vert                    true for vertical movement
	 */
	public void setVert(boolean vert) {
		 // Set the direction.
		this.vert = vert;
	}
	
	
   /**
    * s starts at 0, so the first tick uses s = 0.1.
    */
   private double s;
	private double radius;
	private boolean vert;
}
