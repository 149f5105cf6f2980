package com.cisco.cti.client;

/**
 * Identifies one call leg by call manager and leg id. Used as a table key, so two ids are equal
 * when both fields match.
 */
public final class CCNCallID
{
    /**
     * The fields are public and mutable. Do not change them while the id is a table key, or the id
     * will no longer be found.
     */
    public int callManagerID;
    public int callLegID;

    public CCNCallID(int callManagerID, int callLegID)
    {
        this.callManagerID = callManagerID;
        this.callLegID = callLegID;
    }

    public final boolean equals(Object obj)
    {
        if (obj instanceof CCNCallID) {
            CCNCallID c = (CCNCallID)obj;
            return callManagerID == c.callManagerID && callLegID == c.callLegID;
        }
        return false;
    }

    public final int hashCode()
    {
        // Only the leg id is hashed. Equal ids share it, so ids that differ only by call manager
        // fall into the same bucket.
        return callLegID;
    }

    public final String toString()
    {
        return CTITrace.callIDToString(this);
    }
}
