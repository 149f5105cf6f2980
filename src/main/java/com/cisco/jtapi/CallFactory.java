package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Call;

/**
 * CallFactory needs to do the following:
 *
 * 1.  Keep a map of Calls by Global Call IDs
 * 2.  Create and store new calls
 * 3.  Get calls by Global Call IDs, creating if necessary
 */

public final class CallFactory
{
	/**
	 * The provider for the calls
	 */
	ProviderImpl				provider;
	/**
	 *	A map of Call objects by their Global Call IDs
	 */
	Hashtable					callsByID;
	/**
	 *	A map of alias Global Call IDs to Call objects
	 */
	Hashtable					aliases;


	/**
	 *	Constructor
	 *	@param provider The provider that created this object
	 */
	CallFactory(ProviderImpl provider)
	{
		this.callsByID	= new Hashtable();
		this.aliases	= new Hashtable();

		this.provider	= provider;
	}

	/**
	 *	Get the call manager object for the given Global Call ID.
	 *  If the call already exists, it is found with the findCall method.
	 *  If not, it is created with the createCall method.
	 *	@param globalCallID	The Global Call ID of the call (and call manager)
	 *					to find or create
	 *	@return The CallManager object
	 */
	final CallManager getCallManager2(CCNGlobalCallID globalCallID)
	{
		Object		new_call = null;
		CallImpl	call = this.findCall(globalCallID); // If call exists  
		// A missing call is created and registered, so a non-null ID always yields a call manager.
		// A null ID makes both lookups return null, and the dereference below then throws.
		if (call == null)   // need a new one for this call
		{   
			ProviderImpl.traceModule.traceJtapiImpl(provider + " getCallManager() Creating new Call/CallManager");
			call = this.createCall(globalCallID);
		}
		else
		{
			ProviderImpl.traceModule.traceJtapiImpl(provider + " getCallManager() Found existing CallManager");
		} 
		return (call.callManager);
	}

	/**
	 *	This method tries to find the call for the given Global Call ID,
	 *  and return the call manager for that call.
	 *	@param globalCallID	the global call id for the call
	 *	@return  The call manager for the call with the given global call id
	 */
	final CallManager findCallManager(CCNGlobalCallID globalCallID)
	{
		Object call = this.findCall(globalCallID); // If call exists  
		if (call != null)   // If we have the Call,
		{   
			return ((CallImpl)call).callManager;		
		}
		return null;
	}
	
	/**
	 *  This method tries to find a call associated with the given global call id.
	 *	@param globalCallID The global call id for the call
	 *	@return The call associated with the given global call id
	 */
	final CallImpl findCall(CCNGlobalCallID globalCallID)
	{
		CallImpl	call = null; 

		// A null ID returns null instead of reaching Hashtable.get, which rejects null keys.
		if (globalCallID != null)
		{
			call = (CallImpl)callsByID.get(globalCallID);
		}


		return call;
	}		

	/**
	 *  This method creates a call for the given global call id.
	 *	@param globalCallID The global call id for the call to create
	 *	@return The newly created call, or null if the global call id is null
	 */
	final CallImpl createCall(CCNGlobalCallID globalCallID)
	{
		CallImpl	call = null;

		// Hashtable.put rejects null keys, so a null ID returns null and registers nothing.
		if (globalCallID != null)
		{
			call = new CallImpl(provider,globalCallID);  
			// An existing entry for the same ID is replaced, and the old call is no longer
			// reachable from this map.
			callsByID.put(globalCallID, call);
		}		
		
		return call;
	}
	
	final void removeCall(CCNGlobalCallID globalCallID)
	{
		// Hashtable.remove throws on a null key, so callers must pass a non-null ID.
		callsByID.remove(globalCallID);	
	}

	final void removeAlias(CCNGlobalCallID globalCallID)
	{
		if(globalCallID != null){
			aliases.remove(globalCallID);	
		}	
	}
	 
	/**
	 *	Adds to the alias list an alias call id for the given call
	 *	@param call The call to associate the alias with
	 *	@param globalCallID The global call id that is the real call id for the call
	 *	@param aliasCallID The global call id that is an alias call id for the call
	 */
	final void addAlias(
		ICCNCall		call,
		CCNGlobalCallID	globalCallID,
		CCNGlobalCallID	aliasCallID)
	{
		//	Make sure that the alias is not already mapped to a call.
		if(findCall(aliasCallID) == null){
						
			// The guard above looks only in callsByID, not in aliases. An ID that is already an
			// alias can therefore be remapped.
			CallImpl cm = findCall(globalCallID); 
			
			if (cm != null)  // this is if exists
			{   
				// The alias maps straight to the CallImpl. If the real ID is not registered,
				// nothing is stored.
				aliases.put(aliasCallID, cm);
			} 
		}
	}
	
	/**
	 * getCalls() returns an array of all existing call-objects retained by
	 * this provider.
	 *	@return Call[]		the array of Call objects retained by this 
	 *						provider, or null if there are none
	 */
	final Call[] getCalls()
	{
		Call[]          elems = null;
		VectorLight	    v = new VectorLight();
		Call			call = null;
		
		try {		    
			// Hashtable methods lock on the table itself, so holding this lock makes puts and
			// removes wait until the enumeration ends.
			synchronized (callsByID) {
			    Enumeration e = callsByID.elements();
			    if (e != null) {
					while (e.hasMoreElements()) 
					{
					    call = (Call)e.nextElement();
					    // Each call is kept once even if it sits in the table under more than one
					    // ID.
					    if(!v.contains(call)){
							v.addElement(call);
					    }
					}
			    }
			}
		} catch (Exception e) {
			// Calls may be deleted while the table is being enumerated
			if(ProviderImpl.traceModule.isJtapiTraceEnabled()){
				ProviderImpl.traceModule.traceJtapi("Exception thrown as call is deleted during getCalls"+e);
			} 
		}
		// Returns null, not an empty array, when there are no calls.
		if (!v.isEmpty())
		{
			elems = new Call[v.size()];
			v.copyInto((Object[])elems);
		}
		return elems;
	}

}
