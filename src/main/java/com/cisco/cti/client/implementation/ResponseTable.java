package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Response;
import com.cisco.services.tracing.Trace;

import java.util.Hashtable;

/**
 * Matches responses to requests by sequence number. A request's number is entered before the
 * request is written, so a response that comes back before anyone waits for it is kept. The
 * responses of ignored requests are dropped.
 */
final class ResponseTable {

    private static final Object IGNORED = new Object();

    private static final Object PENDING = new Object();

    private final Provider provider;

    private final Trace trace;

    /** sequence number to PENDING, IGNORED or the Response received */
    private final Hashtable table = new Hashtable();

    private boolean cancelled = false;

    ResponseTable(Provider provider, Trace trace) {
        this.provider = provider;
        this.trace = trace;
    }

    final synchronized void expectResponse(int sequenceNumber) {
        // Call this before the request is written; otherwise a quick response finds no entry and
        // is dropped as unexpected.
        table.put(Integer.valueOf(sequenceNumber), PENDING);
    }

    final synchronized void ignoreResponse(int sequenceNumber) {
        table.put(Integer.valueOf(sequenceNumber), IGNORED);
    }

    final synchronized void handleResponse(Response response) {
        Integer key = Integer.valueOf(response.sequenceNumber);
        Object entry = table.get(key);
        // Only a waiting entry takes the response. A second response for the same number finds a
        // Response, not PENDING, so it is dropped and the first is kept.
        if (entry == PENDING) {
            table.put(key, response);
            notifyAll();
        } else {
            // An ignored number is removed once its response arrives; an unexpected one leaves the
            // table as it was.
            if (entry == IGNORED)
                table.remove(key);
            if (trace.isEnabled())
                trace.println(provider + " ResponseTable: dropping "
                        + (entry == IGNORED ? "ignored" : "unexpected") + " response " + response);
        }
    }

    /**
     * Returns the response to the request, or null if none came within the given milliseconds or
     * the table was cancelled.
     */
    final synchronized Response waitForResponse(int sequenceNumber, long timeout) {
        Integer key = Integer.valueOf(sequenceNumber);
        // The deadline is fixed once, so wake-ups for other responses don't stretch the wait. With
        // a timeout of 5000 and a wake-up after 2000, 3000 is left. A timeout of zero or less does
        // not wait at all.
        long end = System.currentTimeMillis() + timeout;
        long left = timeout;
        while (table.get(key) == PENDING && !cancelled && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and whatever has arrived is still returned.
                break;
            }
            left = end - System.currentTimeMillis();
        }
        // The entry is removed even on timeout, so a late response then counts as unexpected and
        // is dropped.
        Object entry = table.remove(key);
        return entry instanceof Response ? (Response) entry : null;
    }

    /**
     * Ends every wait: the session is gone and no more responses will come.
     */
    final synchronized void cancelAll() {
        // This is never cleared, so any later wait returns at once.
        cancelled = true;
        table.clear();
        notifyAll();
    }
}
