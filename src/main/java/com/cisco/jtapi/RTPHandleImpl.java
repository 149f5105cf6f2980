/*
 * Wraps a call leg as an RTP handle: the superclass packs the call leg ID and call manager ID into
 * one int, which getHandle returns, while equals compares only the stored CCNCallID.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.jtapi.extensions.CiscoRTPHandle;

public class RTPHandleImpl extends UniqueID implements CiscoRTPHandle {
    CCNCallID ccnCallId;
    ICCNCall call;
    TerminalImpl terminal;

    /**
     * For callLegID 5 and callManagerID 2 the packed handle is (2 << 24) | 5 = 33554437. callId
     * must not be null, because its fields are read before anything is stored.
     */
    RTPHandleImpl(CCNCallID callId, ICCNCall call, TerminalImpl terminal) {
        super(callId.callLegID, callId.callManagerID);
        this.ccnCallId = callId;
        this.call = call;
        this.terminal = terminal;
    }

    final CCNCallID getCcnCallId() {
        return this.ccnCallId;
    }

    final ICCNCall getCall() {
        return this.call;
    }

    final TerminalImpl getCallLegID() {
        return this.terminal;
    }

    public final int getHandle() {
        return this.intValue();
    }

    public final boolean equals(Object other){

        if(other == null || !(other instanceof RTPHandleImpl)) {
            return false;
        }else {
            RTPHandleImpl rtpHandle = (RTPHandleImpl) other;
            return (this.ccnCallId.equals(rtpHandle.ccnCallId));
        }
        
    }

   
}
// End of file RTPHandleImpl.java
