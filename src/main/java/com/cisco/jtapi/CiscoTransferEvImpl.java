package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

/**
 * Base of the transfer start and end events: the final and consult calls and the transfer
 * controllers. The event belongs to the final call, or to the consult call while there is no
 * final call.
 */
public abstract class CiscoTransferEvImpl extends CallEvImpl
{
    CallImpl finalCall;
    CallImpl consultCall;
    TerminalConnection[] transferControllers;
    AddressImpl transferControllerAddress;
    TerminalConnection transferController;

    CiscoTransferEvImpl(String description, CallImpl _finalCall, int cause, int metaCode, CallImpl _consultCall,
            TerminalConnection[] _transferControllers, AddressImpl _transferControllerAddress,
            TerminalConnection _transferController)
    {
        // Example: a null final call with consult call C gives C. If both are null, the event has
        // no call. The fixed last argument 12 matches the conference events.
        super(description, _finalCall != null ? _finalCall : _consultCall, cause, metaCode, 12);
        finalCall = _finalCall;
        consultCall = _consultCall;
        transferControllers = _transferControllers;
        transferControllerAddress = _transferControllerAddress;
        transferController = _transferController;
    }

    public final Call getFinalCall()
    {
        return finalCall;
    }

    public final Call getConsultCall()
    {
        return consultCall;
    }

    /**
     * Returns the stored array, not a copy; it may be null.
     */
    public final TerminalConnection[] getTransferControllers()
    {
        return transferControllers;
    }

    public final Address getTransferControllerAddress()
    {
        return transferControllerAddress;
    }

    /**
     * May be null; the constructor checks none of the controller arguments.
     */
    public final TerminalConnection getTransferController()
    {
        return transferController;
    }
}
