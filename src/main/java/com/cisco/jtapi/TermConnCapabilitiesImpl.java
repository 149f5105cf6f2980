package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.capabilities.TerminalConnectionCapabilities;

/**
 * Capabilities of a terminal connection. Without a terminal connection (the provider-wide
 * capabilities) the answer is true; with one it follows its current state.
 */
public final class TermConnCapabilitiesImpl
	extends Capabilities
	implements TerminalConnectionCapabilities
{
	TerminalConnectionImpl	terminalConnection;

	TermConnCapabilitiesImpl()
	{
		super(true);
	}

	/**
	 * this() first gives the base Capabilities true; the connection then narrows canAnswer to its
	 * state.
	 */
	TermConnCapabilitiesImpl(TerminalConnectionImpl terminalConnection)
	{
		this();
		this.terminalConnection = terminalConnection;
	}

	/**
	 * Only a ringing terminal connection can be answered.
	 */
	public final boolean canAnswer()
	{
		// Null means provider-wide capabilities, where answering is allowed in general.
		if (terminalConnection != null)
		{
			return terminalConnection.getState() == TerminalConnection.RINGING;
		}
		return true;
	}
}
