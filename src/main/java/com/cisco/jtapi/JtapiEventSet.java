package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.events.Ev;

/**
 * The events of one delivery to an observer proxy. The set itself never changes, so one set may
 * be queued to several proxies; each proxy takes out the events its observer can handle, as an
 * array of the observer's event type (see ObserverProxy.deliverEvents).
 */
public abstract class JtapiEventSet
{
	// Event packages, told apart by the event ID: core events are 100-199, call control 200-299,
	// call center 300-399, media 400-499; the extension IDs have bit 0x40000000 set.
	static final int CORE = 1;
	static final int CALL_CONTROL = 2;
	static final int CALL_CENTER = 4;
	static final int MEDIA = 8;
	static final int CISCO = 16;
	/**
	 * ALL leaves out CISCO: extension events are added only through the ciscoExtension flag of
	 * getEvents.
	 */
	static final int ALL = CORE | CALL_CONTROL | CALL_CENTER | MEDIA;

	private final Ev[] events;

	/**
	 * An empty enumeration gives an empty set, and then every getEvents call returns null.
	 */
	JtapiEventSet(Enumeration eventList) {
		VectorLight vector = new VectorLight();
		while (eventList.hasMoreElements())
			vector.addElement(eventList.nextElement());
		events = new Ev[vector.size()];
		vector.copyInto(events);
	}

	JtapiEventSet(Ev event) {
		events = new Ev[] { event };
	}

	/**
	 * The package of an event. A set whose extension events go to every observer of the package
	 * they extend overrides this.
	 */
	int getPackage(Ev event) {
		int id = event.getID();
		// The extension bit is tested first: an extension ID such as 0x40000000 + 5 = 1073741829
		// is above 400 and would otherwise count as MEDIA.
		if ((id & 0x40000000) != 0)
			return CISCO;
		// The ranges are tested from the top down, so each test needs only a lower bound: 350
		// fails >= 400 and then matches >= 300. IDs below 200, even those under 100, count as
		// CORE.
		if (id >= 400)
			return MEDIA;
		if (id >= 300)
			return CALL_CENTER;
		if (id >= 200)
			return CALL_CONTROL;
		return CORE;
	}

	/**
	 * An empty array of the observer's event type (CallEv[], TermEv[] ...).
	 */
	abstract Object[] newArray(int size);

	/**
	 * The events of the given packages, plus the extension extension events when the observer takes
	 * them, in delivery order; null when none is left.
	 */
	final Object[] getEvents(int packages, boolean ciscoExtension) {
		// Only the local mask changes; the set itself stays untouched, so other proxies sharing it
		// are not affected.
		if (ciscoExtension)
			packages |= CISCO;
		VectorLight selected = new VectorLight();
		for (int i = 0; i < events.length; i++) {
			if ((getPackage(events[i]) & packages) != 0)
				selected.addElement(events[i]);
		}
		// Callers get null, never an empty array, when nothing matches.
		if (selected.isEmpty())
			return null;
		Object[] result = newArray(selected.size());
		selected.copyInto(result);
		return result;
	}

	final Object[] getAllEvents(boolean ciscoExtension) {
		return getEvents(ALL, ciscoExtension);
	}

	final Object[] getCoreEvents(boolean ciscoExtension) {
		return getEvents(CORE, ciscoExtension);
	}

	/**
	 * For traces, e.g. "2 events {a, b}"; each event is shown through its own toString.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(events.length).append(" events {");
		for (int i = 0; i < events.length; i++) {
			if (i > 0)
				buf.append(", ");
			buf.append(events[i]);
		}
		buf.append('}');
		return buf.toString();
	}
}
