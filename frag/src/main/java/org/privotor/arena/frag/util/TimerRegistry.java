package org.privotor.arena.frag.util;

import java.util.Hashtable;

/**
 * Timer registry is a hash for timer objects based on game and object
 * names.
 *
 * This class is thread safe.
 *
 */
public class TimerRegistry {
    private static String buildTimerName(String gameName, String objectName) {
        // The game name's length keeps ("ab", "c") and ("a", "bc") apart.
        return new StringBuffer()
                .append(gameName.length()).append(':')
                .append(gameName).append(objectName)
                .append("Timer").toString();
    }

    public static Timer getTimer(String gameName, String objectName) {
        String timerName = buildTimerName(gameName, objectName);
        synchronized(instances) {
            Timer tim = (Timer) instances.get(timerName);
            // A new timer is created but not started; the caller must call enable().
            if(tim == null) {
                tim = new Timer();
                tim.setGameName(gameName);
                tim.setObjectName(objectName);
                instances.put(timerName, tim);
            }
            return tim;
        }
    }

    public static void removeTimer(String gameName, String objectName) {
        synchronized(instances) {
            Timer tim = (Timer) instances.remove(buildTimerName(gameName, objectName));
            // disable() joins the thread while the registry lock is held, so other lookups wait
            // until it exits.
            if(tim != null) tim.disable();
        }
    }

    private static Hashtable instances = new Hashtable();
}
