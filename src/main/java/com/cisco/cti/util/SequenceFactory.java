/*
 * Hands out increasing int sequence numbers, each once, under a lock; a negative start becomes 0,
 * and past Integer.MAX_VALUE values wrap negative.
 */
package com.cisco.cti.util;

public final class SequenceFactory {
    private Object lock = new Object();
    private int nextNumber = 0;

    public SequenceFactory() {
        this.nextNumber = 0;
    }

    public SequenceFactory(int start) {
        if (start < 0) this.nextNumber = 0;
        else this.nextNumber = start;
    }

    public final int getSequenceNumber() {
        synchronized (this.lock) {
            return this.nextNumber++;
        }
    }
}
