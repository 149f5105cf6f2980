/*
 * Packs the parameters of a request to open a media channel into a terminal event. The constructor
 * stores the RTP handle and the four integer settings unchanged, and the getters return them, the
 * handle through its extension interface type. Nothing is checked or converted, so each value is
 * exactly what the creator passed.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMediaOpenLogicalChannelEv;
import com.cisco.jtapi.extensions.CiscoRTPHandle;

/**
 * Terminal event asking the application to open a media channel for the call leg of the handle.
 */
public final class CiscoMediaOpenLogicalChannelEvImpl extends TermEvImpl
    implements CiscoMediaOpenLogicalChannelEv
{
    RTPHandleImpl rtpHandle;
    int packetSize;
    int payloadType;
    int mediaConnectionMode;
    int addressingModeForMedia;

    CiscoMediaOpenLogicalChannelEvImpl(TerminalImpl terminal, RTPHandleImpl _rtpHandle, int _packetSize,
            int _payloadType, int _mediaConnectionMode, int _addressingModeForMedia)
    {
        // The third superclass argument is fixed at 100 for every instance instead of coming from
        // the caller.
        super("CiscoMediaOpenLogicalChannelEv", terminal, 100);
        rtpHandle = _rtpHandle;
        packetSize = _packetSize;
        payloadType = _payloadType;
        mediaConnectionMode = _mediaConnectionMode;
        addressingModeForMedia = _addressingModeForMedia;
    }

    public final int getPacketSize()
    {
        return packetSize;
    }

    public final int getPayLoadType()
    {
        return payloadType;
    }

    /**
     * The concrete handle is returned as the CiscoRTPHandle interface the event type declares.
     */
    public final CiscoRTPHandle getCiscoRTPHandle()
    {
        return rtpHandle;
    }

    public final int getMediaConnectionMode()
    {
        return mediaConnectionMode;
    }

    public final int getAddressingModeForMedia()
    {
        return addressingModeForMedia;
    }

    public final int getID()
    {
        return 0x40004005;
    }
}
