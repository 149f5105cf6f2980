package com.cisco.jtapi;

import java.util.Enumeration;

import javax.telephony.events.TermEv;

/**
 * Terminal events, delivered as TermEv[]. The extension terminal events go only to a
 * CiscoTerminalObserver.
 */
public final class JtapiTerminalEventSet extends JtapiEventSet
{
	JtapiTerminalEventSet(Enumeration eventList) {
		super(eventList);
	}

	/**
	 * Every event in this set must be a TermEv for this array to hold it.
	 */
	final Object[] newArray(int size) {
		return new TermEv[size];
	}
}
