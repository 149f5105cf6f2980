/*
 * Provider event announcing that an address was removed; it holds the address given to it and
 * returns a fixed event ID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrRemovedEv;

import javax.telephony.Address;

public final class CiscoAddrRemovedEvImpl
extends ProvEvImpl
implements CiscoAddrRemovedEv
{
    Address		address;
    CiscoAddrRemovedEvImpl(
        ProviderImpl    p,
        Address			a)
    {
        super( "CiscoAddrRemovedEv", p );
        this.address = a;
    }
    
    public final int getID()
    {
        return 1073750020;
    }
    public final  Address getAddress()
    {
        return address;
    }
}
