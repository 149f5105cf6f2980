/*
 * Provider event for a restricted address becoming usable again on one terminal. It keeps the
 * address and terminal as given and returns each from its own getter.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * Provider event sent when a restricted address becomes usable again on one terminal.
 */
public final class CiscoAddrActivatedOnTerminalEvImpl
extends ProvEvImpl
{
    Address address;
    Terminal terminal;

    CiscoAddrActivatedOnTerminalEvImpl(
        ProviderImpl p, Address _address, Terminal _terminal)
    {
        // No cause is passed here, unlike the restricted-on-terminal event, so the base
        // constructor's two-argument form is used.
        super("CiscoAddrActivatedOnTerminalEv", p);
        address = _address;
        terminal = _terminal;
    }

    public final int getID()
    {
        return 0x40000014;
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
