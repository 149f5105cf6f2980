package com.cisco.jtapi;

import javax.telephony.Address;

/**
 * Provider event sent when a restricted address becomes usable again.
 */
public final class CiscoAddrActivatedEvImpl
extends ProvEvImpl
{
    Address address;

    CiscoAddrActivatedEvImpl(
        ProviderImpl p, Address _address)
    {
        // No cause is passed here, unlike the restricted events.
        super("CiscoAddrActivatedEv", p);
        address = _address;
    }

    public final int getID()
    {
        // Provider event IDs here sit in the 0x40000000 block.
        return 0x40000012;
    }

    public final Address getAddress()
    {
        return address;
    }
}
