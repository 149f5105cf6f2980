package com.cisco.cti.client;

/**
 * Identifies a call across its legs by call manager and call id. Used as a table key, so two ids
 * are equal when both fields match.
 */
public final class CCNGlobalCallID
{
    public int callManagerID;
    public int callID;

    /**
     * The fields are public and mutable. Do not change them while the id is a table key, or
     * lookups will miss it.
     */
    public CCNGlobalCallID(int callManagerID, int callID)
    {
        this.callManagerID = callManagerID;
        this.callID = callID;
    }

    public final boolean equals(Object obj)
    {
        if (obj instanceof CCNGlobalCallID) {
            CCNGlobalCallID c = (CCNGlobalCallID)obj;
            return callManagerID == c.callManagerID && callID == c.callID;
        }
        return false;
    }

    public final int hashCode()
    {
        // Only the call id is hashed. This stays consistent with equals, and ids that differ only
        // by call manager collide.
        return callID;
    }

    public final String toString()
    {
        return CTITrace.globalCallIDToString(this);
    }
}
