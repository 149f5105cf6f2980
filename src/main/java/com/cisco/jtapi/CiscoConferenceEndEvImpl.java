/*
 * Conference end event. Beyond the conference details handed to its base, it records whether the
 * conference succeeded and which calls failed, returning both unchanged.
 */
package com.cisco.jtapi;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;

/**
 * Conference end event; also tells whether the conference succeeded and which consult calls
 * failed (null when none).
 */
public final class CiscoConferenceEndEvImpl extends CiscoConferenceEvImpl
{
    boolean success;
    /**
     * Same array reference passed in; it may be null when no call failed.
     */
    CallImpl[] failedCalls;

    CiscoConferenceEndEvImpl(CallImpl finalCall, int cause, int metaCode, CallImpl[] consultCalls,
            TerminalConnection[] heldControllers, TerminalConnection talkingController,
            AddressImpl originalControllerAddress, AddressImpl conferenceControllerAddress,
            boolean _success, CallImpl[] _failedCalls)
    {
        super("CiscoConferenceEndEv", finalCall, cause, metaCode, consultCalls, heldControllers,
                talkingController, originalControllerAddress, conferenceControllerAddress);
        success = _success;
        failedCalls = _failedCalls;
    }

    public final boolean isSuccess()
    {
        return success;
    }

    /**
     * Returns the stored CallImpl[] itself, not a copy, through a Call[] type; storing a Call that
     * is not a CallImpl into the result throws ArrayStoreException.
     */
    public final Call[] getFailedCalls()
    {
        return failedCalls;
    }

    public final int getID()
    {
        return 0x40003002;
    }
}
