/*
 * Base for address events: it keeps the address an event concerns and, when implementation tracing
 * is on, puts provider and address details in front of the event's description.
 */
package com.cisco.jtapi;

import javax.telephony.Address;

public abstract class AddrEvImpl extends EvImpl
{

    AddrEvImpl(String description, IntraProviderAddress address, int eventId)
    {
        // With tracing on, a description D becomes "(providerID) [name:partition] D". With tracing
        // off, D is passed on unchanged and the address is not queried.
        super(((ProviderImpl.traceModule.isJtapiImplTraceEnabled()) ? "(" + ((ProviderImpl)address.getProvider()).getProviderID() + ") [" + address.getName() + ":" + address.getPartition() + "] " + description : description), eventId);
        this.address = address;
    }

    public final Address getAddress()
    {
        return address;
    }

    IntraProviderAddress address;
}
