package com.cisco.jtapi;

import javax.telephony.capabilities.AddressCapabilities;

/**
 * Capabilities of an address outside the provider's domain: it cannot be observed.
 */
final class AddrCaps
	extends Capabilities
	implements AddressCapabilities
{
	/**
	 * Passes false, so every AddrCaps reports isObservable() as false.
	 */
	AddrCaps()
	{
		super(false);
	}
}
