/*
 * Base for provider events that keeps the non-null ProviderImpl they concern. create turns a
 * transaction ID into the matching in-service, out-of-service or shutdown event.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvEv;

import javax.telephony.Provider;

public abstract class ProvEvImpl
	extends EvImpl
	implements CiscoProvEv
{
	ProviderImpl provider;

	/**
	 * This form passes a fixed transID of 100 to EvImpl.
	 */
	ProvEvImpl(String str, ProviderImpl provider) {
		super(str, 100);
		Assert.preCondition(provider, provider != null, "provider != null");
		this.provider = provider;
	}

	ProvEvImpl(String str, ProviderImpl provider, int transID) {
		super(str, transID);
		Assert.preCondition(provider, provider != null, "provider != null");
		this.provider = provider;
	}

	final static ProvEvImpl create(int transID, ProviderImpl provider) {
		Assert.preCondition(provider, provider != null, "provider != null");
		Assert.preCondition(provider, true, "state");
		// IDs other than 16, 17 or 18 give null, so callers must check the result.
		switch (transID) {
		case 16 :
			return new ProvInServiceEvImpl(provider);
		case 17 :
			return new ProvOutOfServiceEvImpl(provider);
		case 18 :
			return new ProvShutdownEvImpl(provider);
		default :
			return null;
		}
	}

	public final Provider getProvider() {
		return provider;
	}

}
