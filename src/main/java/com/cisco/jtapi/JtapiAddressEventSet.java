package com.cisco.jtapi;

import java.util.Enumeration;

import javax.telephony.events.AddrEv;

/**
 * Address events, delivered as AddrEv[]. The extension address events go only to a
 * CiscoAddressObserver.
 */
public final class JtapiAddressEventSet extends JtapiEventSet
{
	/**
	 * Takes every remaining element of the enumeration now, so later changes to the source do not
	 * reach this set.
	 */
	JtapiAddressEventSet(Enumeration eventList) {
		super(eventList);
	}

	/**
	 * Every event in this set must be an AddrEv for this array to hold it.
	 */
	final Object[] newArray(int size) {
		return new AddrEv[size];
	}
}
