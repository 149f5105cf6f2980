package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoIntercomAddress;

import javax.telephony.events.AddrEv;

/**
 * Address event sent when the intercom target of an intercom address changes; the new values are
 * read from the address.
 */
public final class CiscoAddrIntercomInfoChangedEvImpl extends AddrEvImpl
    implements AddrEv
{
    CiscoAddrIntercomInfoChangedEvImpl(String description, CiscoIntercomAddress address, int cause)
    {
        // The description comes from the caller. The cast throws ClassCastException if the address
        // is not also an IntraProviderAddress.
        super(description, (IntraProviderAddress) address, cause);
    }

    public final int getID()
    {
        return 0x40002009;
    }
}
