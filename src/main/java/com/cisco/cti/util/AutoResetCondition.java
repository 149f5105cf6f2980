package com.cisco.cti.util;

/**
 * A condition that clears itself when a waiter sees it set, so each set() releases one wait.
 */
public final class AutoResetCondition {
    private boolean value;

    public synchronized void set() {
        value = true;
        // notifyAll may wake several waiters, but only the first to run sees value true, because
        // it clears it.
        notifyAll();
    }

    /** Waits at most the given milliseconds; returns whether the condition was set, and clears it. */
    public synchronized boolean waitTrue(long millis) {
        // A timeout of 0 or less does not wait; the current value is returned and cleared.
        long end = System.currentTimeMillis() + millis;
        long left = millis;
        while (!value && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                break;
            }
            left = end - System.currentTimeMillis();
        }
        boolean wasSet = value;
        // Cleared even on timeout; a set() with no waiter is kept for the next waitTrue.
        value = false;
        return wasSet;
    }
}
