/*
 * Provider out-of-service event whose getID returns 113, and whose description includes the
 * provider ID only when trace is enabled.
 */
package com.cisco.jtapi;

import javax.telephony.events.ProvOutOfServiceEv;

final public class ProvOutOfServiceEvImpl
	extends ProvEvImpl
	implements ProvOutOfServiceEv
{
	ProvOutOfServiceEvImpl(ProviderImpl provider) {
		super(ProviderImpl.traceModule.isJtapiImplTraceEnabled() ? ("(" + provider.getProviderID() + ") " + "ProvOutOfServiceEv") : "ProvOutOfServiceEv", provider);
	}

	public final int getID() {
		return 113;
	}
}
