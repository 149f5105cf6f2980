package com.cisco.cti.client.implementation;

/**
 * Identifies an open line by call manager and line id, as the line open response returns them.
 * The no-argument handle is the shared "closed" sentinel.
 */
public final class LineHandle
{
    final int callManagerId;
    final int lineId;

    LineHandle(int callManagerId, int lineId)
    {
        this.callManagerId = callManagerId;
        this.lineId = lineId;
    }

    /**
     * This builds the (0,0) sentinel. It equals any other handle with both fields zero.
     */
    LineHandle()
    {
        this(0, 0);
    }

    //////////////////////////////////////////////////////////////////////

    public final boolean equals(Object o)
    {
        if (o != null && (o instanceof LineHandle)) {
            final LineHandle anotherLineHandle = (LineHandle)o;
            return (lineId == anotherLineHandle.lineId
                    && callManagerId == anotherLineHandle.callManagerId);
        } else {
            return false;
        }
    }

    public final int hashCode()
    {
        // Only the line id is hashed. Handles that differ only by call manager share a bucket.
        return lineId;
    }

    public final String toString()
    {
        return "(" + callManagerId + "," + lineId + ")";
    }

}
