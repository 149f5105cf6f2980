package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoTermEv;

/**
 * Terminal event carrying the encryption key of the input RTP stream of a call. The key info is
 * null unless the security indicator is 0; the call ID is null when the call is unknown.
 */
public final class CiscoRTPInputKeyEvImpl extends TermEvImpl
    implements CiscoTermEv
{
    CiscoCallID callID;
    RTPHandleImpl rtpHandle;
    int securityIndicator;
    MediaEncryptionKeyInfo keyInfo;

    /**
     * Nothing here ties the key info to the indicator. The caller must pass null key info unless
     * the indicator is 0.
     */
    CiscoRTPInputKeyEvImpl(TerminalImpl terminal, CiscoCallID _callID, RTPHandleImpl _rtpHandle,
            int _securityIndicator, MediaEncryptionKeyInfo _keyInfo)
    {
        // The cause is always 100 for this event.
        super("CiscoRTPInputKeyEv", terminal, 100);
        callID = _callID;
        rtpHandle = _rtpHandle;
        securityIndicator = _securityIndicator;
        keyInfo = _keyInfo;
    }

    public final CiscoCallID getCallID()
    {
        return callID;
    }

    public final CiscoRTPHandle getCiscoRTPHandle()
    {
        return rtpHandle;
    }

    public final int getSecurityIndicator()
    {
        return securityIndicator;
    }

    /**
     * Check getSecurityIndicator first; this may be null.
     */
    public final MediaEncryptionKeyInfo getMediaEncryptionKeyInfo()
    {
        return keyInfo;
    }

    public final int getID()
    {
        return 0x40004006;
    }
}
