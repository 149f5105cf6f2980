/*
 * Keeps one TransferManager per integer ID for a provider; each is created on first request and
 * dropped by ID or all together.
 */
package com.cisco.jtapi;

import java.util.Hashtable;

public final class TransferFactory
{
    Hashtable managers;
    ProviderImpl provider;

    TransferFactory(ProviderImpl pi)
    {
        managers = new Hashtable();
        provider = pi;
    }

    /**
     * Returns the manager stored for tmID, or else creates, stores and traces a new one, so a
     * later call with the same ID gets that same object.
     */
    final TransferManager getOrCreateTransferManager(int tmID)
    {
        TransferManager tm = null;

        Integer i = new Integer(tmID);
        Object object = null;
        tm = (TransferManager)managers.get(i);

        if(tm == null)
        {
            tm = new TransferManager(provider, tmID, this);
            managers.put(i, tm);

            if(ProviderImpl.traceModule.isJtapiTraceEnabled())
                ProviderImpl.traceModule.traceJtapi("TranferFactory: TransferManager created"+tmID);
        }

        return tm;
    }

    final void removeTransferManager(int tmID)
    {
        managers.remove(new Integer(tmID));
        if(ProviderImpl.traceModule.isJtapiTraceEnabled())
            ProviderImpl.traceModule.traceJtapi("TranferFactory: TransferManager deleted"+tmID);
    }

    final void clearTransferManagers(){
        managers.clear();

    }    

    /**
     * Unlike getOrCreateTransferManager, returns null for an unknown ID and never creates a
     * manager.
     */
    final TransferManager findTransferManager(int tmID)
    {
        return (TransferManager)managers.get(new Integer(tmID));
    }
}
