/*
 * A fixed-size circular buffer that never waits for room: a put into a full queue overwrites the
 * oldest item. All state changes happen under lock, and each enqueue calls notifyAll so consumers
 * waiting in take or takeAll wake and retry; take returns items one at a time, takeAll empties the
 * queue into an array, and the timed forms give up with null.
 */
package com.cisco.cti.util;

public final class NonResizingBlockingQueue {
    private Object items[];
    private final int capacity;
    private int head = 0;
    /**
     * While count is at least 1, head indexes the oldest item and tail the newest; when count is 0
     * they are equal and the next item goes into that slot.
     */
    private int tail = 0;
    private Object lock = new Object();
    private int count = 0;

    public NonResizingBlockingQueue(int size) {
        this.capacity = size;
        this.items = new Object[this.capacity];
    }

    public final boolean isEmpty() {
        return this.count == 0;
    }

    public final boolean isFull() {
        return this.count == this.capacity;
    }

    public final int size() {
        return this.count;
    }

    private int nextIndex(int i) {
        return (i + 1) % this.items.length;
    }

    private void enqueue(Object x) {
        synchronized (this.lock) {
            // When full, count stays at capacity and the tail moves onto the oldest slot, so the
            // new item overwrites it. The head moves on to the next oldest, so the order is kept.
            if (this.count < this.capacity) ++this.count;
            else this.head = nextIndex(this.head);
            // Example with capacity 3 holding A, B, C at head 0 and tail 2: adding D moves head to
            // 1 and tail to 0, leaving B, C, D in order. When the queue was empty, count is now 1
            // and tail stays on the slot head already points to.
            if (this.count > 1) this.tail = nextIndex(this.tail);
            this.items[this.tail] = x;
            this.lock.notifyAll();
        }
    }

    private Object dequeue() {
        Object x = null;
        synchronized (this.lock) {
            if (this.count != 0) {
                x = this.items[this.head];
                // Nulling the slot lets the item be collected; head stays put for the last item so
                // it still equals tail when the queue is empty.
                this.items[this.head] = null;
                if (this.count > 1) this.head = nextIndex(this.head);
                --this.count;
            }
        }
        return x;
    }

    private Object[] drainAll() {
        Object result[] = null;
        synchronized (this.lock) {
            if (this.count != 0) {
                result = new Object[this.count];
                int index = this.head;
                int sindex = 0;
                while (sindex < this.count) {
                    result[sindex] = this.items[index];
                    this.items[index] = null;
                    ++sindex;
                    index = nextIndex(index);
                }
                // Items are copied oldest first, e.g. head 2, count 3, capacity 4 reads slots 2,
                // 3, 0; both indexes reset to 0 once the buffer is empty.
                this.head = this.tail = 0;
                this.count = 0;
            }
        }
        return result;
    }

    public final void put(Object x) throws InterruptedException {
        // Nulls are rejected because dequeue and drainAll signal an empty queue with null.
        if (x == null) throw new IllegalArgumentException();
        enqueue(x);
    }

    public final Object take() throws InterruptedException {
        // Thread.interrupted also clears the flag, so a pending interrupt is reported once as this
        // exception.
        if (Thread.interrupted()) throw new InterruptedException();
        Object x;
        synchronized (this.lock) {
            try {
                do {
                    x = dequeue();
                    if (x != null) {
                        break;
                    }
                    // enqueue calls notifyAll on every put.
                    this.lock.wait();
                } while (true);
            } catch (InterruptedException ex) {
                // Wakes the other waiters.
                this.lock.notifyAll();
                throw ex;
            }
        }
        return x;
    }

    public final Object take(long timeoutMillis) throws InterruptedException {
        if (Thread.interrupted()) throw new InterruptedException();
        synchronized (this.lock) {
            Object x = dequeue();
            if (x != null) {
                return x;
            }
            try {
                long timeoutSofar = timeoutMillis;
                // A timeout of 0 or less returns null right after one more check, which also keeps
                // wait(0), meaning no limit, from being reached.
                long startTime = timeoutMillis <= 0 ? 0 : System
                        .currentTimeMillis();
                for (;;) {
                    x = dequeue();
                    if (x != null || timeoutSofar <= 0) break;
                    this.lock.wait(timeoutSofar);
                    // Remaining time is recomputed after each wakeup: with 500 ms asked and 200 ms
                    // gone, the next wait is 300 ms.
                    timeoutSofar = timeoutMillis
                            - (System.currentTimeMillis() - startTime);
                }
                return x;
            } catch (InterruptedException ex) {
                this.lock.notifyAll();
                throw ex;
            }
        }
    }

    public final Object[] takeAll() throws InterruptedException {
        if (Thread.interrupted()) throw new InterruptedException();
        Object result[];
        synchronized (this.lock) {
            try {
                do {
                    result = drainAll();
                    if (result != null) {
                        break;
                    }
                    this.lock.wait();
                } while (true);
            } catch (InterruptedException ex) {
                this.lock.notifyAll();
                throw ex;
            }
        }
        return result;
    }

    public final Object[] takeAll(long timeoutMillis)
            throws InterruptedException {
        if (Thread.interrupted()) throw new InterruptedException();
        synchronized (this.lock) {
            Object result[] = drainAll();
            if (result != null) {
                return result;
            }
            try {
                long timeoutSofar = timeoutMillis;
                long startTime = timeoutMillis <= 0 ? 0 : System
                        .currentTimeMillis();
                for (;;) {
                    result = drainAll();
                    if (result != null || timeoutSofar <= 0) break;
                    this.lock.wait(timeoutSofar);
                    timeoutSofar = timeoutMillis
                            - (System.currentTimeMillis() - startTime);
                }
                return result;
            } catch (InterruptedException ex) {
                this.lock.notifyAll();
                throw ex;
            }
        }
    }
}
