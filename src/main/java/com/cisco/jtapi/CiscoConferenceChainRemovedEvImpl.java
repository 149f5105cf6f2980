/*
 * Call event raised when a connection leaves a conference chain; it is tied to that connection's
 * call and exposes both the chain and the removed connection.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConferenceChain;
import com.cisco.jtapi.extensions.CiscoConferenceChainRemovedEv;

import javax.telephony.Connection;

public class CiscoConferenceChainRemovedEvImpl 
        extends CallEvImpl
        implements CiscoConferenceChainRemovedEv
{
    private CiscoConferenceChain conferenceChain;    
    private Connection removedConnection;  
    CiscoConferenceChainRemovedEvImpl(
                    CiscoConferenceChain chain, 
                    Connection connection, 
                    int cause,
                    int ciscoCause)
    {
        // Uses the CallEvImpl constructor that takes ID, ciscoCause and feature reason, so cause
        // fills the ID position, 12 is the feature reason, and CallEvImpl supplies cause 136. A
        // null connection throws at getCall.
        super(  "CiscoConferenceChainRemovedEv",
                connection.getCall(),
                cause,
                ciscoCause,
                12); 
        this.conferenceChain = chain;
        this.removedConnection = connection;
    }
    
    public final int getID()
    {
        return 1073754128;
    }
    
    public final Connection getRemovedConnection()
    {
        return removedConnection;
    }
    
    public final CiscoConferenceChain getConferenceChain()
    {
        return conferenceChain;
    }
    
}
