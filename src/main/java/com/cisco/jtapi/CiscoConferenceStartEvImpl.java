/*
 * Builds the conference start event from the shared conference data plus a device name, and getID
 * returns its fixed identifier. The second constructor covers the time before the final call
 * exists by passing null. The base class then reports the event on the first non-null consult
 * call.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Conference start event; also names the device of the conference controller.
 */
public final class CiscoConferenceStartEvImpl extends CiscoConferenceEvImpl
{
    String deviceName;

    CiscoConferenceStartEvImpl(CallImpl finalCall, int cause, int metaCode, CallImpl[] consultCalls,
            TerminalConnection[] heldControllers, TerminalConnection talkingController,
            AddressImpl originalControllerAddress, AddressImpl conferenceControllerAddress, String _deviceName)
    {
        super("CiscoConferenceStartEv", finalCall, cause, metaCode, consultCalls, heldControllers,
                talkingController, originalControllerAddress, conferenceControllerAddress);
        deviceName = _deviceName;
    }

    /**
     * Used before the final call exists.
     */
    CiscoConferenceStartEvImpl(int cause, int metaCode, CallImpl[] consultCalls,
            TerminalConnection[] heldControllers, TerminalConnection talkingController,
            AddressImpl originalControllerAddress, AddressImpl conferenceControllerAddress, String _deviceName)
    {
        // Delegating keeps a single place where the fields are set. The null here makes the base
        // class fall back to the consult calls.
        this(null, cause, metaCode, consultCalls, heldControllers, talkingController,
                originalControllerAddress, conferenceControllerAddress, _deviceName);
    }

    public final String getDeviceName()
    {
        return deviceName;
    }

    public final int getID()
    {
        // Fixed identifier of this event type; every instance returns the same value.
        return 0x40003003;
    }
}
