/*
 * Registry of BargeManager objects for one provider, indexing each manager three ways: by its
 * numeric id, by the target call's global call id and by the initiator call's global call id.
 * getBargeManager creates and registers a manager the first time an id is seen. The find methods
 * look a manager up from either call side, and removeBargeManager or reset drop the entries.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;

import java.util.Hashtable;

public final class BargeFactory
{

	BargeFactory(ProviderImpl providerImpl)
	{
		this.bargeManagersById = new Hashtable();
		this.bargeManagersByTarget = new Hashtable();
		this.bargeManagersByInitiator = new Hashtable();
		this.provider = providerImpl;
	}

	/**
	 * Lookup is by id only, so a later call with a known id returns the existing manager and
	 * ignores the call ids passed. Hashtable rejects null keys, so both call ids must be non-null
	 * when a manager is created.
	 */
	final BargeManager getBargeManager(int managerId, CCNGlobalCallID targetCallId, CCNGlobalCallID initiatorCallId)
	{
		Integer integer = null;
		integer = new Integer(managerId);
		BargeManager bargemanager = null;
		bargemanager = (BargeManager)this.bargeManagersById.get(integer);
		if(bargemanager == null)
		{
			bargemanager = new BargeManager(this.provider, managerId, this, targetCallId, initiatorCallId);
			this.bargeManagersById.put(integer, bargemanager);
			this.bargeManagersByTarget.put(targetCallId, bargemanager);
			this.bargeManagersByInitiator.put(initiatorCallId, bargemanager);
			ProviderImpl.traceModule.traceJtapiImpl("BargeFactory:getBargeManager Creating BargeManager BargeManagerID=" + integer + " Target=" + targetCallId + " Initiator=" + initiatorCallId);
		}
		return bargemanager;
	}

	/**
	 * Removes all three index entries. The call ids must match those used at creation, or their
	 * entries stay in the call-id maps.
	 */
	final void removeBargeManager(int managerId, CCNGlobalCallID targetCallId, CCNGlobalCallID initiatorCallId)
	{
		Integer integer = new Integer(managerId);
		this.bargeManagersById.remove(integer);
		this.bargeManagersByTarget.remove(targetCallId);
		this.bargeManagersByInitiator.remove(initiatorCallId);
	}

	final void reset()
	{
		this.bargeManagersById.clear();
		this.bargeManagersByTarget.clear();
		this.bargeManagersByInitiator.clear();
	}

	/**
	 * Checks the target index first, so a call id found in both maps resolves to the target-side
	 * manager.
	 */
	final BargeManager findBargeManagerByCallID(CCNGlobalCallID globalcallid)
	{
		Integer integer = null;
		BargeManager bargemanager = null;
		bargemanager = (BargeManager)this.bargeManagersByTarget.get(globalcallid);
		if(bargemanager == null)
		{
			bargemanager = (BargeManager)this.bargeManagersByInitiator.get(globalcallid);
		}
		return bargemanager;
	}

	final BargeManager findBargeManagerByID(int managerId)
	{
		Integer integer = new Integer(managerId);
		return (BargeManager)this.bargeManagersById.get(integer);
	}

	ProviderImpl provider;
	Hashtable bargeManagersById;
	Hashtable bargeManagersByTarget;
	Hashtable bargeManagersByInitiator;
}
