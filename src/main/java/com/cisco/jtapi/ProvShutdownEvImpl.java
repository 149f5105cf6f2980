package com.cisco.jtapi;

import javax.telephony.events.ProvShutdownEv;

final public class ProvShutdownEvImpl
	extends ProvEvImpl
	implements ProvShutdownEv
{
	ProvShutdownEvImpl(ProviderImpl provider) {
		// The provider ID goes into the name only when JTAPI tracing is on at construction.
		super(ProviderImpl.traceModule.isJtapiTraceEnabled() ? ("(" + provider.getProviderID() + ") " + "ProvShutdownEv") : "ProvShutdownEv", provider);
	}

	/**
	 * 114 lies in the core range 100-199, like the other provider events.
	 */
	public final int getID() {
		return 114;
	}
}
