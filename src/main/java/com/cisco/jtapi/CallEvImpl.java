package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

/**
 * Abstract class for Call and Call Control Event Implementations
 */
public abstract class CallEvImpl
	extends EvImpl
	implements CiscoCallEv
{
	/**
	 * The Call object that the implemented Event is associated with.
	 */
	CallImpl		call;
	/**
	 *	The calling address of the call that this event
	 *  is associated with
	 */
	Address			callingAddress;
	/**
	 *	The calling terminal of the call that this event is
	 *  associated with
	 */
	Terminal		callingTerminal;
	/**
	 *	The called address of the call that this event is associated with
	 */
	Address			calledAddress;
	/**
	 * 	The last redirected address of the call that this event is
	 *  associated with
	 */
	Address			lastRedirectedAddress;

	/**
	 * Kept here as well as passed to the superclass, so getCiscoCause can return it directly.
	 */
	int ciscoCause;

	CallEvImpl(
		String description,
		Call call,
		int ID,
		int ciscoCause,
		int cause,
		int featureReason)
	{
		// The Call must also implement CallObservable, or this cast throws ClassCastException.
		this(
			description,
			(CallObservable)call,
			ID,
			ciscoCause,
			cause,
			featureReason);
	}

	// constructor
	CallEvImpl(
		String description,
		CallObservable co,
		int ID,
		int ciscoCause,
		int cause,
		int featureReason)
	{
		// The prefix is built only when info tracing is on, so the provider and call ID lookups
		// are skipped otherwise. A CallImpl gives "(providerID) callID description"; any other
		// observable uses its toString.
		super(
			ProviderImpl.traceModule.isJtapiTraceEnabled() ?
				(
				(co instanceof CallImpl ?
					(
					"(" + ((ProviderImpl)((CallImpl)co).getProvider()).getProviderID() + ") " +
					((CallImpl)co).getCallID().toString()
					)
					: co.toString()
					) +
				" " +
				description
				)
				: description,
			ID,
			cause,
			featureReason,
			ciscoCause);

		this.ciscoCause = ciscoCause;

		// Only a CallImpl observable sets call. For anything else getCall returns null.
		if(co instanceof CallImpl){
			call = (CallImpl)co;
		}
	}
	
	CallEvImpl(
		String description,
		Call call,
		int ID,
		int ciscoCause,
		int featureReason)
	{
		// This overload supplies the fixed cause 136, as do the Connection and TerminalConnection
		// overloads below.
		this(
			description,
			call,
			ID,
			ciscoCause,
			136,
			featureReason);
	}

	/**
	 *  Constructor
	 *	@param description A String describing the event
	 *	@param connection  A Connection object that the event is associated with
 	 *	@param ID The identifier for the event
	 *	@param cause The reason the event was issued
	 *	@param featureReason The reason a feature change may have been generated
	 */
	CallEvImpl(
		String description,
		Connection connection,
		int ID,
		int ciscoCause,
		int cause,
		int featureReason)
	{
		// connection must be non-null; its call becomes the event's observable.
		this(description, connection.getCall(), ID, ciscoCause, cause, featureReason);
	}

	CallEvImpl(
		String description,
		Connection connection,
		int ID,
		int ciscoCause,
		int featureReason)
	{
		this(description,
			connection,
			ID,
			ciscoCause,
			136,
			featureReason);
	}

	/**
	 *  Constructor
	 *	@param description A String describing the event
	 *	@param termConnection
	 *	@param ID The identifier for the event
	 *	@param cause The reason the event was generated
	 *	@param featureReason The reason a feature change may have been generated
	 */
	CallEvImpl(
		String description,
		TerminalConnection termConnection,
		int ID,
		int ciscoCause,
		int cause,
		int featureReason)
	{ 
		// termConnection must be non-null; the event is tied to the call of its connection.
		this(description, termConnection.getConnection().getCall(), 
 				ID, ciscoCause, cause, featureReason);
	}
	
	CallEvImpl(
		String description,
		TerminalConnection termConnection,
		int ID,
		int ciscoCause,
		int featureReason)
	{
		this(description,
			termConnection,
			ID,
			ciscoCause,
			136,
			featureReason);
	}

	/**
	 *	This method gets the Call object that is associated with the Event
	 *  @return A Call object associated with the Event
	 */
	public final Call		getCall()
	{
		return call;
	}
	/**
	 *	This method gets the calling address of the call that this event is
	 *  associated with
	 *  @return The calling address of the call that this event is associated with
	 */
	public final Address	getCallingAddress()
	{
		return callingAddress;
	}
	/**
	 *	This method gets the calling Terminal of the call that this event is
	 *  associated with
	 *  @return The calling Terminal of the call that this event is associated with
	 */
	public final Terminal	getCallingTerminal()
	{
		return callingTerminal;
	}
	/**
	 *	This method gets the called address of the call that this event is
	 *  associated with
	 *  @return The called address of the call that this event is associated with
	 */
	public final Address	getCalledAddress()
	{
		return calledAddress;
	}
	/**
	 *	This method gets the last redirected address of the call that this event is
	 *  associated with
	 *  @return The last redirected address of the call that this event is associated with
	 */
	public final Address	getLastRedirectedAddress()
	{
		return lastRedirectedAddress;
	}
	
	public int getCiscoCause()
	{
		return ciscoCause;
	}

	public int getCiscoFeatureReason()
	{
		// ciscoFeatureReason is inherited and is never assigned in this class.
		return ciscoFeatureReason;
	}

}
