package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMediaTerminal;

/**
 * A CTI port (device type 72): a terminal whose media the application terminates after
 * registering it. The provider keeps these apart from the other terminals.
 */
public final class MediaTerminalImpl extends BaseMediaTerminalImpl implements CiscoMediaTerminal
{
	/**
	 * The name and both flags are passed unchanged to BaseMediaTerminalImpl.
	 */
	MediaTerminalImpl(ProviderImpl providerImpl, String name, boolean bShared, boolean bPreempt)
	{
		super(providerImpl, name, bShared, bPreempt);
	}
}
