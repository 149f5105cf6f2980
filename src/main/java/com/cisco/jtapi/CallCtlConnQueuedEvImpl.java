/*
 * Call control connection event for a queued connection. On top of the shared connection event
 * arguments, it stores the count of calls queued ahead and returns it from getNumberInQueue.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;

/**
 * Implementation of CallCtlConnQueuedEv; also carries the number of calls queued ahead.
 */
public final class CallCtlConnQueuedEvImpl extends CallCtlConnEvImpl {
    /**
     * Stored unchecked; no range is enforced.
     */
    int numberInQueue;

    /**
     * numberInQueue sits between lastRedirectedAddress and callControlCause, and all three
     * trailing values are int, so swapping them compiles silently.
     */
    CallCtlConnQueuedEvImpl(Connection c, int cause, int metaCode, Address callingAddress, Terminal callingTerminal,
            Address calledAddress, Address lastRedirectedAddress, int numberInQueue, int callControlCause, int reason) {
        super("CallCtlConnQueuedEv", c, cause, metaCode, callingAddress, callingTerminal, calledAddress,
                lastRedirectedAddress, callControlCause, reason);
        this.numberInQueue = numberInQueue;
    }

    public final int getNumberInQueue() {
        return numberInQueue;
    }

    public final int getID() {
        return 212;
    }
}
