/*
 * Provider in-service event whose getID returns 111, and whose description includes the provider
 * ID only when trace is enabled.
 */
package com.cisco.jtapi;

import javax.telephony.events.ProvInServiceEv;

final public class ProvInServiceEvImpl
	extends ProvEvImpl
	implements ProvInServiceEv
{
	ProvInServiceEvImpl(ProviderImpl provider) {
		super(ProviderImpl.traceModule.isJtapiImplTraceEnabled() ? ("(" + provider.getProviderID() + ") " + "ProvInServiceEv") : "ProvInServiceEv", provider);
	}

	public final int getID() {
		return 111;
	}
}
