package com.cisco.jtapi;

import java.util.Enumeration;

/**
 * The observers of a call: a MultiMap from each ObserverProxy (key) to the objects (the call
 * itself, its addresses and terminals) through which it observes the call (values). A proxy
 * observes the call as long as one of those is left.
 */
public final class ProxyMap extends MultiMap
{
	ProxyMap() {
	}

	/**
	 * True when one of the proxies wraps this user observer.
	 */
	public final synchronized boolean containsObserver(Object observer) {
		// A linear scan over all proxies, holding this map's lock throughout. It compares the
		// wrapped observers with equals, not identity.
		for (Enumeration e = keyToValues.keys(); e.hasMoreElements(); /* */) {
			if (((ObserverProxy)e.nextElement()).getObserver().equals(observer))
				return true;
		}
		return false;
	}
}
