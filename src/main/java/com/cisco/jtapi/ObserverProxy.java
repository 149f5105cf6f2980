/*
 * Sits between the provider and one user observer: it records which calls, terminals, addresses or
 * providers the observer watches and hands event sets to it. Observers implementing the
 * synchronous marker interface get events on the caller's thread inside queueEvents. All other
 * observers get their own ObserverThread, which queues each set and later calls deliverEvents.
 * deliverEvents narrows a set to the event types the observer's interfaces accept and calls the
 * matching changed-event method. Removing an observed object queues an observation-ended event,
 * and once none remain and such an event has been delivered, the thread is shut down.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddressObserver;
import com.cisco.jtapi.extensions.CiscoSynchronousObserver;
import com.cisco.jtapi.extensions.CiscoTerminalObserver;

import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.ProviderObserver;
import javax.telephony.TerminalObserver;
import javax.telephony.callcenter.CallCenterCallObserver;
import javax.telephony.callcontrol.CallControlAddressObserver;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.callcontrol.CallControlTerminalObserver;
import javax.telephony.events.AddrEv;
import javax.telephony.events.AddrObservationEndedEv;
import javax.telephony.events.CallEv;
import javax.telephony.events.CallObservationEndedEv;
import javax.telephony.events.ProvEv;
import javax.telephony.events.ProvObservationEndedEv;
import javax.telephony.events.TermEv;
import javax.telephony.events.TermObservationEndedEv;
import javax.telephony.media.MediaCallObserver;

public class ObserverProxy
{
	// ----------------------------------
	// inner class
	
	final private class ObservedInfo
	{
		final private Object observed;
		final boolean isCall;
		/**
		 * Stored with each entry, but not compared by equals.
		 */
		final private ObserverProxy proxy;

													// immutable object
		ObservedInfo(ObserverProxy proxy, Object observed, boolean isCall) {
			this.proxy = proxy;
			this.observed = observed;
			this.isCall = isCall;
		}

													// equal when observing the same object the same way
		public boolean equals(Object obj) {
			if (!(obj instanceof ObservedInfo))
				return false;
			ObservedInfo other = (ObservedInfo)obj;
			// Two entries match on isCall and on equals of the observed object, ignoring the
			// proxy, so a freshly built entry can find and remove a stored one.
			return isCall == other.isCall
					&& (observed == null ? other.observed == null : observed.equals(other.observed));
		}

		public int hashCode() {
			// Consistent with equals, because equal observed objects give equal hashes whatever
			// isCall is.
			return observed == null ? 0 : observed.hashCode();
		}
	}

	// ----------------------------------
	// immutable per object instance

	private final Object observer;
	/**
	 * Set only for asynchronous proxies, and null when the observer is synchronous.
	 */
	private final ObserverThread thread;
	private final VectorLight observedInfos;
	/**
	 * Cached observer.toString(), used as this proxy's toString in trace lines and in the thread
	 * name.
	 */
	private final String name;
	private final boolean asynchronous;
	private final ObserverManager manager;

	// ----------------------------------
	// mutable per object instance
	
	private boolean done;

	// ----------------------------------
	
	ObserverProxy(ObserverManager manager, Object observer, Object observed, boolean isCall) {
		this.manager = manager;

		this.observer = observer;
		// The observer must be non-null, since toString is called on it here.
		name = observer.toString();
		done = false;
		observedInfos = new VectorLight();
		// The first observed object is recorded before any thread starts, so a new proxy never has
		// an empty list.
		addObservedInfo(observed, isCall);

		// Decided once at construction, and it fixes how every later event set is delivered.
		asynchronous = !(observer instanceof CiscoSynchronousObserver);
		if (asynchronous) {
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]ObserverProxy: creating asynchronous proxy");
			// create starts the thread before returning it.
			thread = ObserverThread.create(this);
		} else {
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]ObserverProxy: creating synchronous proxy");
			thread = null;
		}
	}

	final ObserverManager getManager() {
		return manager;
	}
	
	final void observe(CallImpl call) {
		addObservedInfo(call, true);
	}
	
	/**
	 * Equality compares isCall and the observed object, so the same object observed once as a call
	 * and once otherwise gives two entries.
	 */
	final void addObservedInfo(Object observed, boolean isCall) {
		ObservedInfo newInfo = new ObservedInfo(this, observed, isCall);
		synchronized (observedInfos) {
													// avoid duplicates (esp. for address)
			if (! observedInfos.contains(newInfo))
				observedInfos.addElement(newInfo);
		}
	}

	/**
	 * Removes the matching entry, sets done when none remain, queues an end event for the object
	 * and returns done. The event is queued while observedInfos is locked, and for a synchronous
	 * observer it is delivered on this thread before the method returns.
	 */
	final boolean removeObservedInfo(Object observed, boolean isCall) {
		synchronized (observedInfos) {
			observedInfos.removeElement(new ObservedInfo(this, observed, isCall));
			if (observedInfos.isEmpty())
				done = true;
			else
				done = false;
			// Calls get a call-specific end event, while terminals, addresses and the provider are
			// handled by observationEnded.
			if (isCall) {
				callObservationEnded(observed);
			} else {
				observationEnded(observed);
			}
		}

		return done;
	}

	/**
	 * Each pass removes the first entry through removeObservedInfo, so every observed object gets
	 * its end event and done ends up true.
	 */
	final void clearObservedInfos() {
		synchronized (observedInfos) {
			ObservedInfo info;
			while (! observedInfos.isEmpty()) {
				info = (ObservedInfo)observedInfos.firstElement();
				removeObservedInfo(info.observed, info.isCall);
			}
		}
	}

	// MUST KEEP THIS SYNCHRONIZED!!!
	final synchronized void queueEvents(JtapiEventSet eventSet) {
		// The method lock serialises hand-off, so event sets reach the thread's queue, or the
		// synchronous observer, one at a time in call order.
		if (asynchronous) {
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]ObserverProxy.queueEvents: queuing asynchronously");
			thread.enqueue(eventSet);
		} else {
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]ObserverProxy.queueEvents: dispatching synchronously");
			deliverEvents(eventSet);
		}
	}

	// only used to 'kill the thread'
	// MUST KEEP THIS SYNCHRONIZED!!!
	final synchronized void shutdown() {
		// Synchronous proxies have no thread, so there is nothing to stop.
		if (asynchronous)
			thread.shutdown();
	}

	/**
	 * Picks the event subset from the observer's interfaces and delivers it. If the first
	 * delivered event is an observation-ended event, it stops the thread when no observed objects
	 * remain. A null subset delivers nothing.
	 */
	final void deliverEvents(JtapiEventSet eventSet) {
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]ObserverProxy.deliverEvents()");
		if (eventSet instanceof JtapiCallEventSet) {
			Object[] callEvents = null;
			CallObserver callObserver = (CallObserver)getObserver();
			JtapiCallEventSet jtapiEventSet = (JtapiCallEventSet)eventSet;
			// The largest interface combination is tested first, because a call-control,
			// call-center and media observer would also pass the later single-interface tests.
			// Each later branch tests fewer interfaces, ending with core events only.
			if (callObserver instanceof CallControlCallObserver && callObserver instanceof CallCenterCallObserver && callObserver instanceof MediaCallObserver)
				callEvents = jtapiEventSet.getAllEvents(false);
			else if (callObserver instanceof CallControlCallObserver && callObserver instanceof CallCenterCallObserver)
				callEvents = jtapiEventSet.getCallCtlCallCenterEvents(false);
			else if (callObserver instanceof CallControlCallObserver && callObserver instanceof MediaCallObserver)
				callEvents = jtapiEventSet.getCallCtlMediaEvents();
			else if (callObserver instanceof CallCenterCallObserver && callObserver instanceof MediaCallObserver)
				callEvents = jtapiEventSet.getCallCenterMediaEvents();
			else if (callObserver instanceof CallControlCallObserver)
				callEvents = jtapiEventSet.getCallControlEvents(false);
			else if (callObserver instanceof CallCenterCallObserver)
				callEvents = jtapiEventSet.getCallCenterEvents(false);
			else if (callObserver instanceof MediaCallObserver)
				callEvents = jtapiEventSet.getMediaEvents();
			else
				callEvents = jtapiEventSet.getCoreEvents(false);
			
			if (callEvents != null) {
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]delivering to callChangedEvent");
				callObserver.callChangedEvent((CallEv [])callEvents);

				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]ObserverProxy.deliverEvents() completed");
				// Only the first event is checked, and the end-event sets built in this class hold
				// that single event.
				if (callEvents[0] instanceof CallObservationEndedEv)
					endObservationIfDone();
			}
		} else if (eventSet instanceof JtapiTerminalEventSet) {
			Object[] terminalEvents = null;
			TerminalObserver terminalObserver = (TerminalObserver)getObserver();
			// The extension flag is only passed on to the event-set getters, which decide its
			// effect.
			boolean isCiscoExtension = terminalObserver instanceof CiscoTerminalObserver;
			// Call-control terminal observers get all events, plain ones only core events.
			if (terminalObserver instanceof CallControlTerminalObserver) {
				terminalEvents = eventSet.getAllEvents(isCiscoExtension);
			} else {
				terminalEvents = eventSet.getCoreEvents(isCiscoExtension);
			}

			if (terminalEvents != null) {
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]delivering to terminalChangedEvent");
				terminalObserver.terminalChangedEvent((TermEv [])terminalEvents);

				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]ObserverProxy.deliverEvents() completed");
				if (terminalEvents[0] instanceof TermObservationEndedEv)
					endObservationIfDone();
			}
		} else if (eventSet instanceof JtapiAddressEventSet) {
			Object[] addressEvents = null;
			AddressObserver addressObserver = (AddressObserver) getObserver();
			boolean isCiscoExtension = addressObserver instanceof CiscoAddressObserver;
			if (addressObserver instanceof CallControlAddressObserver) {
				addressEvents = eventSet.getAllEvents(isCiscoExtension);
			} else {
				addressEvents = eventSet.getCoreEvents(isCiscoExtension);
			}
			
			if (addressEvents != null) {
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]delivering to addressChangedEvent");
				addressObserver.addressChangedEvent((AddrEv [])addressEvents);

				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]ObserverProxy.deliverEvents() completed");
				if (addressEvents[0] instanceof AddrObservationEndedEv)
					endObservationIfDone();
			}
		} else if (eventSet instanceof JtapiProviderEventSet) {
			Object[] providerEvents = null;
			ProviderObserver provObserver = (ProviderObserver)getObserver();
			// Provider observers always get the full set, and no interface narrowing applies.
			providerEvents = eventSet.getAllEvents(false);
			
			if (providerEvents != null) {
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]delivering to providerChangedEvent");
				provObserver.providerChangedEvent((ProvEv []) providerEvents);

				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]ObserverProxy.deliverEvents() completed");
				if (providerEvents[0] instanceof ProvObservationEndedEv)
					endObservationIfDone();
			}
		}
	}

	/**
	 * Builds a one-event set with the end event that fits the observed object's type. It queues
	 * the set through queueEvents, so the set follows the same synchronous or asynchronous path as
	 * other events. Unknown types are only traced and nothing is queued.
	 */
	private final void observationEnded(Object observed) {
		JtapiEventSet endEvent = null;
		EventVector vector = new EventVector();
		if (observed instanceof TerminalImpl) {
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				ProviderImpl.traceModule.traceJtapiImpl("TermObservationEndedEv event to " + this);
			vector.addElement(new TermObservationEndedEvImpl((TerminalImpl)observed, 100));
			endEvent = new JtapiTerminalEventSet(vector.elements());
		} else if (observed instanceof IntraProviderAddress) {
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				ProviderImpl.traceModule.traceJtapiImpl("AddrObservationEndedEv event to " + this);
			vector.addElement(new AddrObservationEndedEvImpl((IntraProviderAddress) observed, 100));
			endEvent = new JtapiAddressEventSet(vector.elements());
		} else if (observed instanceof ProviderImpl) {
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				ProviderImpl.traceModule.traceJtapiImpl("ProvObservationEndedEv event to " + this);
			vector.addElement(new ProvObservationEndedEvImpl((ProviderImpl) observed));
			endEvent = new JtapiProviderEventSet(vector.elements());
		} else {
			ProviderImpl.traceModule.traceJtapiImpl("ObserverProxy: couldn't send observationEnded for " +
					"unknown observed object " + observed);
			return; 
			// <------------------------------- early exit
		}
		((EvImpl)vector.firstElement()).markNewMetaEvent();
		// Queued only after the single event was marked as a new meta event.
		queueEvents(endEvent);
	}

	private final void callObservationEnded(Object call) {

		JtapiEventSet callEndEvent = null;
		EventVector vector = new EventVector();
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			ProviderImpl.traceModule.traceJtapiImpl("CallObservationEndedEv event to " + this);
		// The call argument is cast to CallObservable, so any object removed as a call must
		// implement it.
		CallObservationEndedEvImpl callEndEv = new CallObservationEndedEvImpl((CallObservable) call, 100, 0, 12);
		vector.addElement(callEndEv);
															// must mark this new ID
		((EvImpl)vector.firstElement()).markNewMetaEvent();
		callEndEvent = new JtapiCallEventSet(vector.elements());

		queueEvents(callEndEvent);
	}

	/**
	 * done is set by removeObservedInfo, so a proxy still observing other objects keeps its thread
	 * after an end event.
	 */
	final void endObservationIfDone() {
		if (done) {
			shutdown();
		}
	}
	
	final Object getObserver() {
		return observer;
	}

	public final String toString() {
		return name;
	}
	
}
