/*
 * Address event reporting the park state of a call on a park number. Every park detail is taken as
 * given in the constructor, stored in its own field and returned unchanged by a matching getter;
 * the caller's cause is kept by the base.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallID;

import javax.telephony.Terminal;
import javax.telephony.events.AddrEv;

/**
 * Address event reporting the park state of a call on a park number: where it is parked and who is
 * parked, as reported by the device. Cause 110 marks information on an existing park.
 */
public final class CiscoAddrParkStatusEvImpl extends AddrEvImpl
    implements AddrEv
{
    int parkStatus;
    String transactionID;
    CiscoCallID callID;
    String parkDN;
    String parkDNPartition;
    String parkedParty;
    String parkedPartyPartition;
    Terminal terminal;

    /**
     * Five String arguments in a row, transactionID through parkedPartyPartition, plus the
     * trailing int cause, mean a swapped argument still compiles; keep the order in step with the
     * fields.
     */
    CiscoAddrParkStatusEvImpl(IntraProviderAddress address, int _parkStatus, String _transactionID,
            CiscoCallID _callID, String _parkDN, String _parkDNPartition, String _parkedParty,
            String _parkedPartyPartition, Terminal _terminal, int cause)
    {
        // The cause is the last constructor argument but goes to the base first, ahead of the park
        // details.
        super("CiscoAddrParkStatusEv", address, cause);
        parkStatus = _parkStatus;
        transactionID = _transactionID;
        callID = _callID;
        parkDN = _parkDN;
        parkDNPartition = _parkDNPartition;
        parkedParty = _parkedParty;
        parkedPartyPartition = _parkedPartyPartition;
        terminal = _terminal;
    }

    public final int getParkStatus()
    {
        return parkStatus;
    }

    public final String getTransactionID()
    {
        return transactionID;
    }

    public final CiscoCallID getCallID()
    {
        return callID;
    }

    public final String getParkDN()
    {
        return parkDN;
    }

    public final String getParkDNPartition()
    {
        return parkDNPartition;
    }

    public final String getParkedParty()
    {
        return parkedParty;
    }

    public final String getParkedPartyPartition()
    {
        return parkedPartyPartition;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }

    public final int getID()
    {
        return 0x40002012;
    }
}
