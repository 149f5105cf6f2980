/*
 * Provider event reporting that an address was added to a terminal. It carries both objects
 * exactly as given and reports a fixed event ID through getID, independent of the address or
 * terminal it holds.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrAddedToTerminalEv;

import javax.telephony.Address;
import javax.telephony.Terminal;

public final class CiscoAddrAddedToTerminalEvImpl
extends ProvEvImpl
implements CiscoAddrAddedToTerminalEv
{
    Address     address;
    Terminal    terminal;
    CiscoAddrAddedToTerminalEvImpl(
        ProviderImpl p,
        Address _address,
        Terminal _terminal)
    {
        super( "CiscoAddrAddedToTerminalEv", p );
        this.address  = _address;
        this.terminal = _terminal;
    }
    
    public final int getID()
    {
        return 1073750022;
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
