package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallID;

/**
 * Identifies one call by call manager, call id, flags and state. Two handles are equal only when
 * all four fields match.
 */
public final class CallHandle
{
    final int callId;
    final int callManagerId;
    final int callFlags;
    final int state;

    CallHandle(int callManagerId, int callId, int callFlags, int state) {
        this.callManagerId = callManagerId;
        this.callId = callId;
        this.callFlags = callFlags;
        this.state = state;
    }

    CallHandle() {
        this(0, 0, 0, 0);
    }

    //////////////////////////////////////////////////////////////////////

    public final boolean equals(Object o) {

        if (o != null && (o instanceof CallHandle)) {
            final CallHandle anotherCallHandle = (CallHandle)o;
            return (callId == anotherCallHandle.callId &&
                    callManagerId == anotherCallHandle.callManagerId &&
                    callFlags == anotherCallHandle.callFlags &&
                    state == anotherCallHandle.state);
        } else {
            return false;
        }
    }

    /**
     * The hash uses callId alone, which stays consistent with equals. Handles that differ only in
     * the other fields share a hash.
     */
    public final int hashCode() {
        return callId;
    }

    /**
     * Flags and state are left out, so two unequal handles can print the same text.
     */
    public final String toString() {
        return "(" + callManagerId + "," + callId + ")";
    }

    final CCNCallID toCCNCallID() {
        return new CCNCallID(callManagerId, callId);
    }

}
