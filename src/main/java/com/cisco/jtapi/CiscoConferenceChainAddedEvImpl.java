/*
 * Call event raised when a connection joins a conference chain; it is tied to that connection's
 * call and exposes both the chain and the added connection.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConferenceChain;
import com.cisco.jtapi.extensions.CiscoConferenceChainAddedEv;

import javax.telephony.Connection;

public class CiscoConferenceChainAddedEvImpl 
        extends CallEvImpl
        implements CiscoConferenceChainAddedEv
{
    private CiscoConferenceChain conferenceChain;    
    private Connection addedConnection;    
     
    CiscoConferenceChainAddedEvImpl(
                    CiscoConferenceChain chain, 
                    Connection connection, 
                    int cause,
                    int ciscoCause)
    {
        // Uses the CallEvImpl constructor that takes ID, ciscoCause and feature reason, so cause
        // fills the ID position, 12 is the feature reason, and CallEvImpl supplies cause 136. A
        // null connection throws at getCall.
        super(  "CiscoConferenceChainAddedEv",
                connection.getCall(),
                cause, ciscoCause,
                12); 
        this.conferenceChain = chain;
        this.addedConnection = connection;
    }
    
    public final int getID()
    {
        return 1073754121;
    }
    
    public final Connection getAddedConnection()
    {
        return addedConnection;
    }
    
    public final CiscoConferenceChain getConferenceChain()
    {
        return conferenceChain;
    }

}
