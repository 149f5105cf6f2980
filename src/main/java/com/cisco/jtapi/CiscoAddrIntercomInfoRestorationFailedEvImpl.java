package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoIntercomAddress;

import javax.telephony.events.AddrEv;

/**
 * Address event sent when the intercom target of an intercom address could not be restored.
 */
public final class CiscoAddrIntercomInfoRestorationFailedEvImpl extends AddrEvImpl
    implements AddrEv
{
    CiscoAddrIntercomInfoRestorationFailedEvImpl(String description, CiscoIntercomAddress address, int cause)
    {
        // The description is supplied by the caller. The cast fails with ClassCastException unless
        // the address is an IntraProviderAddress.
        super(description, (IntraProviderAddress) address, cause);
    }

    public final int getID()
    {
        return 0x40002010;
    }
}
