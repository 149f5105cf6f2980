package com.cisco.jtapi;

import javax.telephony.capabilities.AddressCapabilities;

/**
 * The provider-wide address capabilities, the same for every address of the provider.
 */
final class ProviderImpl$StaticAddrCaps
	extends Capabilities
	implements AddressCapabilities
{
	/**
	 * Takes no arguments, so it holds nothing specific to one address.
	 */
	ProviderImpl$StaticAddrCaps()
	{
		super(true);
	}
}
