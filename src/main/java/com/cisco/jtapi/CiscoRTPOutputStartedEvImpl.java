/*
 * Reports the start of an output RTP stream as a terminal event. It holds the stream properties,
 * the call ID, the RTP handle and the media connection mode. The constructor stores them
 * unchanged, and the getters return the concrete properties and handle through their extension
 * interface types.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event sent when the device starts the output RTP stream of a call. The call ID is
 * null when the call is unknown.
 */
public final class CiscoRTPOutputStartedEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    RTPOutputProperties rtpOutputProperties;
    CiscoCallID callID;
    RTPHandleImpl rtpHandle;
    int mediaConnectionMode;

    CiscoRTPOutputStartedEvImpl(TerminalImpl terminal, RTPOutputProperties properties, CiscoCallID _callID,
            RTPHandleImpl _rtpHandle, int _mediaConnectionMode)
    {
        // The third superclass argument is fixed at 100, unlike the properties and the mode, which
        // come from the caller.
        super("CiscoRTPOutputStartedEv", terminal, 100);
        rtpOutputProperties = properties;
        callID = _callID;
        rtpHandle = _rtpHandle;
        mediaConnectionMode = _mediaConnectionMode;
    }

    /**
     * Returns the stored properties object itself, typed as the CiscoRTPOutputProperties
     * interface.
     */
    public final CiscoRTPOutputProperties getRTPOutputProperties()
    {
        return rtpOutputProperties;
    }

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
        return 0x40004003;
    }
}
