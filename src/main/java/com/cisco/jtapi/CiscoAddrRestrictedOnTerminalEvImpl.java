package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * Provider event sent when an address is restricted on one terminal; the reason is the event's
 * cause.
 */
public final class CiscoAddrRestrictedOnTerminalEvImpl
extends ProvEvImpl
{
    Address address;
    Terminal terminal;

    /**
     * The cause is last, after the terminal. The activated-on-terminal event takes no cause at
     * all.
     */
    CiscoAddrRestrictedOnTerminalEvImpl(
        ProviderImpl p, Address _address, Terminal _terminal, int cause)
    {
        super("CiscoAddrRestrictedOnTerminalEv", p, cause);
        address = _address;
        terminal = _terminal;
    }

    public final int getID()
    {
        return 0x40000015;
    }

    public final Address getAddress()
    {
        return address;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }
}
