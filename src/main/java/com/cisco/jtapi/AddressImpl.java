/*
 * Abstract base for a telephony address. It keeps the address's name, partition, display name,
 * owning provider and service status, and a list of the connections currently on it. Concrete
 * subclasses supply terminals, observers, capabilities, forwarding, do-not-disturb,
 * message-waiting and auto-accept behaviour. Package code adds and removes connections as calls
 * come and go, and getConnections gives callers an array snapshot of that list. All three
 * connection methods lock the list object itself, so they can run on different threads without a
 * separate lock on the address.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoAddressCallInfo;

import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlAddress;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.capabilities.AddressCapabilities;

public abstract class AddressImpl extends ObjectContainerImpl implements CiscoAddress, CallControlAddress
{
	ProviderImpl provider;
	/**
	 * Connections currently on this address. Every access in this class synchronizes on this list
	 * object, so a subclass touching it must hold the same lock to stay consistent with those
	 * methods.
	 */
	VectorLight connections = new VectorLight();
	String name;
	String displayName;
	/**
	 * Starts as IN_SERVICE (1). setStatus overwrites it with any int and does no range check.
	 */
	int status = AddressImpl.IN_SERVICE;
	boolean flagged = false;
	String partition;
	/**
	 * Captured from the provider once in the constructor and never updated by this class.
	 */
	private String providerId = "";

	final void addConnection(Connection connection)
	{
		synchronized(this.connections)
		{
			this.connections.addElement(connection);
		}
	}

	final void removeConnection(Connection connection)
	{
		synchronized(this.connections)
		{
			this.connections.removeElement(connection);
		}
	}

	/**
	 * Calls provider.getProviderID() immediately, so a null provider fails here with a
	 * NullPointerException.
	 */
	AddressImpl(String name,String partition,ProviderImpl provider)
	{
		this.name = name;
		this.provider = provider;
		this.providerId = provider.getProviderID();
		this.partition = partition;
	}

	public String getPartition()
	{
		return this.partition;
	}

	/**
	 * Returns only the name, so two addresses with the same name in different partitions print
	 * alike; toPrintString tells them apart.
	 */
	public final String toString()
	{
		return this.getName();
	}

	/**
	 * For name 1000 in partition Internal this gives 1000:Internal, and a null partition prints as
	 * 1000:null.
	 */
	public final String toPrintString()
	{
		return this.getName() + ":" + this.getPartition();
	}

	abstract boolean isActive()
	;

	final void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}

	void setStatus(int paramInt)
	{
		this.status = paramInt;
	}

	public final String getName()
	{
		return this.name;
	}

	public final String getDisplayName()
	{
		return this.displayName;
	}

	public final void setDisplayName(String s)
	{
		this.displayName = s;
	}

	public final Provider getProvider()
	{
		return this.provider;
	}

	/**
	 * Copies the list under its lock, so the returned array does not change after the call. It
	 * returns null rather than an empty array when no connection is present, so callers must check
	 * for null.
	 */
	public final Connection[] getConnections()
	{
		int i;
		synchronized(this.connections)
		{
			i = this.connections.size();
			if(i > 0)
			{
				Connection connection[] = new Connection[i];
				this.connections.copyInto(connection);
				return connection;
			}
		}
		return null;
	}

	public abstract Terminal[] getTerminals()
	;

	public abstract Terminal[] getInServiceAddrTerminals()
	;

	public abstract Terminal getTerminal(ICCNLine c)
	;

	public abstract void addObserver(AddressObserver addressobserver) throws ResourceUnavailableException, MethodNotSupportedException
	;

	public abstract void addCallObserver(CallObserver callobserver) throws ResourceUnavailableException, MethodNotSupportedException
	;

	public abstract AddressObserver[] getObservers()
	;

	public abstract CallObserver[] getCallObservers()
	;

	public abstract void removeObserver(AddressObserver addressobserver)
	;

	public abstract void removeCallObserver(CallObserver callobserver)
	;

	public abstract AddressCapabilities getCapabilities()
	;

	/**
	 * The terminal argument is not used, so every terminal gets the same address-wide capabilities
	 * from getCapabilities().
	 */
	public final AddressCapabilities getAddressCapabilities(Terminal terminal)
	throws InvalidArgumentException, PlatformException
	{
		return this.getCapabilities();
	}

	public abstract int getType()
	;

	/**
	 * Delegates to getState, so it reports 0 unless a subclass overrides getState.
	 */
	public int getRegistrationState()
	{
		return getState();
	}

	public int getState()
	{
		int state = 0;
		return state;
	}

	public abstract void setRingerStatus(int i)
	throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException
	;

	public abstract void clearCallConnections()
	throws PrivilegeViolationException
	;

	public abstract void setForwarding(CallControlForwarding acallcontrolforwarding[])
	throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException
	;

	public abstract CallControlForwarding[] getForwarding()
	throws MethodNotSupportedException
	;

	public abstract void cancelForwarding()
	throws MethodNotSupportedException, InvalidStateException
	;

	public abstract boolean getDoNotDisturb()
	throws MethodNotSupportedException
	;

	public abstract void setDoNotDisturb(boolean flag)
	throws MethodNotSupportedException, InvalidStateException
	;

	public abstract boolean getMessageWaiting()
	throws MethodNotSupportedException
	;

	public abstract void setMessageWaiting(boolean flag)
	throws MethodNotSupportedException, InvalidStateException
	;

	public abstract CiscoAddressCallInfo getAddressCallInfo(Terminal terminal)
	;
    @Override
	public abstract void setAutoAcceptStatus(int i, Terminal terminal) throws PlatformException, InvalidStateException, MethodNotSupportedException;
    @Override
	public abstract int getAutoAcceptStatus(Terminal terminal) throws PlatformException, InvalidStateException, MethodNotSupportedException;
    @Override
	public abstract int getRecordingConfig(Terminal terminal) throws PlatformException, InvalidStateException, MethodNotSupportedException;

	/**
	 * This is a compile-time constant, so the status field initializer above can use it even
	 * though it is declared later.
	 */
	private static final int IN_SERVICE = 1;
}
