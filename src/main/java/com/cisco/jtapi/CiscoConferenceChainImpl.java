/*
 * Tracks the connections that make up one conference chain and derives the distinct calls they
 * belong to. The chain starts with one connection, grows through addConnection and shrinks through
 * removeConnection. Once the last connection is removed, the chain deregisters itself from the
 * provider's conference-chain factory. All access to the connection list is synchronized on that
 * list, and the query methods copy it into new arrays, returning null rather than an empty array
 * when the chain is empty.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoConferenceChain;

import java.util.Enumeration;

import javax.telephony.Connection;

public class CiscoConferenceChainImpl implements CiscoConferenceChain
{
    /**
     * Serves both as the member list and as the lock for every method that reads or changes it.
     */
    private VectorLight connections = null;
    private ProviderImpl provider;
    
    CiscoConferenceChainImpl(ProviderImpl provider, Connection connection)
    {
        connections = new VectorLight();
        connections.addElement(connection);
        this.provider = provider;
        // Concatenating this runs toString and so getChainedConferenceCalls; the first connection
        // is added beforehand, so it shows in the trace.
        if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
            ProviderImpl.traceModule.traceJtapiImpl(this.provider + " Creating " + this);
        }
    }
    
    /** 
     * String form of the conference chain
     */
    public final String toString()
    {
        CiscoCall calls[] = null;
        StringBuffer s = new StringBuffer();
        s.append(" CiscoConferenceChain : ");
            
        calls = getChainedConferenceCalls();
        // calls is null for an empty chain, and the loop condition guards against that.
        for(int i = 0; (calls!= null) && (i < calls.length ); i++){
                s.append(" call:"+i+" : "+calls[i]);
        }
        return s.toString();
    }
    
    /**
     * Add a connection to the conference chain
     */
    public final void addConnection(Connection connection)
    {
        synchronized(connections){
            // A connection that contains already reports is ignored, and nothing is traced for it.
            if(!connections.contains(connection)) {
                connections.addElement(connection);
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled() ) {
                        ProviderImpl.traceModule.traceJtapiImpl(provider  + " Updating " + this);
                }
            }
        }
    }    
    
    /**
     * Remove a connection from the conference chain
     */
    public final void removeConnection(Connection connection)
    {
        synchronized(connections){
            connections.removeElement(connection);
            // If the chain is empty, remove it from the provider's chain factory
            if(connections.isEmpty()){
                // Runs while the list lock is still held, so the factory is called from inside
                // this synchronized block.
                provider.getConferenceChainFactory().removeChain(this);
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled() ) {
                    ProviderImpl.traceModule.traceJtapiImpl(provider + " Deleting " + this);
                }    
            }
        }
    } 
    
    /**
     * Return array of connections in the chain
     */
    public final Connection[] getChainedConferenceConnections()
    {
        Connection arrcon[] = null;
        synchronized(connections){
            
            if (!connections.isEmpty())
            {
                arrcon = new Connection[connections.size()];
                connections.copyInto((Object[])arrcon);
            }
        }
        return arrcon;
    }
    
    /**
     * Return the array of calls the chained connections belong to
     * for the conference chain
     */     
    public final CiscoCall[] getChainedConferenceCalls()
    {
        CiscoCall[]     arrcall=null;
        VectorLight cons = new VectorLight(); 
        
        synchronized(connections){
            if (!connections.isEmpty())
            {
                Enumeration conenum = connections.elements();
                while (conenum.hasMoreElements())
                {
                    // Every connection's call is cast to CallImpl, so a call of another type
                    // throws ClassCastException here.
                    CallImpl temp = (CallImpl)((Connection)conenum.nextElement()).getCall();
                    // Deduplicates by call in first-seen order: connections on calls A, A and B
                    // give the array [A, B].
                    if(!cons.contains(temp)){
                        cons.addElement(temp);
                    }
                }
            }
        }
        
        // The array is built outside the lock, from the local cons list rather than the shared
        // connections.
        if (!cons.isEmpty())
        {
            arrcall = new CiscoCall[cons.size()];
            cons.copyInto((Object[])arrcall);
        }
        
        return arrcall;
    }  
    
}
