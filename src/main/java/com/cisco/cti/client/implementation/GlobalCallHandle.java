/*
 * Immutable value that identifies a call globally by manager ID and call ID, and converts to and
 * from the client-side global call ID. Two handles are equal when both IDs match. The hash uses
 * callId alone, which stays consistent with that equality.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNGlobalCallID;

final public class GlobalCallHandle
{
    final int callManagerId;
    final int callId;

    GlobalCallHandle(int callManagerId, int callId)
    {
        this.callManagerId = callManagerId;
        this.callId = callId;
    }

    GlobalCallHandle()
    {
        this(0, 0);
    }

    //////////////////////////////////////////////////////////////////////

    public final boolean equals(Object o)
    {
        if (o != null && (o instanceof GlobalCallHandle)) {
            final GlobalCallHandle anotherGlobalCallHandle = (GlobalCallHandle)o;
            return (callId == anotherGlobalCallHandle.callId
                    && callManagerId == anotherGlobalCallHandle.callManagerId);
        } else {
            return false;
        }
    }

    public final int hashCode()
    {
        return callId;
    }

    public final String toString()
    {
        // Prints the call ID first, e.g. manager 2 and call 15 give (15/2).
        return "(" + callId + "/" + callManagerId + ")";
    }

    final CCNGlobalCallID toCCNGlobalCallID()
    {
        return new CCNGlobalCallID(callManagerId, callId);
    }

    static final GlobalCallHandle fromCCNGlobalCallID(CCNGlobalCallID callID)
    {
        // A null callID throws NullPointerException when its fields are read.
        return new GlobalCallHandle(callID.callManagerID, callID.callID);
    }

}
