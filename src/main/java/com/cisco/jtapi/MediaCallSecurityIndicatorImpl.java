package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPHandle;

/**
 * Media security indicator of one call leg, as given in a terminal snapshot. The call ID is null
 * when the call is unknown. The CCN call ID is not kept: the RTP handle is built from it.
 */
public final class MediaCallSecurityIndicatorImpl
{
    CiscoCallID callID;
    RTPHandleImpl rtpHandle;
    int securityIndicator;

    /**
     * The remaining arguments are stored as given, with no copy and no check.
     */
    MediaCallSecurityIndicatorImpl(CiscoCallID _callID, CCNCallID _ccnCallID, RTPHandleImpl _rtpHandle,
            int _securityIndicator)
    {
        callID = _callID;
        rtpHandle = _rtpHandle;
        securityIndicator = _securityIndicator;
    }

    public final CiscoCallID getCallID()
    {
        return callID;
    }

    /**
     * Returns the same handle object that was passed in, not a copy.
     */
    public final CiscoRTPHandle getCiscoRTPHandle()
    {
        return rtpHandle;
    }

    public final int getSecurityIndicator()
    {
        return securityIndicator;
    }
}
