package com.cisco.cti.util;

/**
 * A condition that threads wait on until another thread sets it. A waiter can also be woken by
 * interrupt(), optionally with a cause that it reads back with getCause(); without an interrupt
 * the cause stays CountedCondition.INITIAL_CAUSE.
 */
public class Condition {
    private boolean value;
    private boolean interrupted;
    private int cause = CountedCondition.INITIAL_CAUSE;

    public synchronized void set() {
        // value is never cleared: once set, every later wait returns at once.
        value = true;
        notifyAll();
    }

    public synchronized boolean test() {
        return value;
    }

    /** Waits until the condition is set or interrupted; a thread interrupt also ends the wait. */
    public synchronized void waitTrue() {
        while (!value && !interrupted) {
            try {
                wait();
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /** Waits at most the given milliseconds; returns whether the condition is set. */
    public synchronized boolean waitTrue(long millis) {
        long end = System.currentTimeMillis() + millis;
        long left = millis;
        while (!value && !interrupted && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                break;
            }
            left = end - System.currentTimeMillis();
        }
        // Returns false on timeout or interrupt unless the condition was also set.
        return value;
    }

    public synchronized void interrupt() {
        // Also sticky: after interrupt() no wait blocks again.
        interrupted = true;
        notifyAll();
    }

    public synchronized void interrupt(int cause) {
        // Each call overwrites the cause, unlike CountedCondition, which keeps the first.
        this.cause = cause;
        interrupt();
    }

    public synchronized boolean interrupted() {
        return interrupted;
    }

    public synchronized int getCause() {
        return cause;
    }
}
