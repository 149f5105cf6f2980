/*
 * Wraps a global call ID together with the call it identifies, passing the ID's call number and
 * call-manager number to the UniqueID superclass. Equality compares only the wrapped global IDs,
 * so two wrappers holding different call objects match whenever their IDs do.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoCallID;

public
class CallIDImpl
	extends UniqueID
	implements CiscoCallID

{
	// instance data
	CCNGlobalCallID	globalCallID;
	CiscoCall		call;

	public CallIDImpl(CCNGlobalCallID id, CiscoCall c)
	{
		// A null id throws here, before any field is set.
		super(id.callID, id.callManagerID);
		this.globalCallID	= id;
		this.call			= c;
	}

	public final CiscoCall getCall()
	{
		return call;
	}
	public final boolean equals(Object o)
	{
		if ((o != null) && (o instanceof CallIDImpl) )
		{
			return globalCallID.equals(((CallIDImpl)o).globalCallID);
		}
		else
		{
			return false;
		}
	}
	
	public final int getCallManagerID()
	{
		return globalCallID.callManagerID;
	}
	
	public final int getGlobalCallID()
	{
		return globalCallID.callID;
	}	
}
