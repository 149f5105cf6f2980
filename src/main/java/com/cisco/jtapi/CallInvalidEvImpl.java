/*
 * Call event for a call becoming invalid; it forwards the call, cause, meta code and reason
 * unchanged to the base.
 */
package com.cisco.jtapi;

import javax.telephony.Call;

/**
 * Implementation of CallInvalidEv.
 */
public final class CallInvalidEvImpl extends CallEvImpl {

    CallInvalidEvImpl(Call call, int cause, int metaCode, int reason) {
        super("CallInvalidEv", call, cause, metaCode, reason);
    }

    public final int getID() {
        return 102;
    }
}
