package com.cisco.jtapi;

import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.events.CallCtlAddrForwardEv;
import javax.telephony.events.AddrEv;

/**
 * Implementation of CallCtlAddrForwardEv: the forwarding now set on the address, or null when
 * forwarding is off.
 */
public final class CallCtlAddrFwdEvImpl extends AddrEvImpl
    implements AddrEv, CallCtlAddrForwardEv
{
    CallControlForwarding[] forwarding;

    CallCtlAddrFwdEvImpl(IntraProviderAddress address, CallControlForwarding[] _forwarding)
    {
        // The cause is always 100 here, whatever triggered the change.
        super("CallCtlAddrForwardEv", address, 100);
        forwarding = _forwarding;
    }

    /**
     * Returns the stored array itself, so a change made through it is seen by every later caller.
     */
    public final CallControlForwarding[] getForwarding()
    {
        return forwarding;
    }

    public final int getID()
    {
        return 201;
    }
}
