package com.cisco.jtapi;

import java.util.Hashtable;

/**
 * This class is responsible for creating the ConferenceManager per Conference
 * operation With ConferenceID as unique id.
 * 
 */
public final class ConferenceFactory {

    ProviderImpl provider;

    /**
     * Keys are Integer-wrapped conference IDs and values are their ConferenceManager, so there is
     * at most one manager per ID.
     */
    Hashtable conferenceManagers;

    /**
     * Constructor initializes the member variables.
     * 
     * @param provider is ProviderImpl Object.
     */
    ConferenceFactory(ProviderImpl provider) {
        conferenceManagers = new Hashtable();

        this.provider = provider;
    }

    /**
     * This function will create a new ConferenceManager Object for the given
     * conferenceID if it does not already exist.
     * 
     * @param  conferenceID is conference ID passed by CCN.
     * @return ConferenceManager is cisco specific class.
     */
    final ConferenceManager getOrCreateConferenceManager(int conferenceID) {
        ConferenceManager cffMgr = null;
        
        // Convert Conference ID to Integer object.
        Integer cIDInteger = new Integer(conferenceID);
        // Hashtable matches keys by Integer equality, so a newly boxed Integer with the same value
        // finds the stored entry.
        cffMgr = (ConferenceManager) conferenceManagers.get(cIDInteger);
        
        // A manager is created only when none is stored, so repeated calls for one ID return the
        // same instance until it is removed.
        if (cffMgr == null) {
            cffMgr = new ConferenceManager(provider, conferenceID);
            conferenceManagers.put(cIDInteger, cffMgr);
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule
                        .traceJtapiImpl("ConferenceFactory: ConferenceManager created"
                                + conferenceID);
            }
        }
        return cffMgr;
    }

    /**
     * This function will delete an existing ConferenceManager Object for the
     * given conferenceID.
     * 
     * @param conferenceID is conference ID passed by CCN.
     */
    final void removeConferenceManager(int conferenceID) {

        // Removing an ID that has no manager leaves the table unchanged.
        conferenceManagers.remove(new Integer(conferenceID));
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("ConferenceFactory: ConferenceManager deleted"
                    + conferenceID);
        }
    }

    /**
     * This function clears/deletes all the ConferenceManager objects currently
     * held in the Hashtable.
     */
    final void clearConferenceManagers() {
        // Only the table entries are dropped; the managers' own state is not touched.
        conferenceManagers.clear();
    }

    /**
     * This function searches out an existing ConferenceManager Object for the
     * given conferenceID. Returns null if ConferenceManager not found.
     * 
     * @param conferenceID is conference ID passed by CCN.
     * @return ConferenceManager is cisco specific class.
     */
    final ConferenceManager findConferenceManager(int conferenceID) {
        ConferenceManager cffMgr = null;
        // Unlike getOrCreateConferenceManager, this never creates an entry.
        cffMgr = (ConferenceManager) conferenceManagers.get(new Integer(
                conferenceID));
        return cffMgr;
    }
}
