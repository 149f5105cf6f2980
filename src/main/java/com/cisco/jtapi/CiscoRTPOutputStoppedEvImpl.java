package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event sent when the device stops the output RTP stream of a call. The call ID is
 * null when the call is unknown.
 */
public final class CiscoRTPOutputStoppedEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    CiscoCallID callID;
    RTPHandleImpl rtpHandle;
    int mediaConnectionMode;

    /**
     * No argument is checked. A null call ID is how an unknown call is marked.
     */
    CiscoRTPOutputStoppedEvImpl(TerminalImpl terminal, CiscoCallID _callID, RTPHandleImpl _rtpHandle,
            int _mediaConnectionMode)
    {
        // The cause is always 100 for this event.
        super("CiscoRTPOutputStoppedEv", terminal, 100);
        callID = _callID;
        rtpHandle = _rtpHandle;
        mediaConnectionMode = _mediaConnectionMode;
    }

    /**
     * May be null; check it before use.
     */
    public final CiscoCallID getCallID()
    {
        return callID;
    }

    public final CiscoRTPHandle getCiscoRTPHandle()
    {
        return rtpHandle;
    }

    public final int getMediaConnectionMode()
    {
        return mediaConnectionMode;
    }

    public final int getID()
    {
        return 0x40004004;
    }
}
