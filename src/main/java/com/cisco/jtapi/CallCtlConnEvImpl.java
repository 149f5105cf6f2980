/*
 * Abstract base for call-control connection events. It forwards the description, connection, ID,
 * cause and feature reason to the connection-event superclass, then records the calling, called
 * and last-redirected parties and the call-control cause in inherited fields.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;

public 
abstract class CallCtlConnEvImpl
	extends ConnEvImpl
{
	// Constructor
	CallCtlConnEvImpl(
		String description,
		Connection connection,
		int ID,
		int cause,
		Address callingAddress,
		Terminal callingTerminal,
		Address calledAddress,
		Address lastRedirectedAddress,
		int callControlCause,
		int featureReason)
	{
		// The superclass receives cause; callControlCause is kept separately below.
		super(description, connection, ID, cause, featureReason);
		this.callingAddress			= callingAddress;
		this.callingTerminal		= callingTerminal;
		this.calledAddress			= calledAddress;
		this.lastRedirectedAddress	= lastRedirectedAddress;
		this.callControlCause = callControlCause;
	}
}
