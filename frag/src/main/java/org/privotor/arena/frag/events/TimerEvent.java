package org.privotor.arena.frag.events;

/**
 * The tick of an object's <code>Timer</code>.
 */
public class TimerEvent extends ObjectActionEvent {
}
