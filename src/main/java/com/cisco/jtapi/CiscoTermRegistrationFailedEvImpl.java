/*
 * Reports a failed device registration as a terminal event that carries the error code exactly as
 * given. The code is not checked here, and the value sent to the superclass as its third argument
 * is always 100.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermRegistrationFailedEv;

/**
 * Media terminal event reporting why the device registration failed.
 */
public final class CiscoTermRegistrationFailedEvImpl extends TermEvImpl
    implements CiscoTermRegistrationFailedEv
{
    int errorCode;

    CiscoTermRegistrationFailedEvImpl(TerminalImpl terminal, int _errorCode)
    {
        super("CiscoTermRegistrationFailedEv", terminal, 100);
        errorCode = _errorCode;
    }

    public final int getErrorCode()
    {
        return errorCode;
    }

    public final int getID()
    {
        return 0x40001011;
    }
}
