/*
 * Call event carrying a call's overall security status. The status is stored unchanged for
 * getCallSecurityStatus; the cause and reason go to the base.
 */
package com.cisco.jtapi;

import javax.telephony.Call;

/**
 * Call event carrying the call's new overall security status.
 */
public final class CiscoCallSecurityStatusChangedEvImpl extends CallEvImpl
{
    int callSecurityStatus;

    CiscoCallSecurityStatusChangedEvImpl(Call call, int _callSecurityStatus, int cause, int reason)
    {
        // The same cause is passed in two argument positions of the base constructor.
        super("CiscoCallSecurityStatusChangedEv", call, cause, cause, reason);
        callSecurityStatus = _callSecurityStatus;
    }

    public final int getCallSecurityStatus()
    {
        return callSecurityStatus;
    }

    public final int getID()
    {
        return 0x40003011;
    }
}
