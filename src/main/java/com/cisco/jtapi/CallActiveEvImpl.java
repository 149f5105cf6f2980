/*
 * Call event for a call becoming active; the call, cause, meta code and reason all pass unchanged
 * to the base call event.
 */
package com.cisco.jtapi;

import javax.telephony.Call;

/**
 * Implementation of CallActiveEv.
 */
public final class CallActiveEvImpl extends CallEvImpl {

    CallActiveEvImpl(Call call, int cause, int metaCode, int reason) {
        super("CallActiveEv", call, cause, metaCode, reason);
    }

    public final int getID() {
        return 101;
    }
}
