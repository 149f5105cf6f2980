package com.cisco.cti.util;

/**
 * A one-shot token: the first take() gets it and returns true, every later take() returns false.
 * Used so that a shutdown runs only once however many threads ask for it.
 */
public final class Token {
    private boolean taken;

    /**
     * Synchronized, so of two racing threads exactly one gets true.
     */
    public synchronized boolean take() {
        if (taken) return false;
        taken = true;
        return true;
    }
}
