package com.cisco.jtapi;

import javax.telephony.Call;

/**
 * Call event sent when a feature on the call was cancelled; the related call is null when unknown.
 */
public final class CiscoCallFeatureCancelledEvImpl extends CallEvImpl
{
    Call relatedCall;

    CiscoCallFeatureCancelledEvImpl(Call call, int cause, int reason, Call _relatedCall)
    {
        // The cause also fills the meta code slot, so both report the same value.
        super("CiscoCallFeatureCancelledEv", call, cause, cause, reason);
        relatedCall = _relatedCall;
    }

    public final Call getRelatedCall()
    {
        return relatedCall;
    }

    public final int getID()
    {
        return 0x40003012;
    }
}
