/*
 * Runs a background loop that sends a TimerEvent every interval milliseconds to the local event
 * dispatcher of the game named by gameName. enable starts a fresh thread running run; disable
 * clears the enabled flag, wakes the wait and joins that thread. Game and object names can change
 * only while the timer is off.
 */
package org.privotor.arena.frag.util;

import org.privotor.arena.frag.events.EventDistributor;
import org.privotor.arena.frag.events.EventSource;
import org.privotor.arena.frag.events.TimerEvent;
import org.privotor.arena.frag.game.GameManager;
import org.privotor.arena.frag.game.GameManagerRegistry;

/**
 * Background timer event generator.
 *
 */
public class Timer extends Thread implements EventSource {
    public synchronized int getInterval() { return interval; }
    public synchronized String getGameName() { return gameName; }
    public synchronized void setGameName(String gameName) {
        // The names are read by the running loop, so changes are ignored while the timer is
        // enabled.
        if(enabled) return;
        this.gameName = gameName;
    }
    public synchronized String getObjectName() { return objectName; }
    public synchronized void setObjectName(String objectName) {
        if(enabled) return;
        this.objectName = objectName;
    }

    public EventDistributor eventDistributor() {
        return eventDistributor;
    }

    public void enable(int interval) {
        // Any running loop is stopped and joined before a new one starts; a non-positive interval
        // leaves the timer off.
        disable();
        synchronized(this) {
            if(interval <= 0) return;
            this.interval = interval;
            enabled = true;
            // A thread runs only once, so each enable runs this timer on a new one.
            thread = new Thread(this);
            thread.start();
        }
    }
    public void disable() {
        synchronized(this) {
            if(!enabled) return;
            enabled = false;
            // Wakes the loop from its wait, so it sees enabled as false now rather than at the end
            // of the interval.
            notify();
        }
        try {
            // Returns only after the loop has sent its last event and removed its listener.
            thread.join();
        } catch(Exception e) {}
    }

    public void run() {
        GameManager gameManager = GameManagerRegistry.getGameManager(gameName);
        // The dispatcher stays registered for as long as this loop runs and is removed when the
        // loop exits.
        eventDistributor.addEventListener(gameManager.getLocalEventDispatcher());

        long ticks = System.currentTimeMillis();
        boolean running;
        do {
            // Deadlines step by interval from the start time, so late ticks don't add up. With
            // interval 1000 started at 0, reaching here at 1200 makes ticks 2000 and waits 800. A
            // deadline already past gives waitTime <= 0 and fires at once.
            ticks += interval;
            int waitTime = (int) (ticks - System.currentTimeMillis());
            synchronized(this) {
                if(waitTime > 0) {
                    try {
                        wait(waitTime);
                    } catch(InterruptedException e) {}
                }
                // Read under the lock that disable uses to clear it, so no event is sent after a
                // wake-up caused by disable.
                running = enabled;
            }
            if(running) {
                TimerEvent event = new TimerEvent();
                event.game = gameName;
                event.object = objectName;
                event.sender = gameManager.getPlayerName();
                // The event goes from the local player back to that same player.
                event.recipient = event.sender;
                eventDistributor().sendEvent(event);
            }
        } while(running);
        eventDistributor.removeEventListener(gameManager.getLocalEventDispatcher());
    }

    private EventDistributor eventDistributor = new EventDistributor();
    private Thread thread;
    private boolean enabled = false;
    private int interval = 1000;
    private String gameName = "";
    private String objectName = "";
}
