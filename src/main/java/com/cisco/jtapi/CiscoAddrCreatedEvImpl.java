/*
 * Provider event announcing a newly created address; it stores the address passed in and returns a
 * fixed event ID from getID.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrCreatedEv;

import javax.telephony.Address;

public final class CiscoAddrCreatedEvImpl
extends ProvEvImpl
implements CiscoAddrCreatedEv
{
    Address	address;
    CiscoAddrCreatedEvImpl(
        ProviderImpl    p,
        Address			a)
    {
        super( "CiscoAddrCreatedEv", p );
        this.address = a;
    }
    
    public final int getID()
    {
        return 1073750017;
    }
    public final  Address getAddress()
    {
        return address;
    }
}
