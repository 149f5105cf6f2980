/*
 * Abstract base for call-control terminal-connection events. It hands the description, terminal
 * connection, ID and feature reason to the terminal-connection superclass, and stores the calling,
 * called and last-redirected parties for the CallEvImpl getters.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

public
abstract class CallCtlTermConnEvImpl
	extends TermConnEvImpl
{
	// Constructor
	CallCtlTermConnEvImpl(
		String description,
		TerminalConnection tc,
		int ID,
		int callControlCause,
		Address callingAddress,
		Terminal callingTerminal,
		Address calledAddress,
		Address lastRedirectedAddress,
		int cause,
		int featureReason)
	{
		super(description, tc, ID, callControlCause, featureReason);
		this.callingAddress			= callingAddress;
		this.callingTerminal		= callingTerminal;
		this.calledAddress			= calledAddress;
		this.lastRedirectedAddress	= lastRedirectedAddress;
		this.callControlCause = cause;
	}	
}
