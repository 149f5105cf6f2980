package com.cisco.jtapi;

import javax.telephony.Address;

/**
 * Provider event sent when an address is restricted; the reason is the event's cause.
 */
public final class CiscoAddrRestrictedEvImpl
extends ProvEvImpl
{
    Address address;

    CiscoAddrRestrictedEvImpl(
        ProviderImpl p, Address _address, int cause)
    {
        // Unlike the activated event, the cause is passed on; it carries the reason for the
        // restriction.
        super("CiscoAddrRestrictedEv", p, cause);
        address = _address;
    }

    public final int getID()
    {
        return 0x40000010;
    }

    public final Address getAddress()
    {
        return address;
    }
}
