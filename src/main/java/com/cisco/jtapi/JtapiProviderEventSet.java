package com.cisco.jtapi;

import java.util.Enumeration;

import javax.telephony.events.Ev;
import javax.telephony.events.ProvEv;

/**
 * Provider events, delivered as ProvEv[]. Every provider observer gets all of them, the extension
 * provider events included.
 */
public final class JtapiProviderEventSet extends JtapiEventSet
{
	JtapiProviderEventSet(Enumeration eventList) {
		super(eventList);
	}

	/**
	 * A set holding a single provider event, without building an enumeration.
	 */
	JtapiProviderEventSet(ProvEvImpl event) {
		super(event);
	}

	/**
	 * Every event counts as CORE, and every selection mask includes CORE, so every provider
	 * observer gets the whole set, extension events included.
	 */
	final int getPackage(Ev event) {
		return CORE;
	}

	final Object[] newArray(int size) {
		return new ProvEv[size];
	}
}
