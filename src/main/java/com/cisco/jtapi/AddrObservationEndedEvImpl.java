/*
 * Address event telling observers that observation of an address has ended; unlike most address
 * events here, its cause is supplied by the caller.
 */
package com.cisco.jtapi;

import javax.telephony.events.AddrObservationEndedEv;

/**
 * Implementation of AddrObservationEndedEv.
 */
public final class AddrObservationEndedEvImpl extends AddrEvImpl
    implements AddrObservationEndedEv
{
    AddrObservationEndedEvImpl(IntraProviderAddress address, int cause)
    {
        super("AddrObservationEndedEv", address, cause);
    }

    public final int getID()
    {
        return 100;
    }
}
