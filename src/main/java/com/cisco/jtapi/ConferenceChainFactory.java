/*
 * Keeps a per-provider table from string keys to conference chain objects, so that lookups by
 * bridge ID or address name return one shared chain. getConferenceChain looks up the call's local
 * conference bridge ID first, then the connection's address name. It creates a chain when neither
 * lookup finds one and registers the chain under both keys. removeChain drops every key that
 * points at a given chain, and getChainByKey does a plain lookup.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ConferenceChainFactory
{
    ProviderImpl provider;
    Hashtable chains;

    ConferenceChainFactory(ProviderImpl _provider)
    {
        chains = new Hashtable();
        provider = _provider;
    }

    final CiscoConferenceChainImpl getChainByKey(String key)
    {
        return (CiscoConferenceChainImpl)chains.get(key);
    }

    final CiscoConferenceChainImpl getConferenceChain(ConnectionImpl connection)
    {
        CallImpl call = (CallImpl)connection.getCall();
        if(call.getLocalConferenceBridgeId() == null)
        {
            if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl(" CiscoConferenceChainFactory.getConferenceChain() : possible error returning null !! call.getLocalConferenceBridgeId() is null ");
            // Without a bridge ID there is no primary key, and Hashtable rejects null keys, so
            // null is returned and no chain is created.
            return null;
        }
        CiscoConferenceChainImpl chain = (CiscoConferenceChainImpl)chains.get(call.getLocalConferenceBridgeId());
        if(chain == null)
            chain = (CiscoConferenceChainImpl)chains.get(connection.getAddress().getName());
        if(chain == null)
            chain = new CiscoConferenceChainImpl(provider, connection);
        // Both keys are put on every call, so a chain found only by address name also becomes
        // reachable by the bridge ID, and the reverse.
        chains.put(call.getLocalConferenceBridgeId(), chain);
        chains.put(connection.getAddress().getName(), chain);
        return chain;
    }

    final void removeChain(CiscoConferenceChainImpl ccchain)
    {
        Enumeration tmpKeys = chains.keys();
        // One chain may sit under several keys, for example a bridge ID and an address name, so
        // all matching keys are collected first and removed afterwards.
        VectorLight toRemove = new VectorLight();
        while(tmpKeys.hasMoreElements()) 
        {
            String key = (String)tmpKeys.nextElement();
            CiscoConferenceChainImpl tmpchain = (CiscoConferenceChainImpl)chains.get(key);
            if(tmpchain.equals(ccchain))
                toRemove.addElement(key);
        }
        tmpKeys = toRemove.elements();
        while(tmpKeys.hasMoreElements()) 
            chains.remove(tmpKeys.nextElement());
    }
}
