package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoOutOfServiceEv;

import javax.telephony.Terminal;
import javax.telephony.events.AddrEv;

/**
 * Address event sent when the address goes out of service on a terminal; the reason is the
 * event's cause (one of the CiscoOutOfServiceEv causes).
 */
public final class CiscoAddrOutOfServiceEvImpl extends AddrEvImpl
    implements AddrEv, CiscoOutOfServiceEv
{
    Terminal terminal;

    /**
     * The cause comes before the terminal here, the reverse of the recording config event; it
     * carries the out-of-service reason.
     */
    CiscoAddrOutOfServiceEvImpl(IntraProviderAddress address, int cause, Terminal _terminal)
    {
        super("CiscoAddrOutOfServiceEv", address, cause);
        terminal = _terminal;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }

    public final int getID()
    {
        return 0x40002003;
    }
}
