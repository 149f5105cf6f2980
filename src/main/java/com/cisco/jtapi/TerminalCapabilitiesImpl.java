package com.cisco.jtapi;

import javax.telephony.capabilities.TerminalCapabilities;

/**
 * Capabilities of a terminal: it can be observed only when it is in the provider's domain.
 */
public final class TerminalCapabilitiesImpl
	extends Capabilities
	implements TerminalCapabilities
{
	/**
	 * The no-argument form takes the terminal to be in the provider's domain.
	 */
	TerminalCapabilitiesImpl()
	{
		super(true);
	}

	TerminalCapabilitiesImpl(boolean inDomain)
	{
		super(inDomain);
	}
}
