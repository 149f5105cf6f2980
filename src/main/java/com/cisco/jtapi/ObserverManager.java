/*
 * Maps each user observer object to the single ObserverProxy that delivers its events, keyed by
 * the observer in the proxies Hashtable. getOrCreateProxy either adds another observed object to
 * an existing proxy or builds a new one. The remove methods take observed objects off a proxy and
 * drop the proxy from the table once it observes nothing. All table access happens while holding
 * the proxies lock, and each delivery thread reads catchExceptions before it delivers events.
 */
package com.cisco.jtapi;

import java.util.Enumeration;
import java.util.Hashtable;

final public class ObserverManager
{
	final Hashtable proxies;
	/**
	 * Starts true, and ObserverThread copies it before each delivery, so a change applies from the
	 * next event set.
	 */
	boolean catchExceptions;

	public ObserverManager() {
		proxies = new Hashtable();
		catchExceptions = true;
	}

	/**
	 * Clearing each proxy queues observation-ended events for all of its observed objects.
	 */
	final void removeAllProxies() {
		synchronized (proxies) {
			for (Enumeration e = proxies.keys(); e.hasMoreElements(); /* */) {
				removeProxy(e.nextElement());
			}
		}
	}

	final void setCatchExceptions(boolean catchExceptions) {
		this.catchExceptions = catchExceptions;
	}

	final boolean isCatchExceptions() {
		return catchExceptions;
	}

	/**
	 * There is one proxy per observer, so observing a second object extends the existing proxy
	 * instead of creating another one.
	 */
	final ObserverProxy getOrCreateProxy(Object userObserver, Object observed, boolean isCall) {
		ObserverProxy provObserver = null;
		synchronized (proxies) {
			if (proxies.containsKey(userObserver)) {
				provObserver = (ObserverProxy)proxies.get(userObserver);
				provObserver.addObservedInfo(observed, isCall);
			} else {
				provObserver = new ObserverProxy(this, userObserver, observed, isCall);
				proxies.put(userObserver, provObserver);
			}
		}
		return provObserver;
	}

	/**
	 * Returns null for an observer that was never registered or has already been removed.
	 */
	final ObserverProxy getProxy(Object userObserver) {
		ObserverProxy provObserver = null;
		synchronized (proxies) {
			provObserver = (ObserverProxy)proxies.get(userObserver);
		}
		return provObserver;
	}

	final void removeObserverProxy(Object userObserver, Object observed, boolean isCall) {
		ObserverProxy provObserver;
		synchronized (proxies) {
			if ((provObserver = (ObserverProxy)proxies.get(userObserver)) != null) {
				// True here means the proxy has no observed objects left.
				if (provObserver.removeObservedInfo(observed, isCall)) {
														// last observed info removed, so the
														// proxy is dropped as well
					proxies.remove(userObserver);
				}
			} else {
				ProviderImpl.traceModule.traceJtapiImpl("ObserverManager.removeObserverProxy(): unknown observer " + userObserver);
			}
		}
	}

	private final void removeProxy(Object userObserver) {
		synchronized (proxies) {
			ObserverProxy provObserver;
			if ((provObserver = (ObserverProxy) proxies.get(userObserver)) != null) {
				// Clearing queues an end event for each observed object before the proxy leaves
				// the table.
				provObserver.clearObservedInfos();
				proxies.remove(userObserver);
			} else {
				ProviderImpl.traceModule.traceJtapiImpl("ObserverManager.removeObserverProxy(): unknown observer " + userObserver);
			}
		}
	}

}
