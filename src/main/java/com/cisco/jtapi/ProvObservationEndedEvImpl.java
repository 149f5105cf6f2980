package com.cisco.jtapi;

import javax.telephony.events.ProvObservationEndedEv;

final public class ProvObservationEndedEvImpl
	extends ProvEvImpl
	implements ProvObservationEndedEv
{
	ProvObservationEndedEvImpl(ProviderImpl provider) {
		// The provider ID goes into the name only when JTAPI tracing is on at construction.
		super(ProviderImpl.traceModule.isJtapiTraceEnabled() ? ("(" + provider.getProviderID() + ") " + "ProvObservationEndedEv") : "ProvObservationEndedEv", provider);
	}

	/**
	 * 112 lies in the core range 100-199; a provider event set files every event as CORE anyway.
	 */
	public final int getID() {
		return 112;
	}
}
