/*
 * Immutable value that identifies a call leg by manager ID and leg ID, and also holds flags and a
 * state. Equality compares all four fields, while the printed form and the converted client ID
 * carry only the manager and leg IDs.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallID;

public final class CallHandle
{
    final int callLegID;
    final int callManagerID;
    final int callFlags;
    final int state;

    CallHandle(int callManagerID, int callLegID, int callFlags, int state) {
        this.callManagerID = callManagerID;
        this.callLegID = callLegID;
        this.callFlags = callFlags;
        this.state = state;
    }

    /**
     * Gives an all-zero handle, which equals any other handle built with four zeros.
     */
    CallHandle() {
        this(0, 0, 0, 0);
    }

    //////////////////////////////////////////////////////////////////////

    public final boolean equals(Object o) {

        if (o != null && (o instanceof CallHandle)) {
            final CallHandle anotherCallHandle = (CallHandle)o;
            return (callLegID == anotherCallHandle.callLegID &&
                    callManagerID == anotherCallHandle.callManagerID &&
                    callFlags == anotherCallHandle.callFlags &&
                    state == anotherCallHandle.state);
        } else {
            return false;
        }
    }

    /**
     * The hash uses callLegID alone, which stays consistent with equals. Handles that differ only in
     * the other fields share a hash.
     */
    public final int hashCode() {
        return callLegID;
    }

    /**
     * Flags and state are not printed, so two unequal handles can print the same text, e.g. (1,7)
     * for both.
     */
    public final String toString() {
        return "(" + callManagerID + "," + callLegID + ")";
    }

    final CCNCallID toCCNCallID() {
        return new CCNCallID(callManagerID, callLegID);
    }

}
