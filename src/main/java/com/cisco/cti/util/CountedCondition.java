package com.cisco.cti.util;

/**
 * Counts set() calls; a waiter waits until the count reaches a number, or until it is interrupted
 * (with a cause it reads back through getCause()), or until its time runs out. resetTimer() wakes
 * the waiter early and makes getIsResetTimer() answer true once, so that the waiter can wait again
 * with a fresh timeout.
 */
public final class CountedCondition {
    /** The cause of a condition that was not interrupted, or was interrupted without a cause. */
    public static final int INITIAL_CAUSE = -1;

    private int count;
    private boolean interrupted;
    private boolean resetTimer;
    private int cause = INITIAL_CAUSE;

    public synchronized void set() {
        // The count only grows and nothing resets it, so wanted must be compared with the total of
        // all set() calls.
        count++;
        notifyAll();
    }

    public synchronized int test() {
        return count;
    }

    /**
     * Returns without saying why; the caller checks test(), interrupted() and getIsResetTimer().
     * After 2 sets, waitForCount(3, ...) returns on the third. A thread interrupt also ends the
     * wait.
     */
    public synchronized void waitForCount(int wanted, long millis) {
        long end = System.currentTimeMillis() + millis;
        long left = millis;
        while (count < wanted && !interrupted && !resetTimer && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                break;
            }
            left = end - System.currentTimeMillis();
        }
    }

    public synchronized void resetTimer() {
        // Stays true until getIsResetTimer() reads it, so every wait before that returns at once.
        resetTimer = true;
        notifyAll();
    }

    public synchronized boolean getIsResetTimer() {
        boolean wasReset = resetTimer;
        resetTimer = false;
        return wasReset;
    }

    /** The first interrupt's cause is kept: it is the one that released the waiter. */
    public synchronized void interrupt(int cause) {
        if (!interrupted)
            this.cause = cause;
        interrupted = true;
        notifyAll();
    }

    public synchronized boolean interrupted() {
        return interrupted;
    }

    public synchronized int getCause() {
        return cause;
    }
}
