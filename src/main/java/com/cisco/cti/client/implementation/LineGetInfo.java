/*
 * Wraps a line info response as ICCNLineInfo. Capability flags and counts are returned straight
 * from the response fields. Calls, global call ids and forwarding are rebuilt into fresh
 * collections on every request, and a null array in the response yields an empty result.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.protocol.LineGetInfoResponse;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serves ICCNLineInfo from a LineGetInfoResponse. Calls are resolved against the line's own calls
 * when they are asked for; a call the line no longer holds is left out. The provider is the
 * line's own and is not needed here.
 */
final class LineGetInfo implements ICCNLineInfo
{
    private final LineGetInfoResponse info;
    private final Line line;

    LineGetInfo(LineGetInfoResponse info, Line line, Provider provider)
    {
        this.info = info;
        this.line = line;
    }

    public final boolean CanBlindTransfer()
    {
        return info.canBlindTransfer;
    }

    public final boolean CanCompleteCall()
    {
        return info.canCompleteCall;
    }

    public final boolean CanConference()
    {
        return info.canConference;
    }

    public final boolean CanForward()
    {
        return info.canForward;
    }

    public final boolean CanHold()
    {
        return info.canHold;
    }

    public final boolean CanPark()
    {
        return info.canPark;
    }

    public final boolean CanTransfer()
    {
        return info.canTransfer;
    }

    /**
     * Each reported leg is looked up on the line by call manager and leg id; a leg the line does
     * not hold gives null and is skipped, so the result can be shorter than the response's call
     * list.
     */
    public final Enumeration EnumerateCalls()
    {
        Vector calls = new Vector();
        for (int i = 0; info.calls != null && i < info.calls.length; i++) {
            Call call = line.getLineCall(info.calls[i].callManagerID, info.calls[i].callLegID);
            if (call != null) {
                calls.addElement(call);
            }
        }
        return calls.elements();
    }

    /**
     * Unlike EnumerateCalls, this makes no lookup; each entry becomes a new CCNGlobalCallID, so
     * every reported call appears.
     */
    public final Enumeration EnumerateGlobalCallIDs()
    {
        Vector ids = new Vector();
        for (int i = 0; info.globalCalls != null && i < info.globalCalls.length; i++) {
            ids.addElement(new CCNGlobalCallID(info.globalCalls[i].callManagerID, info.globalCalls[i].callID));
        }
        return ids.elements();
    }

    public final ICCNLine getLine()
    {
        return line;
    }

    /**
     * The counts are the server's figures and are not recomputed from the call lists.
     */
    public final int getNumActiveCalls()
    {
        return info.numActiveCalls;
    }

    public final int getMaxActiveCalls()
    {
        return info.maxActiveCalls;
    }

    public final int getNumCallsOnHold()
    {
        return info.numCallsOnHold;
    }

    public final int getMaxCallsOnHold()
    {
        return info.maxCallsOnHold;
    }

    public final int getNumHoldPending()
    {
        return info.numHoldPending;
    }

    public final int getNumParkedCalls()
    {
        return info.numParkedCalls;
    }

    public final int getMessageWaitingLampMode()
    {
        return info.messageWaitingLampMode;
    }

    /**
     * Entries with a null destination are skipped, and a repeated forward type overwrites the
     * earlier entry; for example, type 1 with "2000" and type 2 with null give a table holding
     * only 1 mapped to "2000".
     */
    public final Hashtable getCtiForwardInfo()
    {
        Hashtable forwardInfo = new Hashtable();
        for (int i = 0; info.forwardInfo != null && i < info.forwardInfo.length; i++) {
            if (info.forwardInfo[i].CallFwdDestination != null) {
                forwardInfo.put(new Integer(info.forwardInfo[i].CfwdType), info.forwardInfo[i].CallFwdDestination);
            }
        }
        return forwardInfo;
    }
}
