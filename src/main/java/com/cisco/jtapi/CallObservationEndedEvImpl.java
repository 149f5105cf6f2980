package com.cisco.jtapi;

import javax.telephony.events.CallObservationEndedEv;

/**
 * Implementation of CallObservationEndedEv. The observed object may be a call or a terminal, so
 * it is taken as a CallObservable; getCall returns null when it is not a call.
 */
public final class CallObservationEndedEvImpl extends CallEvImpl
    implements CallObservationEndedEv {

    /**
     * Uses the six-argument CallEvImpl constructor so that ciscoCause can be passed along with
     * cause; the caller supplies no meta code.
     */
    CallObservationEndedEvImpl(CallObservable observed, int cause, int ciscoCause, int reason) {
        // 136 is the default meta code, as in the shorter CallEvImpl constructors.
        super("CallObservationEndedEv", observed, cause, ciscoCause, 136, reason);
    }

    public final int getID() {
        return 103;
    }
}
