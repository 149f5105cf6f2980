/*
 * Holds the data of a transfer-start event: CiscoTransferEvImpl receives the final and consult
 * calls, cause, meta code and transfer controllers under the name "CiscoTransferStartEv", and this
 * class adds the controller's line name.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Transfer start event; also names the line of the transfer controller.
 */
public final class CiscoTransferStartEvImpl extends CiscoTransferEvImpl
{
    /**
     * Stored as passed, null included, and returned unchanged by getLineName.
     */
    String lineName;

    CiscoTransferStartEvImpl(CallImpl finalCall, int cause, int metaCode, CallImpl consultCall,
            TerminalConnection[] transferControllers, AddressImpl transferControllerAddress,
            TerminalConnection transferController, String _lineName)
    {
        super("CiscoTransferStartEv", finalCall, cause, metaCode, consultCall, transferControllers,
                transferControllerAddress, transferController);
        lineName = _lineName;
    }

    /**
     * Used before the final call exists.
     */
    CiscoTransferStartEvImpl(int cause, int metaCode, CallImpl consultCall,
            TerminalConnection[] transferControllers, AddressImpl transferControllerAddress,
            TerminalConnection transferController, String _lineName)
    {
        // Chains with null as the final call; the other arguments pass through in the same order.
        this(null, cause, metaCode, consultCall, transferControllers, transferControllerAddress,
                transferController, _lineName);
    }

    public final String getLineName()
    {
        return lineName;
    }

    public final int getID()
    {
        return 0x40003006;
    }
}
