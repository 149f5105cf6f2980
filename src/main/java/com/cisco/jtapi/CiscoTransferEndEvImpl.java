/*
 * Adds a success flag to the transfer data held by the base class; the flag is stored as given and
 * read by isSuccess. All call and controller arguments go to the base class unchanged, so only the
 * flag lives in this class.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Transfer end event; also tells whether the transfer succeeded.
 */
public final class CiscoTransferEndEvImpl extends CiscoTransferEvImpl
{
    boolean success;

    CiscoTransferEndEvImpl(CallImpl finalCall, int cause, int metaCode, CallImpl consultCall,
            TerminalConnection[] transferControllers, AddressImpl transferControllerAddress,
            TerminalConnection transferController, boolean _success)
    {
        super("CiscoTransferEndEv", finalCall, cause, metaCode, consultCall, transferControllers,
                transferControllerAddress, transferController);
        success = _success;
    }

    public final boolean isSuccess()
    {
        return success;
    }

    public final int getID()
    {
        return 0x40003005;
    }
}
