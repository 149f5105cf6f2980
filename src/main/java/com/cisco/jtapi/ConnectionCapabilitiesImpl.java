package com.cisco.jtapi;

import javax.telephony.capabilities.ConnectionCapabilities;

/**
 * Capabilities of a connection. Without a connection (the provider-wide capabilities) the answer
 * is true; with one it follows the connection's current state.
 */
public final class ConnectionCapabilitiesImpl
	extends Capabilities
	implements ConnectionCapabilities
{
	ConnectionImpl	connection;

	ConnectionCapabilitiesImpl()
	{
		super(true);
	}

	ConnectionCapabilitiesImpl(ConnectionImpl connection)
	{
		this();
		this.connection = connection;
	}

	public final boolean canDisconnect()
	{
		// A null connection means the provider-wide capabilities, which always allow disconnect.
		// Otherwise the connection's current state decides.
		if (connection != null)
		{
			return connection.canDisconnect();
		}
		return true;
	}
}
