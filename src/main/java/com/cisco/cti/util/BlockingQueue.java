package com.cisco.cti.util;

import com.cisco.services.tracing.Trace;

/**
 * Unbounded FIFO queue that a consumer thread blocks on. The array grows by doubling when full. It
 * also keeps the largest length seen since the last resetStatistics.
 */
public final class BlockingQueue {
    private final Trace trace;
    /**
     * Circular buffer: the oldest item is at head, the next free slot at (head + count) % length.
     */
    private Object items[] = new Object[16];
    private int head = 0;
    private int count = 0;
    private int maxLength = 0;
    private final Object lock = new Object();

    public BlockingQueue(Trace trace) {
        this.trace = trace;
    }

    public final void put(Object x) throws InterruptedException {
        synchronized (this.lock) {
            // When full, copy into a twice-as-long array oldest first, so the ring is unwrapped to
            // start at 0. For length 16 and head 10, slots 10..15 then 0..9 become 0..15.
            if (this.count == this.items.length) {
                Object grown[] = new Object[this.items.length * 2];
                for (int i = 0; i < this.count; i++)
                    grown[i] = this.items[(this.head + i) % this.items.length];
                this.items = grown;
                this.head = 0;
                if (this.trace.isEnabled()) this.trace.println("BlockingQueue: grown to "
                        + grown.length);
            }
            this.items[(this.head + this.count) % this.items.length] = x;
            this.count++;
            if (this.count > this.maxLength) this.maxLength = this.count;
            // Wakes every waiter; each rechecks count under the lock, so extra wakeups only loop
            // again.
            this.lock.notifyAll();
        }
    }

    /**
     * Caller must hold lock. Returns null when empty, which is how take(timeoutMillis) reports a
     * timeout.
     */
    private Object dequeue() {
        if (this.count == 0) return null;
        Object x = this.items[this.head];
        // Clear the slot so the queue keeps no reference to a taken item.
        this.items[this.head] = null;
        this.head = (this.head + 1) % this.items.length;
        this.count--;
        return x;
    }

    /**
     * Caller must hold lock; peekAll takes it again, which is allowed because Java monitors are
     * reentrant. Returns null when empty.
     */
    private Object[] drainAll() {
        Object result[] = peekAll();
        if (result != null) {
            for (int i = 0; i < this.items.length; i++)
                this.items[i] = null;
            this.head = 0;
            this.count = 0;
        }
        return result;
    }

    /** Waits until an item is there and takes it. */
    public final Object take() throws InterruptedException {
        synchronized (this.lock) {
            // A loop, not an if: another taker woken by the same notifyAll may have emptied the
            // queue first.
            while (this.count == 0)
                this.lock.wait();
            return dequeue();
        }
    }

    /** Takes an item, waiting at most timeoutMillis; returns null on timeout. */
    public final Object take(long timeoutMillis) throws InterruptedException {
        synchronized (this.lock) {
            waitForItems(timeoutMillis);
            return dequeue();
        }
    }

    /** Waits until items are there and takes them all, oldest first. */
    public final Object[] takeAll() throws InterruptedException {
        synchronized (this.lock) {
            while (this.count == 0)
                this.lock.wait();
            return drainAll();
        }
    }

    /** Takes all items, waiting at most timeoutMillis; returns null on timeout. */
    public final Object[] takeAll(long timeoutMillis) throws InterruptedException {
        synchronized (this.lock) {
            waitForItems(timeoutMillis);
            return drainAll();
        }
    }

    /** A timeout of 0 or less does not wait. */
    private void waitForItems(long timeoutMillis) throws InterruptedException {
        // The remaining time is recomputed after each wakeup, so early or spurious wakeups do not
        // stretch the total wait. InterruptedException is passed on.
        long end = System.currentTimeMillis() + timeoutMillis;
        long left = timeoutMillis;
        while (this.count == 0 && left > 0) {
            this.lock.wait(left);
            left = end - System.currentTimeMillis();
        }
    }

    /** Returns the queued items, oldest first, without taking them; null if there are none. */
    public final Object[] peekAll() {
        synchronized (this.lock) {
            if (this.count == 0) return null;
            Object result[] = new Object[this.count];
            for (int i = 0; i < this.count; i++)
                result[i] = this.items[(this.head + i) % this.items.length];
            return result;
        }
    }

    public final int getMaxLength() {
        return this.maxLength;
    }

    public final void resetStatistics() {
        synchronized (this.lock) {
            // Starts the new period from the current length, so the maximum is never below what is
            // queued now.
            this.maxLength = this.count;
        }
    }
}
