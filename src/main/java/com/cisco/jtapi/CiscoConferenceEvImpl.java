/*
 * Holds the data shared by the conference events. The constructor stores each argument unchanged
 * and first picks the call the event is reported on, and the final getters hand back the same
 * references. The owning call is chosen by a static helper before any field is set, so a subclass
 * only supplies its description and its own extra data.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

/**
 * Base of the conference start and end events: the calls joined, the controllers and their
 * addresses. Any of them may be null.
 */
public abstract class CiscoConferenceEvImpl extends CallEvImpl
{
    CallImpl finalCall;
    CallImpl[] consultCalls;
    TerminalConnection[] heldControllers;
    TerminalConnection talkingController;
    AddressImpl originalControllerAddress;
    AddressImpl conferenceControllerAddress;

    CiscoConferenceEvImpl(String description, CallImpl _finalCall, int cause, int metaCode, CallImpl[] _consultCalls,
            TerminalConnection[] _heldControllers, TerminalConnection _talkingController,
            AddressImpl _originalControllerAddress, AddressImpl _conferenceControllerAddress)
    {
        // The call is chosen by a static method because the superclass constructor must run before
        // any instance field holds a value.
        super(description, eventCall(_finalCall, _consultCalls), cause, metaCode, 12);
        finalCall = _finalCall;
        consultCalls = _consultCalls;
        heldControllers = _heldControllers;
        talkingController = _talkingController;
        originalControllerAddress = _originalControllerAddress;
        conferenceControllerAddress = _conferenceControllerAddress;
    }

    /**
     * The event belongs to the final call; without one, to the first consult call there is.
     */
    private static Call eventCall(CallImpl finalCall, CallImpl[] consultCalls)
    {
        // The consult calls are scanned only when there is no final call. For example, a null
        // final call with consult calls {null, c2} gives c2, and a null final call with a null or
        // all-null array gives null.
        if (finalCall == null && consultCalls != null)
        {
            for (int i = 0; i < consultCalls.length; i++)
            {
                if (consultCalls[i] != null)
                {
                    return consultCalls[i];
                }
            }
        }
        return finalCall;
    }

    public final Call getFinalCall()
    {
        return finalCall;
    }

    public final Call[] getConsultCalls()
    {
        // Returns the array the constructor got, not a copy, so changes a caller makes to its
        // elements show up in this event too.
        return consultCalls;
    }

    public final TerminalConnection[] getHeldConferenceControllers()
    {
        return heldControllers;
    }

    public final TerminalConnection getTalkingConferenceController()
    {
        return talkingController;
    }

    public final Address getOriginalControllerAddress()
    {
        return originalControllerAddress;
    }

    public final Address getConferenceControllerAddress()
    {
        return conferenceControllerAddress;
    }
}
