/*
 * Keeps the local model of one telephone call for a provider: its state, its connections and
 * joined addresses, the party details reported for it, and the observer proxies that receive its
 * events. Requests such as connect, offHook, consult, conference, transfer, drop and startMonitor
 * check their arguments, send one request to a platform line or call object, then block on a
 * condition until the provider's post-condition timeout passes. Those conditions are advanced
 * through addConnection, notifyTerminalConnectionAdded, connectionFailed and setState. Call
 * snapshots are built by a CallManager and queued to proxies held in a ProxyMap; proxies queued
 * for a transfer get a separate snapshot once, and call legs recorded when a connection is removed
 * stop observing after the next delivery.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNConsultLine;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.LinkedList;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoConferenceChain;
import com.cisco.jtapi.extensions.CiscoConsultCall;
import com.cisco.jtapi.extensions.CiscoPartyInfo;
import com.cisco.jtapi.extensions.CiscoRTPParams;

import java.util.Enumeration;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.capabilities.CallCapabilities;

/**
 * Most fields are package-visible, so other classes in the package can read and set them directly.
 * The public methods follow the javax.telephony Call contract plus the consult, conference,
 * transfer and monitor extensions declared by the implemented interfaces.
 */
public final class CallImpl extends ObjectContainerImpl implements CiscoConsultCall, CallObservable
{
	// provider for this call
	ProviderImpl provider;
	// call state
	int state;
	// connections on this call
	VectorLight connections;
	// observers on this call
	ProxyMap observers;
	// builds the call events for this call
	CallManager callManager;

	// Set when a new connection is added.  connect(), offHook(), consult()
	// and startMonitor() wait on it to know when the request has completed
	CountedCondition connsAddedSemaphore;

	// Set when a new redirected connection is added
	CountedCondition redirectConnAddedSemaphore;

	// Set when a terminal connection is added on the connected terminal
	CountedCondition termConnAddedSemaphore;

	/**
	 * Created by transfer(Call) just before the direct-transfer request and waited on for the
	 * post-condition; transfer(Call) resets it to null when it ends, so within this class it is
	 * non-null only while that transfer is in progress.
	 */
	Condition transferCondition;
	/**
	 * Created by both conference methods before the join request and waited on afterwards; a
	 * result with cause 207 is accepted even when the condition was never set, and the field is
	 * reset to null when the attempt ends.
	 */
	Condition	conferenceCondition;
	Condition   joinCondition;

	// proxies that receive the transfer events on the next delivery
	VectorLight transferProxies;

	/**
	 * Kept in step with connections: addConnection and removeConnection change both lists inside
	 * the same lock on connections, and getJoinedAddresses copies it under that lock.
	 */
	VectorLight joinedAddresses;

	// observed address of calling party
	Address callingAddress;
	// observed address of called party
	Address calledAddress;
	// observed address of last party to redirect call
	Address lastRedirectedAddress;
	/**
	 * Stays null until setCallingTerminal stores a terminal; getCallingTerminal returns whatever
	 * was stored.
	 */
	Terminal callingTerminal = null;

	/**
	 * Chosen by setConferenceController and preferred by findConferenceController; both conference
	 * methods clear it on this call and on every other call involved when they finish, so a choice
	 * applies to one attempt.
	 */
	TerminalConnection conferenceController;
	/**
	 * Chosen by setTransferController and used by findTransferController and the blind transfers;
	 * every transfer method clears it when it ends, so a choice lasts for one transfer attempt.
	 */
	TerminalConnection transferController;

	/**
	 * Addresses or terminals whose observers must stop observing this call; filled by
	 * removeConnection and addCallLeg and drained by endObservationsForCallLegs after an event
	 * delivery.
	 */
	VectorLight callLegs;
	/**
	 * Passed to every line and call request made here and used as the key to remove this call and
	 * its alias from the call factory when the state becomes INVALID; both toString forms print
	 * its two parts.
	 */
	CCNGlobalCallID globalCallId;
	// Terminal connection used by this party to consult
	TerminalConnection consultingConnection;
	/**
	 * Only stored and returned by the setter and getter below; no method of this class reads it
	 * otherwise.
	 */
	ConferenceManager conferenceManager;

	/**
	 * Read by endObservationsForCallLegs: when a consult call is set on it and that call is not
	 * this one, the proxies it lists keep observing when a call leg ends.
	 */
	TransferManager transferManager;
	/**
	 * Created by drop() only when hasNoPendingConnections is true, and set by setState when the
	 * state becomes INVALID, which is what lets drop() return before its timeout.
	 */
	Condition clearCondition;

	/**
	 * The two enable flags are always written as opposites by the setters, starting with transfer
	 * enabled in the constructor; consult sets up a transfer when transferEnable is true and a
	 * conference when conferenceEnable is true.
	 */
	boolean conferenceEnable;
	boolean transferEnable;

	// call id for this call
	CallIDImpl callId;
	// true: a transfer consult has been set up and not yet completed
	boolean consultPending = false;

	// true: a conference consult has been set up and not yet completed
	boolean conferenceConsult = false;

	// id of provider for this call
	String providerId;
	/**
	 * Set together with their presentation flags by setCurrentCallingAddressInfo and
	 * setCurrentCalledAddressInfo and returned by the matching getters.
	 */
	Address currentCallingAddress;
	Address currentCalledAddress;

	/**
	 * Stored by setModifiedCallingAddress and setModifiedCalledAddress and returned unchanged by
	 * their getters.
	 */
	Address modifiedCallingAddress;
	Address modifiedCalledAddress;

	/**
	 * Display names stored by setCurrentCallingDisplayName and setCurrentCalledDisplayName; their
	 * presentation flags are kept separately below.
	 */
	String currentCallingDisplayName;
	String currentCalledDisplayName;

	/**
	 * Terminal whose new terminal connections notifyTerminalConnectionAdded reports on
	 * termConnAddedSemaphore; while it is null nothing is reported.
	 */
	Terminal connectedTerminal = null;

	// presentation and screening indicators of the parties
	boolean callingAddressPI = true;
	/**
	 * All presentation and screening flags start true and change only when the matching setter
	 * stores the values passed in.
	 */
	boolean callingAddressScreening = true;
	boolean calledAddressPI = true;
	boolean calledAddressScreening = true;
	boolean currentCallingAddressPI = true;
	boolean currentCallingDisplayNamePI = true;
	boolean currentCalledAddressPI = true;
	boolean currentCalledDisplayNamePI = true;
	boolean lastRedirectingAddressPI = true;
	boolean lastRedirectedAddressPI = true;
	// whether this is a temporary feature call object
	boolean tempFeatureCallObject = false;

	/**
	 * Unicode display names and their locale numbers are plain values set and returned by the
	 * Unicode accessors near the end of the class.
	 */
	String currentCalledUnicodeDisplayName;
	String currentCallingUnicodeDisplayName;
	int currentCalledUnicodeLocale;
	int currentCallingUnicodeLocale;

	/**
	 * Returned by getCallSecurityStatus; it starts at 1 and no method of this class changes it.
	 */
	int callSecurityStatus = 1;

	/**
	 * Held for the party-info getters and setters; setLastRedirectedPartyInfo and
	 * getLastRedirectedPartyInfo read and write lastRedirectingPartyInfo as well.
	 */
	CiscoPartyInfo currentCalledPartyInfo;
	CiscoPartyInfo currentCallingPartyInfo;
	CiscoPartyInfo lastRedirectingPartyInfo;
	CiscoPartyInfo calledPartyInfo;

	/**
	 * Key used by getConferenceChain to look up the chain in the provider's conference chain
	 * factory; null means the call reports no chain.
	 */
	private String localConferenceBridgeId = null;

	/**
	 * Stored by setGlobalizedCallingParty and returned by getGlobalizedCallingParty without
	 * change.
	 */
	String globalizedCallingParty;

	/**
	 * Stored and returned only through setCallClearedDueToTransfer and
	 * getCallClearedDueToTransfer.
	 */
	boolean callClearedDueToTransfer = false;

	/**
	 * Compared in canConferenceConsult when this call is examined from another consult; a null
	 * value makes this call impose no restriction there.
	 */
	AddressImpl lineAddress = null;

	/**
	* Wait time in milliseconds for a post condition to be met
	* after the API returns.
	*/
	private long postConditionTimeoutMillis;

	/**
	 * Held only for setConnectionId and getConnectionId.
	 */
	private ConnectionIDImpl connectionId = null;
	/**
	 * Forgotten by removeConnection when the removed connection's address equals it, so it does
	 * not outlive that connection on the call.
	 */
	private AddressImpl partitionAddress = null;

	// List of extra ProviderAddresses associated with this call
	VectorLight extraProviderAddresses = new VectorLight();

	/**
	 * Set through setConference and read by isConference; no other method here reads it.
	 */
	boolean conference = false;

	// addresses that the call was redirected, forwarded or transferred into
	VectorLight transferredAddresses = new VectorLight();

	/**
	 * Reads the post-condition timeout once from the provider, so every wait on this call uses the
	 * value in force when the call object was made.
	 */
	CallImpl(ProviderImpl provider, CCNGlobalCallID globalCallId, int state)
	{
		this.provider = provider;
		postConditionTimeoutMillis = provider.getJtapiPostConditionTimeoutMillis();
		this.globalCallId = globalCallId;
		this.state = state;
		// The lists and the proxy map are created empty here and live for the whole call; callers
		// of the getters receive copies, not these lists.
		connections = new VectorLight();
		observers = new ProxyMap();
		callLegs = new VectorLight();
		joinedAddresses = new VectorLight();

		// The call manager is built for this provider and this call; buildEventSet and the
		// controller searches read terminal connections and snapshots from it.
		callManager = new CallManager(provider, this);

		callId = new CallIDImpl(globalCallId, this);

		transferProxies = new VectorLight();

		// Transfer starts enabled and conference disabled, so consult sets up a transfer unless
		// setConferenceEnable(true) runs while the call is IDLE.
		transferEnable = true;
		conferenceEnable = false;

		providerId = provider.getProviderID();
	}

	/**
	 * A call created with only an ID starts IDLE, the only state in which connect, offHook,
	 * consult and startMonitor accept a request.
	 */
	CallImpl(ProviderImpl provider, CCNGlobalCallID globalCallId)
	{
		this(provider, globalCallId, Call.IDLE);
	}


	/**
	 * Records a new connection and wakes the request waiting for it. The connection, its address
	 * and the address's observers are added under the connections lock so readers of either list
	 * see them together. Reasons 5, 6, 7 and 13 also record the address in transferredAddresses
	 * and count on redirectConnAddedSemaphore when it exists; every other connection, and those
	 * reasons when that semaphore is null, counts on connsAddedSemaphore. Example: connect()
	 * returns once two such set() calls have reached connsAddedSemaphore.
	 */
	final synchronized void addConnection(Connection conn)
	{
		//
		// Maintain local copy of connections
		//
		synchronized (connections)
		{
			connections.addElement(conn);
			// Observers are attached before the address joins the list, and attachObservers checks
			// the connection count under this same lock, so a proxy attached once the call holds
			// more than one connection is queued for transfer events.
			attachObservers(conn.getAddress());
			joinedAddresses.addElement(conn.getAddress());
		}

		if ((((ConnectionImpl) conn).getReason() == 6)
			|| (((ConnectionImpl) conn).getReason() == 5)
			|| (((ConnectionImpl) conn).getReason() == 7)
			|| (((ConnectionImpl) conn).getReason() == 13)){
			// remember the address the call was redirected or transferred into
			transferredAddresses.addElement(conn.getAddress());
		}

		// When neither semaphore exists nothing is woken; the connection still stays recorded in
		// both lists.
		if (((((ConnectionImpl) conn).getReason() == 6)
			|| (((ConnectionImpl) conn).getReason() == 5)
			|| (((ConnectionImpl) conn).getReason() == 7)
			|| (((ConnectionImpl) conn).getReason() == 13))
			&& redirectConnAddedSemaphore != null)
		{
			redirectConnAddedSemaphore.set();
		}
		else
		{
			if (connsAddedSemaphore != null) connsAddedSemaphore.set();
		}
	}

	// Interrupts the waiting requests when a connection failed
	final synchronized void connectionFailed(Connection conn, int cause)
	{
		// Each waiting semaphore is interrupted with the platform cause mapped to an exception
		// cause; connect() and startMonitor() read that cause back through getCause() when their
		// count falls short and put it in the exception they raise.
		if (connsAddedSemaphore != null)
		{
			try
			{
				connsAddedSemaphore.interrupt(JTAPIMapper.getJtapiExceptionCauseFromCallCtlCause(cause));
			}
			catch (Exception ex)
			{
				if (ex instanceof NullPointerException)
				{
					if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "Null pointer exception when interrupting connsAddedSemaphore in CallImpl.connectionFailed()");
					else if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" +
										"Exception when interrupting connsAddedSemaphore in CallImpl.connectionFailed()");
				}
			}
		}

		// Checked for null first, since it is not set by the requests in this class and may not
		// exist when the failure arrives.
		if (redirectConnAddedSemaphore != null)
		{
			try
			{
				redirectConnAddedSemaphore.interrupt(JTAPIMapper.getJtapiExceptionCauseFromCallCtlCause(cause));
			}
			catch (Exception ex)
			{
				if (ex instanceof NullPointerException)
				{
					if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "Null pointer exception when interrupting redirectConnAddedSemaphore in CallImpl.connectionFailed()");
					else if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" +
										"Exception when interrupting redirectConnAddedSemaphore in CallImpl.connectionFailed()");
				}
			}
		}

		// The terminal-connection wait is interrupted the same way, with the same mapped cause.
		if (termConnAddedSemaphore != null)
		{
			try
			{
				termConnAddedSemaphore.interrupt(JTAPIMapper.getJtapiExceptionCauseFromCallCtlCause(cause));
			}
			catch (Exception ex)
			{
				if (ex instanceof NullPointerException)
				{
					if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "Null pointer exception when interrupting termConnAddedSemaphore in CallImpl.connectionFailed()");
					else if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "Exception when interrupting termConnAddedSemaphore in CallImpl.connectionFailed()");
				}
			}
		}
	}

	// Merely notify that this terminal connection has been added
	final void notifyTerminalConnectionAdded(TerminalConnection terminalConnection)
	{
		// Counts only terminal connections on connectedTerminal: the semaphore and that terminal
		// must both be set, the new one must have a terminal name, and names match ignoring case,
		// so PhoneA and phonea count as the same terminal.
		if (termConnAddedSemaphore != null && connectedTerminal != null)
		{
			if (terminalConnection.getTerminal().getName() != null)
			{
				if (terminalConnection.getTerminal().getName().equalsIgnoreCase(connectedTerminal.getName()))
				{
					termConnAddedSemaphore.set();
				} // end if terminals match
			} // end if there is a name
		} // end if not null semaphore
	}

	/**
	 * The transfer and conference managers are only stored and returned here;
	 * endObservationsForCallLegs is the one method in this class that reads the transfer manager.
	 */
	final void setTransferManager(TransferManager transferManager)
	{
		this.transferManager = transferManager;
	}

	final void setConferenceManager(ConferenceManager conferenceManager)
	{
		this.conferenceManager = conferenceManager;
	}

	final TransferManager getTransferManager()
	{
		return this.transferManager;
	}

	final ConferenceManager getConferenceManager()
	{
		return this.conferenceManager;
	}

	// Maps the observers of an IntraProviderAddress or a Terminal to this call
	final synchronized void attachObservers(Object o)
	{
		// Only in-provider addresses and terminals carry observer proxies; any other object, or
		// one without proxies, leaves vl null or empty and nothing is mapped.
		VectorLight vl = null;
		if (o instanceof IntraProviderAddress)
			vl = ((IntraProviderAddress) o).getCallObserverProxies();
		else if (o instanceof Terminal)
			vl = ((TerminalImpl) o).getCallObserverProxies();

		if (vl != null && !vl.isEmpty())
		{
			for (Enumeration proxyEnum = vl.elements(); proxyEnum.hasMoreElements();)
			{
				ObserverProxy op = (ObserverProxy) proxyEnum.nextElement();
				// Each proxy is mapped to this call keyed by the observed object o; when map
				// returns a proxy, that proxy is told to observe this call.
				ObserverProxy opClean = (ObserverProxy) observers.map(op, o);

				if (opClean != null)
				{
					op.observe(this);
				}

				// The count is read under the connections lock so it is consistent with concurrent
				// additions; with more than one connection the returned proxy is queued to get the
				// transfer snapshot on the next delivery.
				synchronized (this.connections)
				{
					if ((opClean != null) && (this.connections.size() > 1))
						this.addTransferProxy(opClean);
				}
			}
		}
	}

	// Maps the proxy to the observed object and sends it the current call events
	final void deliverObserverEvent(Object o, ObserverProxy ob)
	{
		// When map returns a proxy, ob receives a fresh snapshot of the whole call built with
		// codes 110, 31, 135, 110 and 12, the same one addObserver sends to a new observer of an
		// ACTIVE call.
		ObserverProxy op = (ObserverProxy) this.observers.map(ob, o);
		if (op != null)
		{
			deliverEvents(buildEventSet(110, 31, 135, 110, 12), ob);
		} // end map has proxy
		return;
	}

	// op cannot be null
	private final void addTransferProxy(ObserverProxy op)
	{
		// Locked on transferProxies because deliverEvents reads and removes entries under the same
		// lock.
		synchronized (transferProxies)
		{
			transferProxies.addElement(op);
		}
		return;
	}


	// Return true if the address has at most one connection on this call
	private final boolean hasUniqueCallConnection(Address addr)
	{
		// Counts how many of the address's connections belong to this call; with zero or one
		// connection in total it returns true without counting. Example: three connections, two on
		// this call, give countMine 2 and false; one on this call gives 1 and true.
		int countMine = 0;
		Connection[] conns = addr.getConnections();
		if (conns != null && conns.length > 1)
		{
			for (int i = 0; i < conns.length; i++)
			{
				if (conns[i].getCall() != null && conns[i].getCall().equals(this))
				{
					countMine++;
				}
			}

			if (countMine <= 1)
				return(true);
			else
				return(false);
		}
		else
			return(true);
	}


	/**
	 * Removes a connection and its address from this call and, when the address has no other
	 * connection here, queues it as a call leg so its observers stop observing after the next
	 * event delivery.
	 */
	final void removeConnection(Connection conn)
	{
		// The check runs before the removal, so the connection being removed is still counted: an
		// address whose only connection on this call is this one counts 1 and becomes a leg.
		if (hasUniqueCallConnection(conn.getAddress()))
		{
			// When an address is part of more than one call, then it has to
			// be observed by all the calls it is part of.
			addCallLeg(conn.getAddress());
		}

		// remove connection from my list
		synchronized (connections)
		{
			connections.removeElement(conn);
			joinedAddresses.removeElement(conn.getAddress());
		} // end synch lock

		// A partition address equal to the removed connection's address is dropped, so
		// getPartitionAddress then returns null.
		if (partitionAddress != null
			&& conn.getAddress() != null
			&& ((AddressImpl) conn.getAddress()).equals(partitionAddress))
			partitionAddress = null;
	}

	// Records an object whose observation ends with the next event delivery
	final void addCallLeg(Object addr)
	{
		// Legs only take effect in endObservationsForCallLegs, which runs after the next
		// deliverEvents that sends to a list of proxies.
		synchronized (callLegs)
		{
			callLegs.addElement(addr);
		}
	}

	/**
	 * For each queued leg, takes the leg's proxies out of this call's observer map and has the
	 * provider force-remove them from this call, then removes the legs it visited from the queue.
	 * Proxies still listed by the transfer manager are spared when the manager's consult call is
	 * some other call, so observers needed to finish a transfer keep their events. Both callers
	 * already hold the callLegs lock.
	 */
	private final synchronized void endObservationsForCallLegs()
	{
		synchronized (callLegs)
		{
			if (callLegs.isEmpty() == false)
			{
				// Visited legs are collected here and removed only after the loop, so callLegs is
				// not changed while it is being enumerated.
				VectorLight toRemove = new VectorLight();
				for (Enumeration clEnum = callLegs.elements();
					clEnum.hasMoreElements();)
				{
					Object legAddress = clEnum.nextElement();
					toRemove.addElement(legAddress);
					// The local list of proxies removed for this leg hides the observers field for
					// the rest of the loop body.
					VectorLight observers = this.observers.removeElement(legAddress);
					if (observers != null && observers.isEmpty() == false)
					{
						// Observers that the transfer still needs are not ended
						if (this.transferManager != null)
						{
							Object lastObserved = null;
							VectorLight transferObservers = transferManager.observers;
							// Filtering happens only when the manager has a consult call and it is
							// not this call; on the consult call itself every proxy of the leg is
							// ended.
							if (transferManager.getConsultCall() != null
								&& transferManager.getConsultCall().equals(this)
								== false)
							{
								if (transferObservers != null
									&& transferObservers.isEmpty() == false)
								{
									// Matching proxies are gathered first and removed afterwards
									// so the list being enumerated is not changed mid-loop.
									VectorLight vl = new VectorLight();
									for (Enumeration leaderAll = observers.elements();
										leaderAll.hasMoreElements();)
									{
										ObserverProxy op = (ObserverProxy) leaderAll.nextElement();
										if (transferObservers.contains(op))
											vl.addElement(op);
									}

									for (clEnum = vl.elements();
										clEnum.hasMoreElements();)
									{
										observers.removeElement(clEnum.nextElement());
									}
								}
							}
						}

						// only send event if we still have observers
						if (!observers.isEmpty())
						{
							// Each remaining proxy is handed to sendObservationEnded, which asks
							// the provider to remove it from this call.
							sendObservationEnded(observers);
						}
					}
				}
				// remove the observed items (Object instances)
				for (Enumeration removeObjs = toRemove.elements(); removeObjs.hasMoreElements();)
					callLegs.removeElement(removeObjs.nextElement());
			}
		}
	}

	////////////////////////////////////////////////////////////////
	// The following are call event delivery mechanisms
	////////////////////////////////////////////////////////////////

	public final void deliverEvents(JtapiEventSet eventSet)
	{
		// Queues the given events to every mapped proxy, except that proxies queued for transfer
		// get a fresh snapshot built with codes 100, 31, 128, 100 and 12 instead, once each.
		// Queued call legs are ended afterwards. When no proxy is mapped nothing happens, and
		// queued legs wait for a later delivery.
		JtapiEventSet transferMeetMeEvents = null;
		if (!observers.isEmpty())
		{
			// Proxies added for a transfer get the transfer events,
			// all others get the given events.
			synchronized (transferProxies)
			{
				// The transfer snapshot is built only when at least one proxy is waiting for it,
				// and at most once per delivery.
				if (transferProxies.isEmpty() == false)
					transferMeetMeEvents = buildEventSet(100,
						31,
						128,
						100,
						12);

				for (Enumeration all = observers.keys();
					all.hasMoreElements();)
				{
					JtapiEventSet eSet = null;
					ObserverProxy op = (ObserverProxy) all.nextElement();
					// A transfer proxy is removed as it is served, so it receives the transfer
					// snapshot only on the first delivery after being queued and the given events
					// afterwards.
					if (transferProxies.contains(op))
					{
						transferProxies.removeElement(op);
						eSet = transferMeetMeEvents;
					}
					else
						eSet = eventSet;

					// eSet is null when the caller passed null or the snapshot was empty; that
					// proxy then receives nothing this round.
					if (eSet != null)
					{
						if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
							ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "CallImpl.deliverEvents(): for all " + observers.size() + " observers ");
						op.queueEvents(eSet);
					}
				}
			}

			// End the observation of the call legs that were recorded.
			synchronized (callLegs)
			{
				if (callLegs.isEmpty() == false)
					endObservationsForCallLegs();
			}
		}
	}

	/**
	 * Queues one event set to each listed proxy, then ends queued call legs; it neither consults
	 * the observer map nor serves transfer proxies, and it ends legs even when eventSet or
	 * newProxies is null.
	 */
	public final void deliverEvents(JtapiEventSet eventSet, VectorLight newProxies)
	{
		if (eventSet != null && newProxies != null)
		{
			for (Enumeration vlAll = newProxies.elements();
				vlAll.hasMoreElements();)
				((ObserverProxy) vlAll.nextElement()).queueEvents(eventSet);
		}

		synchronized (callLegs)
		{
			if (callLegs.isEmpty() == false)
				endObservationsForCallLegs();
		}
	}

	/**
	 * Sends to a single proxy only; a null set or proxy is ignored and queued call legs are left
	 * untouched.
	 */
	public final void deliverEvents(JtapiEventSet eventSet, ObserverProxy proxy)
	{
		if (eventSet != null && proxy != null)
		{
			proxy.queueEvents(eventSet);
		}
	}

	public final void sendObservationEnded(VectorLight proxies)
	{
		// A null list is ignored; each proxy is removed from this call by the provider's forced
		// removal, using the observer behind the proxy.
		if (proxies != null)
		{
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "CallObservationEndedEv event to " + proxies.size() + " observers.");
			for (Enumeration alls = proxies.elements();
				alls.hasMoreElements();)
			{
				ObserverProxy op = (ObserverProxy) alls.nextElement();
				provider.removeObserverProxyForced(op.getObserver(), this);
			}
		}
	}


	// Builds the event set describing the current call
	private final JtapiEventSet buildEventSet(int origin,
		int callCause,
		int termCause,
		int connCause,
		int metaCode)
	{
		// The call manager turns the current call into a queue of events tagged with the given
		// origin, causes and meta code; the first event is marked as starting a new meta event and
		// the queue head becomes one call event set. An empty snapshot yields null, which every
		// deliverEvents overload skips.
		LinkedList eventQueue =
				callManager.snapshotCall(origin,
				callCause,
				termCause,
				connCause,
				metaCode);

		if (!eventQueue.isEmpty())
		{
			((EvImpl) eventQueue.firstElement()).markNewMetaEvent();
			return (new JtapiCallEventSet(eventQueue.head()));
		}
		else
		{
			return null;
		}
	}

	////////////////////////////////////////////////////////////////
	// Protected methods accessible by the rest of the package
	////////////////////////////////////////////////////////////////
	final void setState(int newState)
	{
		// Any state value is stored; only INVALID starts cleanup: drop() is released through
		// clearCondition, each extra provider address loses one call count, the call and its alias
		// leave the provider's call factory, and clearConfManager runs.
		this.state = newState;
		if (this.state == Call.INVALID)
		{
			if (this.clearCondition != null)
				clearCondition.set();

			// decrement the call count in each of the extra ProviderAddress objects
			for (Enumeration addrEnum = this.extraProviderAddresses.elements(); addrEnum.hasMoreElements();)
			{
				ExtraProviderAddress addr = (ExtraProviderAddress) addrEnum.nextElement();
				if (addr != null)
					addr.decrementCallCount();
			}

			provider.getCallFactory().removeCall(this.globalCallId);
			provider.getCallFactory().removeAlias(this.globalCallId);
			clearConfManager();
		} // end state == invalid
	}

	// A call is idle if it has not finished being setup
	private final boolean isIdle()
	{
		if (state == Call.IDLE)
			return(true);
		else
			return(false);
	}

	final boolean isTerminalAddressMatch(Terminal term, Address addr)
	{
		// With no terminal and no address, only an IDLE call matches; otherwise the address must
		// be an in-provider address with a line on that terminal. Any other mix, such as a
		// terminal with a null address, gives false.
		if (addr == null && term == null)
		{
			return(isIdle());
		}
		else if (term instanceof TerminalImpl && addr instanceof IntraProviderAddress)
		{
			return((((IntraProviderAddress) addr).getLine(term) != null));
		}
		else
			return(false);
	}

	final boolean isActive()
	{
		if (this.state == Call.ACTIVE)
			return(true);
		else
			return(false);
	}

	// A call is ready for a transfer when it is active and the controller's
	// connection and terminal connection are in the required states.
	private final boolean isTransferReady(TerminalConnection controller)
	{
		// Needs an ACTIVE call and a controller whose connection is in call-control state 88 and
		// whose own call-control state is 98; a null controller gives false, which the blind
		// transfers then report as a missing controller.
		if (this.state == Call.ACTIVE && controller != null &&
			((CallControlConnection)controller.getConnection()).getCallControlState() == 88 &&
			((CallControlTerminalConnection)controller).getCallControlState() == 98)
			return(true);
		else
			return(false);
	}

	private final boolean canTransferBetween(Call transferCall,
		TerminalConnectionImpl thisTC,
		TerminalConnectionImpl otherTC)
	{
		// Checks in order: both terminal connections on the same terminal, two different calls
		// that are both ACTIVE, both connections in call-control state 88, and each terminal
		// connection in state 98 or 99; transfer(Call) calls it only with both controllers
		// non-null.
		if (thisTC.getTerminal().equals(otherTC.getTerminal()) == false )
			return(false);

		// Cannot merge the same call
		if (equals(transferCall) || this.state != Call.ACTIVE || transferCall.getState() != Call.ACTIVE)
			return(false);

		if (
		thisTC != null &&
		otherTC != null &&
		((CallControlConnection) thisTC.getConnection()).getCallControlState() == 88 &&
		((CallControlConnection) otherTC.getConnection()).getCallControlState() == 88 &&
		(thisTC.getCallControlState() == 98 || thisTC.getCallControlState() == 99) &&
		(otherTC.getCallControlState() == 98 || otherTC.getCallControlState() == 99))
			return(true);
		else
			return(false);
	}

	private final boolean canConferenceCalls(Call[] otherCalls)
	{
		// Every other call must differ from this call and be ACTIVE, and this call must be ACTIVE;
		// an empty array returns true, leaving conference() to reject it for lack of a controller.
		for (int i = 0; i < otherCalls.length; i++)
			if ((this.equals(otherCalls[i]) ||
				this.state != Call.ACTIVE ||
				otherCalls[i].getState() != Call.ACTIVE)
				)
				{
					return(false);
				}
		return(true);
	}

	private final boolean canConferenceBetween(Call confCall,
		TerminalConnectionImpl thisTC,
		TerminalConnectionImpl otherTC,
		boolean joinDirect)
	{
		// Cannot merge the same call
		if (equals(confCall) || this.state != Call.ACTIVE || confCall.getState() != Call.ACTIVE)
			return(false);

		if ((thisTC != null && (thisTC.getCallControlState() == 99 || thisTC.getCallControlState() == 98))
		&& (otherTC != null && (otherTC.getCallControlState() == 98
		|| otherTC.getCallControlState() == 99)))
			return(true);
		else
			return(false);

	}

	/**
	 * Allows a conference consult unless some call on the controller's address has conferenceFlag
	 * set, getCallStateCause() false and a non-null line address different from the controller's
	 * address. Example: the controller is on address A and another call there carries those flags
	 * with line address B, giving false; with line address A or null it gives true. A null
	 * controller gives false.
	 */
	private final boolean canConferenceConsult(TerminalConnectionImpl thisTC)
	{

		ProviderImpl.traceModule.traceJtapiImpl("canConferenceConsult:");
		if (thisTC == null)
		{
			return(false);
		}
		else
		{
			AddressImpl thisAddr = (AddressImpl) thisTC.getConnection().getAddress();
			Connection[] conns = thisAddr.getConnections();
			// Each connection's call is cast to this class and its call manager's flags are read
			// directly.
			for (int i = 0; i < conns.length; i++)
			{
				CallImpl call = (CallImpl) conns[i].getCall();
				ProviderImpl.traceModule.traceJtapiImpl("canConferenceConsult:  adhocConferenceEnabed=" + call.callManager.getCallStateCause());
				if (call.callManager.conferenceFlag && call.callManager.getCallStateCause() == false)
				{
					AddressImpl adr = call.getLineAddress();

					if (adr != null && adr.equals(thisAddr) == false)
						return(false);
				}
			}
			return(true);
		}
	}

	final boolean isConsultInactive()
	{
		// False from the moment a transfer consult sets consultPending until transfer(Call) clears
		// it when it ends; a conference consult leaves it false.
		if (consultPending)
		{
			return(false);
		}
		else
			return(true);
	}

	final boolean isInIdleState()
	{
		if (state == Call.IDLE)
			return(true);
		else
			return(false);
	}

	public final boolean canConsult(TerminalConnection controller)
	{
		// The consult call itself must still be IDLE, while the controller must be in call-control
		// state 98 on a call that is ACTIVE; a null controller gives false.
		if (state == Call.IDLE && controller != null &&
			((CallControlTerminalConnection)controller).getCallControlState() == 98 &&
			controller.getConnection().getCall().getState() == CallImpl.ACTIVE)
			return(true);
		else
			return(false);
	}

	// Returns true if no connection is still waiting to be disconnected
	private final boolean hasNoPendingConnections()
	{
		// Counts connections that are neither DISCONNECTED nor carrying a postCondition; any such
		// connection makes the result false and drop() then skips its wait. Example: three
		// connections, one DISCONNECTED, one with a postCondition, one without, give a count of 1
		// and false.
		int pendingNull = 0;
		for (Enumeration cE = new VectorLight(getConnections()).elements();
			cE.hasMoreElements();)
		{
			final ConnectionImpl connImpl = (ConnectionImpl) cE.nextElement();
			if ((connImpl.getState() == Connection.DISCONNECTED) == false)
			{
				pendingNull++;
				if (connImpl.postCondition != null)
					pendingNull--;
			}
		}
		if (pendingNull > 0)
			return(false);
		else
			return(true);
	}

	// Does this active call have a connected connection that is not disconnected
	final boolean hasTalkingConnection()
	{
		// drop() requires this: the call must be ACTIVE and at least one connection CONNECTED; the
		// scan runs over a copy of the connections, so the lock is not held while states are read.
		if (this.state == Call.ACTIVE)
		{
			for (Enumeration cE = new VectorLight(getConnections()).elements();
			cE.hasMoreElements();)
			{
				ConnectionImpl connImpl = (ConnectionImpl) cE.nextElement();
				if (connImpl.getState() == Connection.CONNECTED)
					return(true);
			}
		}
		return(false);
	}

	final void setConnectionId(ConnectionIDImpl connId)
	{
		connectionId = connId;
	}

	final void setPartitionAddress(AddressImpl addr)
	{
		this.partitionAddress = addr;
	}

	final AddressImpl getPartitionAddress()
	{
		return this.partitionAddress;
	}

	final ConnectionIDImpl getConnectionId()
	{
		return(this.connectionId);
	}

	final ICCNCall getCCNCall(AddressImpl addr)
	{
		// Returns the platform call object of this call's first connection on the address, or null
		// when the address has none here.
		ConnectionImpl con = (ConnectionImpl) this.getConnectionForAddress(addr);
		if (con != null)
			return(con.getCurrentCall());
		else
			return(null);
	}

	final Connection getConnectionForAddress(AddressImpl addr)
	{
		// Scans under the connections lock and returns the first connection whose address equals
		// addr; a null addr, no connections or no match give null.
		Connection conn = null;
		if (addr != null)
		{
			synchronized (connections)
			{
				if (connections.isEmpty() == false)
				{
					Enumeration cE = connections.elements();
					while (cE.hasMoreElements())
					{
						conn = (Connection) cE.nextElement();
						if (conn.getAddress() != null &&
							conn.getAddress().equals(addr))
							return conn;
					} //while
				}
			}
		}
		return(null);
	}

	final AddressImpl[] getJoinedAddresses()
	{
		// Copied under the connections lock, the same lock addConnection and removeConnection use
		// for joinedAddresses; the result is null, not an empty array, when no address is joined.
		AddressImpl[] addrs = null;

		synchronized (connections)
		{
			if (joinedAddresses.isEmpty() == false)
			{
				addrs = new AddressImpl[joinedAddresses.size()];
				joinedAddresses.copyInto(addrs);
			}
		}
		return(addrs);
	}

	final VectorLight getConnectionsForAddress(AddressImpl addr)
	{
		// Like getConnectionForAddress but collects every match; it returns an empty list, never
		// null, for a null address or no match.
		Connection conn = null;
		VectorLight connects = new VectorLight();

		if (addr != null)
		{
			synchronized (connections)
			{
				if (connections.isEmpty() == false)
				{
					for (Enumeration cE = connections.elements(); cE.hasMoreElements();)
					{
						conn = (Connection) cE.nextElement();
						if (conn.getAddress() != null &&
							conn.getAddress().equals(addr))
						{
							connects.addElement(conn);
						}
					}
				}
			}
		}
		return(connects);
	}

	////////////////////////////////////////////////////////////////
	// Implements Call interface
	////////////////////////////////////////////////////////////////
	public final CiscoCallID getCallID()
	{
		return(callId);
	}

	// Returns all connections of this call
	public final Connection[] getConnections()
	{
		// A copy taken under the lock; it is null when the call has no connections, which several
		// callers check, for example startMonitor sets INVALID on failure only when this returns
		// null.
		Connection[] conns = null;
		synchronized (connections)
		{
			if (connections.isEmpty() == false)
			{
				conns = new Connection[connections.size()];
				connections.copyInto(conns);
			}
		}
		return(conns);
	}

	// Returns invoking provider
	public final Provider getProvider()
	{
		return(provider);
	}

	public final int getState()
	{
		return(state);
	}


	public final Connection[] connect(Terminal originator,
		Address src,
		String dst) throws ResourceUnavailableException,
		PrivilegeViolationException,
		InvalidPartyException,
		InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException
	{
		// The plain form places the call with priority 1.
		return(connect(originator, src, dst, 1));
	}


	public final Connection[] connect(Terminal originator,
		Address src,
		String dst,
		int priority) throws ResourceUnavailableException,
		PrivilegeViolationException,
		InvalidPartyException,
		InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException
		{
			// Used when waiting for calls to set up
			final int CONNECTIONS_TO_BE_ADDED = 2;

			// Checks the provider, a non-empty destination, an IDLE call, an in-domain terminal
			// and address, and a line for that address on that terminal; every failure except the
			// IDLE check also marks the call INVALID so a rejected new call does not stay IDLE.
			// Then one line request is sent and the method waits until two connections have been
			// added.
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				provider.traceRequest("[" + this + "]" + "Request: connect (" + originator + ", " + src
					+
					", " + dst + "featurePriority=" + priority + ")");

			provider.assertValidState();

			// Cannot have a null destination or the empty string.
			if (dst == null || dst.length() == 0)
			{
				setState(Call.INVALID);

				ExHandler.logAndThrow(this, new InvalidPartyExceptionImpl(1,
						"Destination must be a valid telephone number."));
			}

			if (!isIdle())
				ExHandler.logAndThrow(this,
					new InvalidStateExceptionImpl(this,
					1,
				state,
				"Did not meet pre-conditions -- call must be IDLE."));

			if (originator instanceof TerminalImpl == false)
			{
				setState(Call.INVALID);

				ExHandler.logAndThrow(this,
					new InvalidArgumentExceptionImpl("Terminal " + originator
					+
					" is not in the provider's domain."));
			}

			if (src instanceof IntraProviderAddress == false)
			{
				setState(Call.INVALID);

				ExHandler.logAndThrow(this,
					new InvalidArgumentExceptionImpl("Address " + src
					+
					" is not in the provider's domain."));
			}

			// refreshLines runs before getLine so the lookup uses the address's current lines for
			// the originating terminal.
			IntraProviderAddress oProvAddr = (IntraProviderAddress) src;
			oProvAddr.refreshLines();
			ICCNLine line = oProvAddr.getLine(originator);

			if (line == null)
			{
				setState(Call.INVALID);

				ExHandler.logAndThrow(this,
					new InvalidArgumentExceptionImpl("Address " + src
					+
					" is not assigned to Terminal " + originator
					+
					"."));
			}

			try
			{
				// The semaphore exists before the request is sent, because addConnection counts
				// only on a non-null semaphore; created later, connections added at once would not
				// be counted.
				connsAddedSemaphore = new CountedCondition();
				try
				{
					// The originating line's own name goes with the destination and priority; the
					// other arguments are fixed values for a plain call.
					line.Connect(globalCallId, line.getName(), dst, null, "", 0, priority);
				}
				catch (Exception ex)
				{
					if (ex instanceof CCNException)
					{
						int cause = ((CCNException) ex).getHResult();
						// Known platform result codes are mapped to specific javax.telephony
						// exceptions handed to ExHandler.logAndThrow; codes without a case reach
						// the generic platform exception after the switch.
						switch (cause)
						{
						case -1932787707:
						case -1932787706:
							ExHandler.logAndThrow(this,
								new InvalidPartyExceptionImpl(0,
								"Illegal calling party. ",
								cause));

						case -1932787705:
							ExHandler.logAndThrow(this,
								new ResourceUnavailableExceptionImpl(1,
								"Originator is unable to initiate call. ",
								cause));

						case -1932787703:
							ExHandler.logAndThrow(this,
								new InvalidStateExceptionImpl(this,
								1,
								getState(),
								"Call state not valid to initiate calls ",
								cause));

						case -1932787467:
							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl("Feature not available ",
								cause));
							break;

						default:
							break;
						}

						// Unknown causes are thrown as a platform exception
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("CCNException not handled:" + ex,
							cause));
					}
					else
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("Exception other than CCNException: " + ex));
				}

				// The wait is repeated while getIsResetTimer() reports a reset, so each reset
				// starts a fresh timeout instead of ending the wait.
				do
				{
					connsAddedSemaphore.waitForCount(CONNECTIONS_TO_BE_ADDED,
						postConditionTimeoutMillis);
				}
				while (connsAddedSemaphore.getIsResetTimer());

				// Ensure that both connection additions have been made
				// If the set isn't 2 as expected, then the request failed.
				if (connsAddedSemaphore.test() < CONNECTIONS_TO_BE_ADDED)
				{
					// A cause of -1 is reported as a timeout; any other cause, such as one set by
					// connectionFailed's interrupt, travels with the exception.
					if (connsAddedSemaphore.getCause() == -1)
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("Timeout - Could not meet post conditions of connect()"));
					else
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("Could not meet post conditions of connect()",
							connsAddedSemaphore.getCause()));
				}

				// Returns a copy of all connections on the call at this moment.
				return(getConnections());
			}
			finally
			{
				// Whatever the outcome, a call still IDLE becomes INVALID, and the semaphore is
				// dropped so later connection additions no longer count toward this request.
				if (getState() == Call.IDLE)
					setState(Call.INVALID);
				connsAddedSemaphore = null;
			}
		}


	public final void addObserver(CallObserver observer)
	{
		ObserverProxy op;

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: addObserver(" + observer + ")");

		// Null and already-registered observers are ignored; the provider returns the proxy for
		// this observer, creating it if needed, and it is mapped to this call itself. An ACTIVE
		// call sends the new proxy a snapshot at once so the observer learns the current
		// connections; other states send nothing.
		if (observer != null)
		{
			if (observers.containsObserver(observer) == false)
			{
				op = provider.getOrCreateProxy(observer, this);
				observers.map(op, this);

				if (state == Call.ACTIVE)
					deliverEvents(buildEventSet(110,
							31,
							135,
							110,
					12),
					op);
			}
		}
	}

	public final CallObserver[] getObservers()
	{
		VectorLight cObservers;
		CallObserver[] all = null;

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: getObservers");

		// Built under the observers lock from the observer behind each proxy key; the result is
		// null, not an empty array, when no proxy is mapped.
		synchronized (observers)
		{
			if (observers.isEmpty() == false)
			{
				cObservers = new VectorLight();

				for (Enumeration observerEnum = observers.keys(); observerEnum.hasMoreElements();)
					cObservers.addElement(((ObserverProxy) observerEnum.nextElement()).getObserver());
				all = new CallObserver[cObservers.size()];
				cObservers.copyInto(all);
			}
		}
		return(all);
	}

	// removes the observer if it is registered
	public final void removeObserver(CallObserver ob)
	{
		ObserverProxy op;

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: removeObserver()");

		// Null or unregistered observers are ignored; otherwise the proxy key is removed from the
		// map here and the provider force-removes the proxy from this call.
		if (ob != null)
			if (observers.containsObserver(ob))
			{
				op = provider.getProxy(ob);
				observers.removeKey(op);
				provider.removeObserverProxyForced(ob, this);
			}
	}

	public final CallCapabilities getCapabilities(Terminal terminal,
		Address address)
	{
		// A new capabilities object is built on every request for the given terminal and address;
		// getCallCapabilities returns the same kind of object.
		return (new CallCapabilitiesImpl(this, terminal, address));
	}

	public final CallCapabilities getCallCapabilities(Terminal term, Address addr)
	{
		return(getCapabilities(term, addr));
	}

	/**
	 * The address and its presentation and screening flags are always replaced together; the
	 * getters below return each part separately.
	 */
	final void setCallingAddressInfo(Address caller, boolean callingAddressPI, boolean callingAddressScreening)
	{
		this.callingAddress = caller;
		this.callingAddressPI = callingAddressPI;
		this.callingAddressScreening = callingAddressScreening;
	}

	final void setCalledAddressInfo(Address called, boolean calledAddressPI, boolean calledAddressScreening)
	{
		this.calledAddress = called;
		this.calledAddressPI = calledAddressPI;
		this.calledAddressScreening = calledAddressScreening;
	}

	/**
	 * The redirected address and both redirect presentation flags are replaced together;
	 * getLastRedirectingAddressPI reads the first flag.
	 */
	final void setLastRedirectedAddressInfo(Address lastRedirected, boolean lastRedirectingAddressPI, boolean lastRedirectedAddressPI)
	{
		this.lastRedirectedAddress = lastRedirected;
		this.lastRedirectingAddressPI = lastRedirectingAddressPI;
		this.lastRedirectedAddressPI = lastRedirectedAddressPI;
	}


	final void setCallingTerminal(Terminal terminal)
	{
		this.callingTerminal = terminal;
	}

	final void setCurrentCallingAddressInfo(Address caller, boolean currentCallingAddressPI, boolean currentCallingDisplayNamePI)
	{
		this.currentCallingAddress = caller;
		this.currentCallingAddressPI = currentCallingAddressPI;
		this.currentCallingDisplayNamePI = currentCallingDisplayNamePI;
	}

	final void setCurrentCallingDisplayName(String displayName)
	{
		this.currentCallingDisplayName = displayName;
	}

	final void setCurrentCalledAddressInfo(Address called, boolean currentCalledAddressPI, boolean currentCalledDisplayNamePI)
	{
		this.currentCalledAddress = called;
		this.currentCalledAddressPI = currentCalledAddressPI;
		this.currentCalledDisplayNamePI = currentCalledDisplayNamePI;
	}

	final void setCurrentCalledDisplayName(String displayName)
	{
		this.currentCalledDisplayName = displayName;
	}

	final void setModifiedCallingAddress(Address addr)
	{
		this.modifiedCallingAddress = addr;
	}

	final void setModifiedCalledAddress(Address addr)
	{
		this.modifiedCalledAddress = addr;
	}

	final void setConsultingTerminalConnection(
				TerminalConnection consultingConnection)
	{
		this.consultingConnection = consultingConnection;
	}

	final void setGlobalizedCallingParty(String globCaller)
	{
		this.globalizedCallingParty = globCaller;
	}

	/**
	 * Both this getter and getConsultingTerminalConnection return the value stored by
	 * setConsultingTerminalConnection.
	 */
	final TerminalConnection getConsultingConnection()
	{
		return this.consultingConnection;
	}

	public final TerminalConnection getConsultingTerminalConnection()
	{
		return this.consultingConnection;
	}

	// Returns the address of the calling party
	public final Address getCallingAddress()
	{
		return(callingAddress);
	}

	public final Terminal getCallingTerminal()
	{
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this.callingTerminal + "] Request: getCallingTerminal()");
		return this.callingTerminal;
	}

	// Returns the address of the called party
	public final Address getCalledAddress()
	{
		return(calledAddress);
	}

	// Returns last redirected address
	public final Address getLastRedirectedAddress()
	{
		return(lastRedirectedAddress);
	}

	// Returns the current calling address.
	public final Address getCurrentCallingAddress()
	{
		return(currentCallingAddress);
	}

	// Returns the current called address.
	public final Address getCurrentCalledAddress()
	{
		return(currentCalledAddress);
	}

	public final Address getModifiedCallingAddress()
	{
		return modifiedCallingAddress;
	}

	public final Address getModifiedCalledAddress()
	{
		return modifiedCalledAddress;
	}


	public final int getCallSecurityStatus()
	{
		return (this.callSecurityStatus);
	}


	public final String getCurrentCalledPartyDisplayName()
	{
		return(this.currentCalledDisplayName);
	}


	public final String getCurrentCallingPartyDisplayName()
	{
		return(this.currentCallingDisplayName);
	}


	// NOT IMPLEMENTED
	public final Connection addParty(String destination)
		throws InvalidStateException,
		InvalidPartyException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		// Always throws: adding a party to an existing call by destination string is not offered
		// by this call.
		throw new MethodNotSupportedExceptionImpl();
	}

	// Returns the first connection of an address in this provider
	// with the call control state 88
	public final Connection getConferenceConnection()
	{
		Connection[] connects = getConnections();
		Connection defaultConnection = null;

		if (connects != null)
		{
			for (int i = 0; i < connects.length; i++)
			{
				// The address test comes first, so call-control state is read only for connections
				// whose address belongs to this provider; the first match ends the search and null
				// is returned when none matches.
				if (connects[i].getAddress() instanceof
													IntraProviderAddress &&
					((CallControlConnection) connects[i]).getCallControlState() == 88)
				{
					defaultConnection = connects[i];
					if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]"
													+ "getConferenceConnection(): choosing default connection: " + connects[i]);
					break;
				}
			}
		}

		return(defaultConnection);
	}

	/**
	 * Requires a CONNECTED connection on an ACTIVE call. Each connection is asked to disconnect in
	 * turn, with exceptions only traced so one failure does not stop the rest. When
	 * hasNoPendingConnections was true, drop then waits for clearCondition, which
	 * setState(INVALID) sets, and fails if it stays unset after the timeout.
	 */
	public final void drop() throws InvalidStateException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: drop()");

		provider.assertValidState();
		if (hasTalkingConnection())
		{
			// The loop runs over a copy because disconnecting changes the live connection list.
			VectorLight copy =
				new VectorLight(getConnections());
			if (copy.isEmpty() == false)
			{
				// clearCondition is created before any disconnect is requested, so a state change
				// to INVALID cannot arrive before it exists; when a pending connection lacks a
				// post-condition it is set to null and drop returns without waiting.
				if (hasNoPendingConnections())
					clearCondition = new Condition();
				else
					clearCondition = null;

				for (Enumeration cE = copy.elements(); cE.hasMoreElements();)
				{
					try
					{
						((ConnectionImpl) cE.nextElement()).tryDisconnect();
					}
					catch (Exception ex)
					{
						ProviderImpl.traceModule.errorTrace("Caught Exception e="+ex);
					}
				}

				if (clearCondition != null)
				{
					clearCondition.waitTrue(postConditionTimeoutMillis);
					if (clearCondition.test() == false)
					{
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("Could not meet post conditions of call.drop()"));
					}
				}
			} // if something to do?
		} // is there an active connection.
		else
		{
			// There must be at least one ACTIVE terminal connection on the call
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(this,
				1,
				state,
				"Did not meet pre-conditions -- call must be ACTIVE and at least one TerminalConnection must be Active"));
		}
	}

	/**
	 * Goes off hook on the given address and terminal without dialing. The checks match connect,
	 * except that an out-of-domain terminal or address and a missing line raise
	 * PrivilegeViolation, and these failures come before the try block so the call is not marked
	 * INVALID by them. One connection is then awaited and returned.
	 */
	public final Connection offHook(Address srcAddress, Terminal origTerminal)
		throws InvalidStateException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: offHook(" + srcAddress + ", " + origTerminal + ")");

		provider.assertValidState();

		if (!isIdle())
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl (this,
				1,
				state,
				"Did not meet pre-conditions -- call must be IDLE."));

		if (origTerminal instanceof TerminalImpl == false)
		{
			ExHandler.logAndThrow(this,
				new PrivilegeViolationExceptionImpl(0,
				"Terminal " + origTerminal + " is not in the provider's domain."));
		}

		if (srcAddress instanceof IntraProviderAddress == false)
		{
			ExHandler.logAndThrow(this,
				new PrivilegeViolationExceptionImpl(0,
				"Address " + srcAddress + " is not in the provider's domain."));
		}

		IntraProviderAddress oProvAddr = (IntraProviderAddress) srcAddress;
		oProvAddr.refreshLines();
		ICCNLine line = oProvAddr.getLine(origTerminal);

		if (line == null)
		{
			ExHandler.logAndThrow(this,
				new PrivilegeViolationExceptionImpl(0,
				"Address " + srcAddress + " is not assigned to Terminal " + origTerminal + "."));
		}

		try
		{
			// Set when the connection has been added
			connsAddedSemaphore = new CountedCondition();
			try
			{
				// The destination is null, so only the originating side is requested and the wait
				// below expects a count of 1.
				line.Connect(this.globalCallId, line.getName(), null, null, "", 0, 1);
			}
			catch (Exception ex)
			{
				if (ex instanceof CCNException)
				{
					int cause = ((CCNException) ex).getHResult();
					// Known causes are mapped to specific exceptions, unknown
					// ones cause a platform exception
					switch (cause)
					{
					case -1932787707:
					case -1932787706:
							ExHandler.logAndThrow(this,
								new PrivilegeViolationExceptionImpl(0,
								"Illegal calling party. ",
								cause));

					case -1932787705:
							ExHandler.logAndThrow(this,
								new ResourceUnavailableExceptionImpl(1,
								"Originator is unable to initiate call. ",
								cause));

					case -1932787703:
							ExHandler.logAndThrow(this,
								new InvalidStateExceptionImpl(this,
								1,
								getState(),
								"Call state not valid to initiate calls",
								cause));
							break;

					default:
							break;
					}

					ExHandler.logAndThrow(this,
						new PlatformExceptionImpl("CCNException not handled: " + ex,
						cause));
				}
				else
					ExHandler.logAndThrow(this,
						new PlatformExceptionImpl("Exception other than CCNException: " + ex));
			}

			// Only a single connection is expected
			connsAddedSemaphore.waitForCount(1, postConditionTimeoutMillis);
			// Unlike connect, the wait is made once and a shortfall reports no cause.
			if (connsAddedSemaphore.test() < 1)
			{
				ExHandler.logAndThrow(this,
					new PlatformExceptionImpl("Could not meet post conditions of offHook()"));
			}

			// conns[0] is the first connection recorded on the call; null is returned when the
			// call has none.
			Connection[] conns = getConnections();
			// Return the single connection created
			if (conns == null)
				return(null);
			else
				return(conns[0]);
		}
		finally
		{
			connsAddedSemaphore = null;
			// if the call never got out of idle, then the call is invalid
			if (getState() == IDLE)
			{
				setState(INVALID);
			}
		}
	}


	/**
	 * Joins several calls into this one with a single platform join. The controller is found from
	 * the first other call, each other call must have a terminal connection in state 98 or 99 on
	 * the controller's terminal, and all calls must be ACTIVE and distinct. It waits for
	 * conferenceCondition, accepting cause 207, and always clears the conference controllers of
	 * all calls and the conference-consult flag.
	 */
	public final void conference(Call[] otherCalls)
	throws InvalidStateException,
		InvalidArgumentException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		provider.assertValidState();

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]" + "Request: conference(" + "otherCalls" + ")");

		try
		{
			TerminalConnectionImpl myConferenceController = null;

			// An empty array leaves the controller null, which ends in the platform exception
			// about a missing conference controller.
			if (otherCalls.length > 0)
			{
				myConferenceController = findConferenceController(otherCalls[0]);
			}

			TerminalConnectionImpl[] thatConferenceController = new TerminalConnectionImpl[otherCalls.length];
			for (int i = 0; i < thatConferenceController.length; i++)
			{
				thatConferenceController[i] = findConferenceConnection(myConferenceController, otherCalls[i]);
			}

			boolean bTerminalErr = false;
			// A single other call without a matching terminal connection is enough to reject the
			// whole request.
			for (int i = 0; i < thatConferenceController.length; i++)
			{
				if (thatConferenceController[i] == null)
				{
					bTerminalErr = true;
					break;
				}
			}

			if (myConferenceController != null && bTerminalErr == false)
			{
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				{
					ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "conference(otherCalls): "
										+ "conference controller 1: "
										+ myConferenceController);
					for (int i = 0; i < thatConferenceController.length; i++)
						ProviderImpl.traceModule.traceJtapiImpl(", conference controller" + i + ": " + thatConferenceController[i]);
				}

				if (canConferenceCalls(otherCalls))
				{
					if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]"
											+ "Request: conference (" + otherCalls + ")");

					// The held platform call of this call's controller joins the held calls of
					// every other call's terminal connection, in array order.
					ICCNCall myCall = myConferenceController.getHeldCall();
					ICCNCall[] otherCalls_ = new ICCNCall[thatConferenceController.length];

					for (int i = 0; i < thatConferenceController.length; i++)
					{
						otherCalls_[i] = thatConferenceController[i].getHeldCall();
					}

					try
					{
						// Created before Join so a completion reported while the request is still
						// running is not missed.
						conferenceCondition = new Condition();
						if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
							ProviderImpl.traceModule.traceJtapiImpl("[" + this.callId + "]" + "calling call.join().");
						myCall.Join(otherCalls_);
					}
					catch (Exception ex)
					{
						if (ex instanceof CCNException)
						{
							int cause = ((CCNException) ex).getHResult();
							switch (cause)
							{
							case -1932787707:
							case -1932787706:
							case -1932787705:
								ExHandler.logAndThrow(this,
									new ResourceUnavailableExceptionImpl(1,
									"Originator is unable to initiate call. ",
									cause));
							case -1932787639:
								ExHandler.logAndThrow(this,
									new ResourceUnavailableExceptionImpl(-1932787639,
									"Conference resource is not available. ",
									cause));
							case -1932787642:
								ExHandler.logAndThrow(this,
									new ResourceUnavailableExceptionImpl(-1932787642,
									"ConferenceResource is full. ",
									cause));
							case -1932787703:
								ExHandler.logAndThrow(this,
									new InvalidStateExceptionImpl(this,
									1,
									getState(),
									"Call state not valid",
									cause));
							case -1932787708:
								ExHandler.logAndThrow(this,
									new InvalidStateExceptionImpl(this,
									1,
									getState(),
									"Illegal handle. This feature is not enabled",
									cause));
							case -1932787555:
								ExHandler.logAndThrow(this,
									new InvalidStateExceptionImpl(this,
									1,
									getState(),
									"This operation is not allowed",
									cause));
							case -1932787467:
								ExHandler.logAndThrow(this,
									new PlatformExceptionImpl("Feature not available ", cause));
								break;
							default:
								break;
							}

							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl("CCNException not handled: " + ex,
								cause));
						}
						else
						{
							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl("Exception other than CCNException: " + ex));
						}
					}

					// A condition left unset after the timeout is an error unless its cause is
					// 207.
					conferenceCondition.waitTrue(postConditionTimeoutMillis);

					if (conferenceCondition.test() == false && conferenceCondition.getCause() != 207)
					{
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("Could not meet post conditions of call.conference()"));
					}
				}
				else
				{
					ExHandler.logAndThrow(this,
						new InvalidStateExceptionImpl(this,
						1,
						state,
						"Did not meet pre-conditions."));
				}
			}
			else
			{
				ExHandler.logAndThrow(this,
					new PlatformExceptionImpl("Conference controller is not set and could not find a suitable TerminalConnection."));
			}
		}
		finally
		{
			// Cleanup runs on success and failure, so a controller chosen with
			// setConferenceController applies to one conference attempt only.
			conferenceCondition = null;
			conferenceController = null;

			for (int i = 0; i < otherCalls.length; i++)
			{
				((CallImpl) otherCalls[i]).conferenceController = null;
			}

			conferenceConsult = false;
		}
	}

	// Joins the other call into this call.
	public final void conference(Call otherCall)
	throws InvalidStateException,
		InvalidArgumentException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		TerminalConnectionImpl myController = null;

		provider.assertValidState();

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: conference(" + otherCall + ")");

		try
		{
			// Same flow as the array form for one other call: the controller and its counterpart
			// on the same terminal are found, canConferenceBetween checks call and
			// terminal-connection states, and the join receives a one-element array.
			myController = this.findConferenceController(otherCall);
			TerminalConnectionImpl otherController = this.findConferenceConnection(myController, otherCall);

			if (myController != null && otherController != null)
			{
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				{
					ProviderImpl.traceModule.traceJtapiImpl("[" + this.callId + "]" + "conference(): "
										+ "conference controller 1: "
										+ myController
										+ ", conference controller 2: " + otherController);
				}

				if (canConferenceBetween(otherCall, myController, otherController, true))
				{
					if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]"
											 + "conference (" + otherCall + "," + myController + "," + otherController + ")");

					// Both held platform calls are read before the condition is created; only this
					// call's held call issues the join.
					ICCNCall myCall = myController.getHeldCall();
					ICCNCall cwCall = otherController.getHeldCall();

					try
					{
						conferenceCondition = new Condition();
						if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
							ProviderImpl.traceModule.traceJtapiImpl("[" + myCall + "]" + "calling call.join(" + cwCall + ").");
						ICCNCall[] theCalls = new ICCNCall[1];
						theCalls[0] = cwCall;
						myCall.Join(theCalls);
					}
					catch (Exception ex)
					{
						if (ex instanceof CCNException)
						{
							int cause = ((CCNException) ex).getHResult();
							switch (cause)
							{
							case -1932787707:
							case -1932787706:
							case -1932787705:
								ExHandler.logAndThrow(this,
									new ResourceUnavailableExceptionImpl(1,
									"Originator is unable to initiate call. ",
									cause));
							case -1932787639:
								ExHandler.logAndThrow(this,
									new ResourceUnavailableExceptionImpl(-1932787639,
									"Conference resource is not available. ",
									cause));
							case -1932787642:
								ExHandler.logAndThrow(this,
									new ResourceUnavailableExceptionImpl(-1932787642,
									"ConferenceResource is full. ",
									cause));
							case -1932787703:
								ExHandler.logAndThrow(this,
									new InvalidStateExceptionImpl(this,
									1,
									getState(),
									"Call state not valid",
									cause));
							case -1932787708:
								ExHandler.logAndThrow(this,
									new InvalidStateExceptionImpl(this,
									1,
									getState(),
									"Illegal handle. This feature is not enabled",
									cause));
							case -1932787555:
								ExHandler.logAndThrow(this,
									new InvalidStateExceptionImpl(this,
									1,
									getState(),
									"This operation is not allowed",
									cause));
							case -1932787467:
								ExHandler.logAndThrow(this,
									new PlatformExceptionImpl("Feature not available ", cause));
								break;
							default:
								break;
							}

							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl("CCNException not handled: " + ex,
								cause));
						}
						else
						{
							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl("Exception other than CCNException: " + ex));
						}
					}

					// The wait uses the same rule as the array form: an unset condition fails
					// unless its cause is 207.
					if (conferenceCondition != null)
					{
						conferenceCondition.waitTrue(postConditionTimeoutMillis);

						// A duplicate conference request (cause 207) is not an error
						if (conferenceCondition.test() == false && conferenceCondition.getCause() != 207)
						{
							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl("Could not meet post conditions of call.conference()"));
						}
					}
				}
				else
				{
					if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]"
											 + "conference (" + otherCall + "," + myController + "," + otherController + ")");
					ExHandler.logAndThrow(this,
						new InvalidStateExceptionImpl(this,
						1,
						state,
						"Did not meet pre-conditions."));
				}
			}
			else
			{
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				{
					ProviderImpl.traceModule.traceJtapiImpl("[" + this.callId + "]" + "conference(): "
										+ "conference controller 1: "
										+ myController
										+ ", conference controller 2: " + otherController);
				}
				ExHandler.logAndThrow(this,
					new PlatformExceptionImpl("Conference controller is not set and could not find a suitable TerminalConnection."));
			}
		}
		finally
		{
			conferenceCondition = null;
			conferenceController = null;
			((CallImpl) otherCall).conferenceController = null;

			conferenceConsult = false;
		}
	}


	/**
	 * Completes a consult transfer: finds a transfer controller on this call and a terminal
	 * connection of the other call on the same terminal, checks them with canTransferBetween, and
	 * asks the platform to transfer this call's held call directly to the other's, then waits for
	 * transferCondition. It always clears both calls' transfer controllers and this call's
	 * consultPending flag.
	 */
	public final void transfer(Call otherCall)
		throws InvalidStateException,
		InvalidArgumentException,
		InvalidPartyException,
		MethodNotSupportedException,
		PrivilegeViolationException,
		ResourceUnavailableException
	{
		TerminalConnectionImpl myController = null;

		if ((ProviderImpl.traceModule.isJtapiImplTraceEnabled()))
			provider.traceRequest("[" + this + "]" + "Request: transfer (" + otherCall + ")");

		provider.assertValidState();

		try
		{
			myController = this.findTransferController(otherCall);
			// findConsultController takes any terminal connection of the other call on the
			// controller's terminal, without the state filter used for conferences;
			// canTransferBetween checks the states afterwards.
			TerminalConnectionImpl otherController = this.findConsultController(myController, otherCall);

			if (myController != null && otherController != null)
			{
				if (canTransferBetween(otherCall, myController, otherController))
				{
					if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]"
											+ "transfer (" + otherCall + "," + myController + "," + otherController + ")");

					ICCNCall myCall = myController.getHeldCall();
					ICCNCall cwCall = otherController.getHeldCall();

					// Created before the request so a completion reported during DirectTransfer is
					// not missed.
					transferCondition = new Condition();
					try
					{
						if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
							ProviderImpl.traceModule.traceJtapiImpl("[" + myCall + "]" + "calling Call.DirectTransfer(otherCCNCall).");
						myCall.DirectTransfer(cwCall);
					}
					catch (Exception ex)
					{
						// An InvalidStateExceptionImpl raised by the request is passed on
						// unchanged; platform result codes are mapped to exceptions as in the
						// other requests.
						if (ex instanceof InvalidStateExceptionImpl)
							ExHandler.logAndThrow(this, (InvalidStateExceptionImpl) ex);
						else if (ex instanceof CCNException)
						{
							int cause = ((CCNException) ex).getHResult();
							switch (cause)
							{
							case -1932787707:
							case -1932787706:
								ExHandler.logAndThrow(this,
									new InvalidPartyExceptionImpl(0,
									"Illegal calling party. ",
									cause));
							case -1932787705:
								ExHandler.logAndThrow(this,
									new ResourceUnavailableExceptionImpl(1,
									"Originator is unable to initiate call. ",
									cause));
							case -1932787703:
								ExHandler.logAndThrow(this,
									new InvalidStateExceptionImpl(this,
									1,
									getState(),
									"Call state not valid",
									cause));
							case -1932787701:
								ExHandler.logAndThrow(this,
									new InvalidPartyExceptionImpl(1,
									"Transfer failed because of an invalid destination. ",
									cause));
							case -1932787698:
								ExHandler.logAndThrow(this,
									new PlatformExceptionImpl("Transfer failed. ", cause));
							case -1932787699:
								ExHandler.logAndThrow(this,
									new PlatformExceptionImpl("Transfer failed because destination was busy. "
									, cause));
							case -1932787465:
								ExHandler.logAndThrow(this,
									new PlatformExceptionImpl("Transfer failed because more than two lines were selected. "
									, cause));
								break;
							default:
								break;
							}

							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl("CCNException not handled: " + ex,
								cause));
						}
						else
						{
							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl("Exception other than CCNException: " + ex));
						}
					}

					// Unlike the conference methods, no cause is accepted in place of the
					// condition: an unset condition after the timeout always fails.
					transferCondition.waitTrue(postConditionTimeoutMillis);
					if (transferCondition.test() == false)
					{
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("Could not meet post conditions of call.transfer()"));
					}
				}
				else
				{
					if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("[" + this + "]"
											 + "transfer (" + otherCall + "," + myController + "," + otherController + ")");
					// Controllers on different terminals are reported as a missing transfer
					// controller; the same terminal with wrong states is reported as an invalid
					// state.
					if (myController.getTerminal().equals(otherController.getTerminal()) == false)
					{
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("Transfer controller is not set and could not find a suitable TerminalConnection."));
					}
					else
					{
						ExHandler.logAndThrow(this,
							new InvalidStateExceptionImpl(this,
							1,
							state,
							"Did not meet pre-conditions."));
					}
				}
			} // end do we have controllers locally
			else
			{
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "transfer(): transfer controller 1: " + myController
										+ ", transfer controller 2: " + otherController);
				ExHandler.logAndThrow(this,
					new PlatformExceptionImpl("Transfer controller is not set and could not find a suitable TerminalConnection."));
			} // end controller problem
		} // end try block
		finally
		{
			transferCondition = null;
			transferController = null;
			((CallImpl) otherCall).transferController = null;

			// Clean up the flag for 'consulting'.
			consultPending = false;
		}
	}


	// Blind transfer of this call to the given address
	public final Connection transfer(String address)
		throws InvalidArgumentException,
		InvalidStateException,
		InvalidPartyException,
		PrivilegeViolationException,
		MethodNotSupportedException,
		ResourceUnavailableException
	{
		// Blind-transfers by redirecting the controller's connection to the address. The
		// controller is the one set with setTransferController, or else the first terminal
		// connection in call-control state 98 on a connection whose address has call observers.
		// The controller's dropSemaphore is awaited and the connection returned by redirect is
		// passed back when it is set within the timeout.
		TerminalConnectionImpl controller = null;

		if ((ProviderImpl.traceModule.isJtapiImplTraceEnabled()))
			provider.traceRequest("[" + this + "]" + "Request: transfer (" + address + ")");

		provider.assertValidState();

		// Cannot have a null destination or the empty string.
		if (address == null || address.length() == 0)
			ExHandler.logAndThrow(this,
				new InvalidPartyExceptionImpl(1,
				"Destination must be a valid telephone number."));

		if (this.transferController != null)
		{
			controller = (TerminalConnectionImpl) this.transferController;
		}
		else
		{
			controller = (TerminalConnectionImpl) this.findDefaultTransferController();
		}

		try
		{
			if (isTransferReady(controller))
			{
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "transfer(): transfer controller: " + controller);
				// When the transfer is complete, this semaphore is set.
				controller.dropSemaphore = new Condition();
				// The controller is registered on its connection as the request controller before
				// redirect is called, so the connection has it while handling the request.
				controller.connection.setRequestController(controller);
				// The address goes both as destination and as the last argument; the flag and
				// numeric arguments are fixed for a blind transfer.
				Connection conn = controller.connection.redirect(address,
						false,
						2,
						1,
						1,
						address);
				controller.dropSemaphore.waitTrue(postConditionTimeoutMillis);
				if (controller.dropSemaphore.test())
				{
					return(conn);
				}
				else
					ExHandler.logAndThrow(this, new PlatformExceptionImpl("Could not meet post conditions of transfer(address)"));
			}
			else if (controller == null)
				ExHandler.logAndThrow(this,
					new InvalidStateExceptionImpl(this,
					1,
					state,
					"Transfer controller is not set and could not find a suitable TerminalConnection."));
			else
				ExHandler.logAndThrow(this,
					new InvalidStateExceptionImpl(this,
					5,
					controller.getState(),
					"Terminal connection is not in correct state."));
		} // end try-session for redirect
		finally
		{
			// The semaphore and the chosen controller are reset whether the transfer succeeded or
			// not, so the next transfer picks its controller afresh.
			if (controller != null)
				controller.dropSemaphore = null;
			this.transferController = null;
		}
		return(null);
	}


	// Blind transfer of this call to the given address with the given codes
	public final Connection transfer(String address, String userCodeOrFacilityCode, String pin)
		throws InvalidArgumentException,
		InvalidStateException,
		InvalidPartyException,
		PrivilegeViolationException,
		MethodNotSupportedException,
		ResourceUnavailableException
	{
		// Same flow as transfer(String); the user or facility code and the PIN are added to the
		// longer redirect call, with the remaining arguments fixed.
		TerminalConnectionImpl controller = null;

		if ((ProviderImpl.traceModule.isJtapiImplTraceEnabled()))
			provider.traceRequest("[" + this + "]" + "Request: transfer (" + address + "facCode, cmcCode )");

		provider.assertValidState();

		// Cannot have a null destination or the empty string.
		if (address == null || address.length() == 0)
			ExHandler.logAndThrow(this,
				new InvalidPartyExceptionImpl(1,
				"Destination must be a valid telephone number."));

		if (this.transferController != null)
		{
			controller = (TerminalConnectionImpl) this.transferController;
		}
		else
		{
			controller = (TerminalConnectionImpl) this.findDefaultTransferController();
		}

		try
		{
			if (isTransferReady(controller))
			{
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "transfer(): transfer controller: " + controller);
				// When the transfer is complete, this semaphore is set.
				controller.dropSemaphore = new Condition();
				controller.connection.setRequestController(controller);
				Connection conn = controller.connection.redirect(address,
						false,
						2,
						1,
						1,
						address,
						null,
						0,
						userCodeOrFacilityCode,
						pin,
						1);
				// Success is judged only by the controller's dropSemaphore within the timeout, as
				// in the shorter form.
				controller.dropSemaphore.waitTrue(postConditionTimeoutMillis);
				if (controller.dropSemaphore.test())
					return(conn);
				else
					ExHandler.logAndThrow(this, new PlatformExceptionImpl("Could not meet post conditions of transfer(address)"));
			}
			else if (controller == null)
				ExHandler.logAndThrow(this,
					new InvalidStateExceptionImpl(this,
					1,
					state,
					"Transfer controller is not set and could not find a suitable TerminalConnection."));
			else
				ExHandler.logAndThrow(this,
					new InvalidStateExceptionImpl(this,
					5,
					controller.getState(),
					"Terminal connection is not in correct state."));
		} // end try-session for redirect
		finally
		{
			if (controller != null)
				controller.dropSemaphore = null;
			this.transferController = null;
		}
		return(null);
	}


	public final void setConferenceController(TerminalConnection controller)
	throws InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException,
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: setConferenceController (" + controller + ")");

		provider.assertValidState();

		// The controller must belong to this call, the call must be ACTIVE and the controller must
		// not be in state 66 or 68; only then is it stored for the next conference. A null
		// controller fails the first check.
		if (controller == null || controller.getConnection().getCall().equals(this) == false)
		{
			ExHandler.logAndThrow(this,
				new InvalidArgumentExceptionImpl("The TerminalConnection provided is not associated with this Call."));
		}


		if (this.state != CallImpl.ACTIVE)
		{
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(this,
				1,
				this.state,
				"Call is not in the ACTIVE state."));
		}

		if (controller != null && controller.getState() == 66)
		{
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(controller,
				5,
				controller.getState(),
				"TerminalConnection state is PASSIVE."));
		}

		if (controller != null && controller.getState() == 68)
		{
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(controller,
				5,
				controller.getState(),
				"TerminalConnection state is DROPPED."));
		}

		this.conferenceController = controller;
	}

	public final TerminalConnection getConferenceController()
	{
		return conferenceController;
	}

	// Finds the terminal connection of the other call on the same terminal
	private TerminalConnectionImpl findConferenceConnection(TerminalConnection singleTerminalConnection, Call findCall)
	{
		// Returns the first terminal connection of findCall whose call-control state is 98 or 99
		// and whose terminal equals the given one's; null when the given one is null or nothing
		// matches.
		TerminalConnectionImpl remoteConnection = null;
		TerminalImpl remoteTerminal = null;

		if (singleTerminalConnection != null)
		{
			remoteTerminal = (TerminalImpl) singleTerminalConnection.getTerminal();
			Enumeration consultControllers = ((CallImpl) findCall).callManager.getConnections2();
			while (consultControllers != null && consultControllers.hasMoreElements())
			{
				remoteConnection = (TerminalConnectionImpl) consultControllers.nextElement();
				if (remoteConnection != null && (remoteConnection.getCallControlState() == 98
								|| remoteConnection.getCallControlState() == 99))
				{
					TerminalImpl remoteTerm = (TerminalImpl)remoteConnection.getTerminal();
					if (remoteTerm != null)
						if (remoteTerm.equals(remoteTerminal) )
							return remoteConnection;
				}
			}
		}
		return null;
	}

	private TerminalConnectionImpl findConferenceController(Call remoteCall)
	{
		// Choice order: this call's own conference controller; else this call's terminal
		// connection on the terminal of the other call's controller, in any state; else this
		// call's first terminal connection in state 67 and call-control state 98 or 99 whose
		// terminal also has a state-67 terminal connection on the other call.
		TerminalConnectionImpl myController = (TerminalConnectionImpl) this.getConferenceController();
		TerminalConnectionImpl otherController = (TerminalConnectionImpl) ((CallImpl) remoteCall).getConferenceController();


		if (myController != null)
		{
			// This call's controller wins
			return myController;
		}
		else if (otherController != null)
		{
			// Use the terminal of the other call's controller
			TerminalImpl remoteTerminal = (TerminalImpl) otherController.getTerminal();
			Enumeration consultControllers = this.callManager.getConnections2();
			TerminalConnectionImpl remoteConnection = null;
			while (consultControllers != null && consultControllers.hasMoreElements())
			{
				remoteConnection = (TerminalConnectionImpl) consultControllers.nextElement();
				TerminalImpl remoteTerm = (TerminalImpl) remoteConnection.getTerminal();
				if (remoteTerm != null)
					if (remoteTerm.equals(remoteTerminal))
						return remoteConnection;
			}
		}
		else
		{
			Enumeration consultControllers = this.callManager.getConnections2();
			TerminalConnectionImpl remoteConnection = null;
			TerminalConnectionImpl myConnection = null;
			TerminalImpl remoteTerminal = null;
			TerminalImpl myTerminal = null;

			// Example: this call has A on terminal T1 and B on T2, the other call has C on T2, all
			// in state 67, and B is in call-control state 98; A finds no partner, B matches C, and
			// B is returned.
			while (consultControllers != null && consultControllers.hasMoreElements())
			{
				myConnection = (TerminalConnectionImpl) consultControllers.nextElement();
				if (myConnection.getState() != 67)
					continue;

				myTerminal = (TerminalImpl) myConnection.getTerminal();
				Enumeration consultControllersOther = ((CallImpl) remoteCall).callManager.getConnections2();
				while (consultControllersOther != null && consultControllersOther.hasMoreElements())
				{
					remoteConnection = (TerminalConnectionImpl) consultControllersOther.nextElement();
					if (remoteConnection.getState() != 67)
						continue;

					remoteTerminal = (TerminalImpl) remoteConnection.getTerminal();
					// The case where the two controllers are on the same terminal
					if (myTerminal != null)
						if (myTerminal.equals(remoteTerminal) && (myConnection.getCallControlState() == 98
										|| myConnection.getCallControlState() == 99))
							return myConnection;
				} // inner loop - for a set of remote counterparts
			} // end loop for a set of my active connections
		}
		return null;
	} // end do findConferenceController

	public final void setTransferController(TerminalConnection controller)
	throws InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException,
		ResourceUnavailableException
	{
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: setTransferController (" + controller + ")");

		provider.assertValidState();

		// The call check is skipped when the controller's connection has no call, so here only a
		// null controller or one on another call is rejected.
		if (controller == null || controller.getConnection().getCall() != null && controller.getConnection().getCall().equals(this) == false)
		{
			ExHandler.logAndThrow(this,
				new InvalidArgumentExceptionImpl("The TerminalConnection provided is not associated with this Call."));
		}

		if (this.state != CallImpl.ACTIVE)
		{
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(this,
				1,
				this.state,
				"Call is not in the ACTIVE state."));
		}

		// States 66 and 68 are rejected with the same messages setConferenceController uses.
		if (controller != null && controller.getState() == 66)
		{
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(controller,
				5,
				controller.getState(),
				"TerminalConnection state is PASSIVE."));
		}

		if (controller != null && controller.getState() == 68)
		{
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(controller,
				5,
				controller.getState(),
				"TerminalConnection state is DROPPED."));
		}

		this.transferController = controller;
	}

	public final TerminalConnection getTransferController()
	{
		return(this.transferController);
	}

	private TerminalConnection findDefaultTransferController()
	{
		// Returns transferController when set; otherwise scans connections in order and returns
		// the first terminal connection in call-control state 98 on a connection whose address has
		// call observers, or null when none qualifies.
		TerminalConnection defaultController = this.transferController;

		if (defaultController == null)
		{
			Connection[] conns = getConnections();
			if (conns != null)
			{
				for (int i = 0; i < conns.length; i++)
				{
					// Each connection address is cast to AddressImpl to read its call observers;
					// connections without observers are passed over.
					AddressImpl adr = (AddressImpl) conns[i].getAddress();
					if (adr.getCallObservers() != null)
					{
						TerminalConnection[] termConnArr = conns[i].getTerminalConnections();
						if (termConnArr != null)
						{
							for (int j = 0; j < termConnArr.length; j++)
							{
								if (((CallControlTerminalConnection) termConnArr[j]).getCallControlState() == 98)
								{
									defaultController = termConnArr[j];
									if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
										ProviderImpl.traceModule.traceJtapiImpl("[" + callId + "]" + "getBlindTransferController(): choosing default transfer controller: " + termConnArr[j]);
									return defaultController;
								} // end choose default
							} // end individual elements of TerminalConnection array
						} // end if null array
					}
				} //end for all connections attached to the call
			} // end if the connection array is NULL!
		} // end if default controller?

		return(defaultController);
	} // end do findDefaultTransferController


	// Finds the terminal connection of the other call on the same terminal
	private TerminalConnectionImpl findConsultController(TerminalConnection singleTerminalConnection, Call findCall)
	{
		// Returns the first terminal connection of findCall on the same terminal as the given one,
		// in any state; null when the given one is null or nothing matches.
		TerminalConnectionImpl remoteConnection = null;
		TerminalImpl remoteTerminal = null;

		if (singleTerminalConnection != null)
		{
			remoteTerminal = (TerminalImpl) singleTerminalConnection.getTerminal();
			Enumeration consultControllers = ((CallImpl) findCall).callManager.getConnections2();
			while (consultControllers != null && consultControllers.hasMoreElements())
			{
				remoteConnection = (TerminalConnectionImpl) consultControllers.nextElement();
				if (remoteConnection != null)
				{
					TerminalImpl remoteTerm = (TerminalImpl)remoteConnection.getTerminal();
					if (remoteTerm != null)
						if (remoteTerm.equals(remoteTerminal) )
							return remoteConnection;
				}
			}
		}
		return null;
	}

	private TerminalConnectionImpl findTransferController(Call remoteCall)
	{
		// Same three-step choice as findConferenceController, using transfer controllers: this
		// call's own, then the one on the terminal of the other call's controller, then the
		// state-based pairing search.
		TerminalConnectionImpl myController = (TerminalConnectionImpl) this.getTransferController();
		TerminalConnectionImpl otherController = (TerminalConnectionImpl) ((CallImpl) remoteCall).getTransferController();

		if (myController != null)
		{
			// This call's controller wins
			return myController;
		}
		else if (otherController != null)
		{
			// Use the terminal of the other call's controller
			TerminalImpl remoteTerminal = (TerminalImpl) otherController.getTerminal();
			Enumeration consultControllers = this.callManager.getConnections2();
			TerminalConnectionImpl remoteConnection = null;
			while (consultControllers != null && consultControllers.hasMoreElements())
			{
				remoteConnection = (TerminalConnectionImpl) consultControllers.nextElement();
				TerminalImpl remoteTerm = (TerminalImpl) remoteConnection.getTerminal();
				if (remoteTerm != null)
					if (remoteTerm.equals(remoteTerminal))
						return remoteConnection;
			}
		}
		else
		{
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
				provider.traceRequest("Determine controller based on internal logic...");
			// Example: with no controllers set, this call's terminal connection in state 67 and
			// call-control state 99 on terminal T is returned when the other call has a state-67
			// terminal connection on T.
			Enumeration consultControllers = this.callManager.getConnections2();
			TerminalConnectionImpl remoteConnection = null;
			TerminalConnectionImpl myConnection = null;
			TerminalImpl remoteTerminal = null;
			TerminalImpl myTerminal = null;

			while (consultControllers != null && consultControllers.hasMoreElements())
			{
				myConnection = (TerminalConnectionImpl) consultControllers.nextElement();
				if (myConnection.getState() != 67)
					continue;

				myTerminal = (TerminalImpl) myConnection.getTerminal();
				Enumeration consultControllersOther = ((CallImpl) remoteCall).callManager.getConnections2();
				while (consultControllersOther != null && consultControllersOther.hasMoreElements())
				{
					remoteConnection = (TerminalConnectionImpl) consultControllersOther.nextElement();
					if (remoteConnection.getState() != 67)
						continue;

					remoteTerminal = (TerminalImpl) remoteConnection.getTerminal();
					// The case where the two controllers are on the same terminal
					if (myTerminal != null)
						if (myTerminal.equals(remoteTerminal) && (myConnection.getCallControlState() == 98
										|| myConnection.getCallControlState() == 99))
							return myConnection;
				} // inner loop - for a set of remote counterparts
			} // end loop for a set of my active connections
		}
		return null;
	} // end do findTransferController

	protected final boolean canSetConferenceEnable()
		throws InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException,
		PrivilegeViolationException
	{
		// Returns true only when the call is IDLE; for any other state the exception is handed to
		// logAndThrow.
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: canSetConferenceEnable()");
		provider.assertValidState();

		if (this.state != CallImpl.IDLE)
		{
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(this,
				1,
				this.state,
				"Unable to set conferenceEnable"));
		}
		return true;
	}

	public final void setConferenceEnable(boolean conferenceEnable)
		throws InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException,
		PrivilegeViolationException
	{
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: setConferenceEnable(" + conferenceEnable + ")");
		if (this.canSetConferenceEnable())
		{
			// Both flags are written as opposites, so setConferenceEnable(true) gives
			// conferenceEnable true and transferEnable false, and setConferenceEnable(false)
			// restores transfer.
			this.conferenceEnable = conferenceEnable;
			this.transferEnable = !conferenceEnable;
		}
	}

	public final boolean getConferenceEnable()
	{
		return this.conferenceEnable;
	}

	public final void setTransferEnable(boolean transferEnable)
		throws InvalidArgumentException,
		InvalidStateException,
		MethodNotSupportedException,
		PrivilegeViolationException
	{
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: setTransferEnable(" + transferEnable + ")");
		provider.assertValidState();

		// Like conference, the choice can be changed only before the call is set up; consult reads
		// these flags to pick a transfer or conference setup.
		if (this.state != CallImpl.IDLE)
		{
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(this,
				1,
				this.state,
				"Unable to set transferEnable"));
		}
		this.transferEnable = transferEnable;
		this.conferenceEnable = !transferEnable;
	}

	public final boolean getTransferEnable()
	{
		return this.transferEnable;
	}

	public final Connection[] consult(
			TerminalConnection controller,
			String destination)
			throws InvalidStateException,
			InvalidArgumentException,
			MethodNotSupportedException,
			ResourceUnavailableException,
			PrivilegeViolationException,
			InvalidPartyException
	{
		// No RTP parameters are requested in this form, so any terminal may be used.
		return consult(controller, destination, false, null);
	}

	public final Connection[] consult(
			TerminalConnection controller,
			String destination,
			CiscoRTPParams rtpParams)
			throws InvalidStateException,
			InvalidArgumentException,
			MethodNotSupportedException,
			ResourceUnavailableException,
			PrivilegeViolationException,
			InvalidPartyException
	{
		// RTP is requested, so the controller's terminal must be a media terminal and rtpParams
		// must be non-null.
		return consult(controller, destination, true, rtpParams);
	}

	/**
	 * Sets up a consult on this IDLE call from a controller on another ACTIVE call: checks the
	 * controller, destination and RTP arguments, asks the controller's held platform call to set
	 * up a transfer or a conference according to the enable flags, and waits until two connections
	 * have been added. On a shortfall it looks on the controller's terminal for the consult line's
	 * address and reports a missing call observer when none is found.
	 */
	public final Connection[] consult(
			TerminalConnection controller,
			String destination,
			boolean rtpRequested,
			CiscoRTPParams rtpParams)
			throws InvalidStateException,
			InvalidArgumentException,
			MethodNotSupportedException,
			ResourceUnavailableException,
			PrivilegeViolationException,
			InvalidPartyException
	{
		ICCNCall myTriadCall;
		final int CONNECTIONS_TO_BE_ADDED = 2;
		CCNConsultLine consultLine = null;

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: consult(" + controller + ", " + destination + ")");

		provider.assertValidState();

		// The state-66 test guards against a null controller itself, so it can run before the null
		// check.
		if (controller != null && controller.getState() == 66)
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(controller,
					5,
					controller.getState(),
					"TerminalConnection state is PASSIVE."));


		if (controller == null)
			ExHandler.logAndThrow(this,
				new InvalidArgumentExceptionImpl("A valid TerminalConnection must be provided."));

		if (destination == null || destination.length() == 0)
		{
			ExHandler.logAndThrow(this,
				new InvalidPartyExceptionImpl(1,
					"Destination must be a valid telephone number."));
		}

		if (rtpRequested)
		{
			if (!(controller.getTerminal() instanceof MediaTerminalImpl))
			{
				ExHandler.logAndThrow(this,
					new InvalidArgumentExceptionImpl("TerminalConnection " + controller +
					" cannot specify RTP Params to this TerminalConnection"));
			}
			if (rtpParams == null)
			{
				ExHandler.logAndThrow(this,
					new InvalidArgumentExceptionImpl("CiscoRTPParams " + rtpParams +
					" invalid rtpParams."));
			}
		}
		try
		{
			if (canConsult(controller))
			{
				connsAddedSemaphore = new CountedCondition();

				try
				{
					myTriadCall = ((TerminalConnectionImpl)controller).getHeldCall();
					// Exactly one of consultPending and conferenceConsult is set before the setup
					// request; transfer(Call) and the conference methods clear them again.
					if (this.transferEnable)
					{
						this.consultPending = true;
						this.conferenceConsult = false;

						consultLine = myTriadCall.SetupTransfer(
							globalCallId,
							null,
							destination,
							null,
							false);
					}
					else if (this.conferenceEnable)
					{
						// The conference consult is refused when canConferenceConsult finds a
						// flagged call on the controller's address with a different line address.
						if (!canConferenceConsult((TerminalConnectionImpl)controller))
						{
							ExHandler.logAndThrow(this,
								new InvalidStateExceptionImpl(this,
									1,
									this.state,
									"Invalid TerminalConnection for Conference Consult"));
						}

						this.consultPending = false;
						this.conferenceConsult = true;

						consultLine = myTriadCall.SetupConference(
							globalCallId,
							null,
							destination,
							null);
					}
				}
				catch (Exception ex)
				{
					if (ex instanceof CCNException)
					{
						int cause = ((CCNException)ex).getHResult();
						switch (cause)
						{
						case -1932787707:
						case -1932787706:
							ExHandler.logAndThrow(this,
								new InvalidPartyExceptionImpl(0,
									"Illegal calling party. ",
									cause));
						case -1932787705:
							ExHandler.logAndThrow(this,
								new ResourceUnavailableExceptionImpl(1,
									"Originator is unable to initiate call. ",
									cause));
						case -1932787703:
							ExHandler.logAndThrow(this,
								new InvalidStateExceptionImpl(this,
									1,
									getState(),
									"Call state not valid to initiate calls. ",
									cause));
						case -1932787640:
							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl("Consult Call already outstanding",
									-1932787640));
							break;
						default:
							break;
						}
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("CCNException not handled: " + ex, cause));
					}
					else
					{
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("Exception other than CCNException: " + ex));
					}
				}  //  end catch-block
				// As in connect, the wait is repeated while the timer reports a reset.
				do
				{
					connsAddedSemaphore.waitForCount(CONNECTIONS_TO_BE_ADDED,
						postConditionTimeoutMillis);
				}
				while(connsAddedSemaphore.getIsResetTimer());

				if (connsAddedSemaphore.test() < CONNECTIONS_TO_BE_ADDED)
				{
					// The shortfall is explained by looking for the consult line's address on the
					// controller's terminal; without that address or its call observers the error
					// carries code -1932787685, otherwise a generic post-condition failure is
					// raised.
					AddressImpl name = findConsultAddress(controller, consultLine);

					if ( (name == null) ||
						(name != null && name.getCallObservers() == null) )
					{
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl( "No call observer on " +
								consultLine.getConsultLineDN() + ":" +
								consultLine.getConsultLinePartition(),
								-1932787685));
					}
					ExHandler.logAndThrow(this,
						new PlatformExceptionImpl("Could not meet post conditions of call.consult()"));
				}
				// Returns a copy of all connections of the new consult call.
				return(getConnections());
			}
			else  // end if there is a consult call allowed.
			{
				ExHandler.logAndThrow(this,
					new InvalidStateExceptionImpl(this,
						1,
						this.state,
						"Did not meet pre-conditions -- call must be IDLE and terminal connection must be TALKING."));
			}
		}
		finally
		{
			// A consult call that never left IDLE is marked INVALID, whatever the outcome.
			if (getState() == IDLE)
			{
				setState(INVALID);
			}
			connsAddedSemaphore = null;
		}
		return(null);
	}

	/**
	 * Sets up a consult without a destination: same checks and setup choice as the full form, but
	 * the consult address's observers are checked before waiting, and only one connection is
	 * awaited; the first connection is returned.
	 */
	public final Connection consult(TerminalConnection controller)
			throws InvalidStateException,
			InvalidArgumentException,
			MethodNotSupportedException,
			ResourceUnavailableException,
			PrivilegeViolationException
	{
		ICCNCall myTriadCall;
		CCNConsultLine consultLine = null;

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]" + "Request: consult (" + controller + ")");

		provider.assertValidState();

		if (controller != null && controller.getState() == 66)
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(controller,
					5,
					controller.getState(),
					"TerminalConnection state is PASSIVE."));

		if (controller == null)
			ExHandler.logAndThrow(this,
				new InvalidArgumentExceptionImpl("A valid TerminalConnection must be provided."));

		try
		{
			if (canConsult(controller))
			{
				connsAddedSemaphore = new CountedCondition();

				try
				{
					myTriadCall = ((TerminalConnectionImpl)controller).getHeldCall();
					if (this.transferEnable)
					{
						this.consultPending = true;
						this.conferenceConsult = false;

						consultLine = myTriadCall.SetupTransfer(
							globalCallId,
							null,
							null,
							null,
							false);
					}
					else if (this.conferenceEnable)
					{
						this.consultPending = false;
						this.conferenceConsult = true;

						consultLine = myTriadCall.SetupConference(
							globalCallId,
							null,
							null,
							null);
					}
				}
				catch (Exception ex)
				{
					if (ex instanceof CCNException)
					{
						int cause = ((CCNException)ex).getHResult();
						switch (cause)
						{
						case -1932787705:
							ExHandler.logAndThrow(this,
								new ResourceUnavailableExceptionImpl(1,
									"Originator is unable to initiate call. ",
									cause));
						case -1932787703:
							ExHandler.logAndThrow(this,
								new InvalidStateExceptionImpl(this,
									1,
									getState(),
									"Call state not valid to initiate calls. ",
									cause));
						case -1932787640:
							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl("Consult Call already outstanding",
									-1932787640));
							break;
						default:
							break;
						}
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("CCNException not handled: " + ex, cause));
					}
					else
					{
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("Exception other than CCNException: " + ex));
					}
				}  //  end catch-block

				// Checked right after the setup request here, because without a destination the
				// consult address's observers are needed before any connection can be counted.
				AddressImpl name = findConsultAddress(controller, consultLine);

				if ( (name == null) ||
					(name != null && name.getCallObservers() == null) )
				{
					ExHandler.logAndThrow(this,
						new PlatformExceptionImpl( "No call observer on " +
							consultLine.getConsultLineDN() + ":" +
							consultLine.getConsultLinePartition(),
							-1932787685));
				}

				// Only the consult connection is expected
				connsAddedSemaphore.waitForCount(1, postConditionTimeoutMillis);
				// One added connection is enough; getConnections()[0] is then the first connection
				// recorded.
				if (connsAddedSemaphore.test() < 1)
				{
					ExHandler.logAndThrow(this,
						new PlatformExceptionImpl("Could not meet post conditions of call.consult()"));
				}
				return(getConnections()[0]);
			}
			else  // end if there is a consult call allowed.
			{
				ExHandler.logAndThrow(this,
					new InvalidStateExceptionImpl(this,
						1,
						this.state,
						"Did not meet pre-conditions -- call must be IDLE and terminal connection must be TALKING."));
			}
		}
		finally
		{
			connsAddedSemaphore = null;
			if (getState() == IDLE)
			{
				setState(INVALID);
			}
		}
		return(null);
	}

	/**
	 * Establishes a transfer consultation call from the specified
	 * TerminalConnection like consult(TerminalConnection, String), but sets
	 * the consult leg up without media.  Only valid for transfer operations.
	 */
	public final Connection[] consultWithoutMedia(TerminalConnection controller,
			String destinationTerminal)
			throws InvalidStateException,
			InvalidArgumentException,
			MethodNotSupportedException,
			ResourceUnavailableException,
			PrivilegeViolationException,
			InvalidPartyException
	{
		// Transfer only: with conference enabled the request is refused. The last SetupTransfer
		// argument true asks for the consult leg without media. Unlike consult, the wait for two
		// connections is made once, without repeating on a timer reset.
		ICCNCall myTriadCall;
		final int CONNECTIONS_TO_BE_ADDED =2;
		CCNConsultLine consultLine = null;

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this + "]"
					+ "Request: consultWithoutMedia (" + controller + ", "
					+ destinationTerminal +")");

		provider.assertValidState();

		if (controller != null && controller.getState() == 66)
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(controller,
					5,
					controller.getState(),
					"TerminalConnection state is PASSIVE."));


		if (controller == null)
			ExHandler.logAndThrow(this,
				new InvalidArgumentExceptionImpl("A valid TerminalConnection must be provided."));

		if (destinationTerminal == null || destinationTerminal.length() == 0)
		{
			ExHandler.logAndThrow(this,
				new InvalidPartyExceptionImpl(1,
				"Destination must be a valid telephone number."));
		}

		try
		{
			if (canConsult(controller))
			{
				connsAddedSemaphore = new CountedCondition();

				try
				{
					myTriadCall = ((TerminalConnectionImpl)controller).getHeldCall() ;
					if (this.transferEnable)
					{
						this.consultPending = true;
						this.conferenceConsult = false;

						/* setup the consult leg without media */
						consultLine = myTriadCall.SetupTransfer(globalCallId,
							null,
							destinationTerminal,
							null,
							true);
					}
					else
					{
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("This method is valid for only transfer operations, conference is not supported "));
					}
				}
				catch (Exception ex)
				{
					if (ex instanceof CCNException)
					{
						int cause = ((CCNException)ex).getHResult();

						switch (cause)
						{
							case -1932787707:
							case -1932787706:
							{
								ExHandler.logAndThrow(this,
									new InvalidPartyExceptionImpl(0,
									"Illegal calling party. ",
									cause));
							}

							case -1932787705:
							{
								ExHandler.logAndThrow(this,
									new ResourceUnavailableExceptionImpl(1,
									"Originator is unable to initiate call. ",
									cause));
							}
							case -1932787703:
							{
								ExHandler.logAndThrow(this,
									new InvalidStateExceptionImpl(this, 1,
											getState(),
											"Call state not valid to initiate calls. ",
											cause));
								break;
							}
							default:
								break;
						}
						// PlatformException gets thrown as last resort
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("CCNException not handled: " + ex,
								cause));
					}
					else
					{
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl("Exception other than CCNException: " + ex));
					}
				} // end catch block
				connsAddedSemaphore.waitForCount(CONNECTIONS_TO_BE_ADDED,
					postConditionTimeoutMillis);

				// Ensure that both connection additions have been made
				// If the set isn't 2 as expected, then the request failed.
				if (connsAddedSemaphore.test() < CONNECTIONS_TO_BE_ADDED)
				{
					AddressImpl name = findConsultAddress(controller, consultLine);

					if ( (name == null) ||
						(name != null && name.getCallObservers() == null) )
					{
						ExHandler.logAndThrow(this,
							new PlatformExceptionImpl( "No call observer on " +
								consultLine.getConsultLineDN() + ":" +
								consultLine.getConsultLinePartition(),
								-1932787685));
					}
					ExHandler.logAndThrow(this,
						new PlatformExceptionImpl("Could not meet post conditions of call.consult()"));
				}
				// Returns a copy of all connections of the consult call once two have been added.
				return(getConnections());
			} // end is consult state active and is terminal active
			else  // end if there is a consult call allowed.
			{
				ExHandler.logAndThrow(this,
					new InvalidStateExceptionImpl(this,
						1,
						this.state,
						"Did not meet pre-conditions -- call must be IDLE and terminal connection must be TALKING."));
			}
		} // end try clause
		finally
		{
			/* remove any reference to the call for reset */
			connsAddedSemaphore = null;
			if (getState() == IDLE)
			{
				setState(INVALID);
			}
		}
		return(null);
	}

	public final void setCallClearedDueToTransfer(boolean clearedDueToTransfer)
	{
		callClearedDueToTransfer = clearedDueToTransfer;

	}

	public final boolean getCallClearedDueToTransfer()
	{
		return(callClearedDueToTransfer);
	}

	public final String toString(ICCNCall ccnCall)
	{
		// Example: callID 100, callManagerID 2 and leg 7 give the provider text followed by
		// ICCNCall [GCID=(100/2),CID=7]; the ID order is the reverse of toString().
		final StringBuffer buff = new StringBuffer();

		buff.append(provider + "ICCNCall");
		buff.append(" [GCID=(");
		buff.append(this.globalCallId.callID);
		buff.append("/");
		buff.append(this.globalCallId.callManagerID);
		buff.append("),CID=");
		buff.append(ccnCall.getCallID().callLegID);
		buff.append("]");
		return buff.toString();
	}

	public final String toString()
	{
		// Example: provider ID P1, callManagerID 2, callID 100 and state ACTIVE give (P1)
		// GCID=(2,100)->ACTIVE.
		final StringBuffer buff = new StringBuffer();
		buff.append("(" + this.providerId + ")");
		buff.append(" GCID=(");
		buff.append(this.globalCallId.callManagerID);
		buff.append(",");
		buff.append(this.globalCallId.callID);
		buff.append(")" + "->");
		buff.append(stateDescription());
		return buff.toString();
	}

	private final String stateDescription()
	{
		return stateName(getState());
	}

	// call states
	private final static String stateName(int state)
	{
		// States other than IDLE, INVALID and ACTIVE print as Illegal: followed by the number, for
		// example Illegal:9.
		switch (state)
		{
		default:
			return("Illegal:" + state);
		case Call.IDLE:
			return("IDLE");
		case Call.INVALID:
			return("INVALID");
		case Call.ACTIVE:
			return("ACTIVE");
		}
	}

	private final AddressImpl getLineAddress()
	{
		return(lineAddress);
	}

	public final void clearConfManager()
	{

	}

	//
	//  Monitors the call of the given terminal connection
	//
	public final Connection[] startMonitor(
				Terminal source,
				Address dirnum,
				TerminalConnection con,
				int options,
				int triggerEvent)
				throws ResourceUnavailableException,
					PrivilegeViolationException,
					InvalidPartyException,
					InvalidArgumentException,
					InvalidStateException,
					MethodNotSupportedException
	{
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest ("[" + this  + "]"
							+ "Request: startMonitor (" + con + ")");

		// Turns a terminal connection into the target call ID, line name and terminal name, then
		// delegates. The connection must belong to a terminal of this provider and be in
		// call-control state 98; otherwise the error carries code -1932787470.
		if (con == null ||
		    con.getTerminal().getProvider().equals(provider) == false)
		{
			ExHandler.logAndThrow(this,
				new InvalidArgumentExceptionImpl("TermConn "
					+ con + " is not in the provider's domain."));
		}

		if (((CallControlTerminalConnection)con).getCallControlState() != 98)
		{
			ExHandler.logAndThrow(con,
						new InvalidStateExceptionImpl(this,
									5,
									con.getState(),
									"Terminal connection is not in correct state.",
									-1932787470));
		}
		// The line name and the call leg ID both come from the held platform call of the given
		// terminal connection.
		String targetDN = ((TerminalConnectionImpl)con).getHeldCall().getLine().getName();
		String terminalName = ((TerminalConnectionImpl)con).getTerminal().getName();
		return startMonitor(source,dirnum,((TerminalConnectionImpl)con).getHeldCall().getCallID().callLegID,targetDN,terminalName, options, triggerEvent);

	}


	//
	//  Monitors the call with the given call id on the target
	//
	public final Connection[] startMonitor(
				Terminal source,
				Address dirnum,
				int targetCallId,
				String targetDN,
				String targetTerminal,
				int mode,
				int feature)
				throws ResourceUnavailableException,
					PrivilegeViolationException,
					InvalidPartyException,
					InvalidArgumentException,
					InvalidStateException,
					MethodNotSupportedException
	{
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest ("[" + this  + "]"
							+ "Request: startMonitor (" + source + ", "
							+ dirnum + " , " + targetCallId + ", " + targetDN
							+ ", " + targetTerminal + ", " + mode + " " + feature);
		provider.assertValidState();

		// A failed check marks the call INVALID only while it has no connections; a call that
		// already has connections keeps its state. Example: targetCallId 0 or an empty targetDN
		// fails here.
		if ((targetDN == null) || (targetDN.length()==0) || (targetTerminal == null) || (targetTerminal.length()==0) || (targetCallId<=0))
		{
			if (getConnections() == null)
			{
				this.setState(INVALID);
			}
			ExHandler.logAndThrow(this,
				new InvalidPartyExceptionImpl(1,
					"monitorTargetcallid, monitorTargetDN and Terminal name "
						+ " must be valid."));
		}

		if (!isIdle())
		{
			if (getConnections() == null)
			{
				this.setState(INVALID);
			}
			ExHandler.logAndThrow(this,
				new InvalidStateExceptionImpl(this,
					1,
					this.state,
					"Did not meet pre-conditions -- call must be IDLE."));
		}

		// Source and address must both be this provider's own objects of the expected kinds; the
		// exception carries no message.
		if ((source instanceof TerminalImpl == false ||
					dirnum instanceof IntraProviderAddress == false) ||
					!source.getProvider().equals(provider) ||
					!dirnum.getProvider().equals(provider))
		{
			if (getConnections() == null)
			{
				this.setState(INVALID);
			}

			ExHandler.logAndThrow(this,
				new InvalidPartyExceptionImpl(0));
		}

		// As in connect, lines are refreshed before looking up the line of the source terminal.
		IntraProviderAddress addr = (IntraProviderAddress) dirnum;
		addr.refreshLines();

		ICCNLine line = addr.getLine(source);

		if (line == null)
		{
			if (getConnections() == null)
			{
				this.setState(INVALID);
			}
			ExHandler.logAndThrow(this,
				new InvalidArgumentExceptionImpl("Address "
					+ dirnum
					+ " is not assigned to Terminal " + source + "."));
		}

		try
		{
			// Created before the monitor request so connections added at once are counted.
			connsAddedSemaphore = new CountedCondition();
			try
			{
				// The monitoring line, target DN, target terminal, target call ID, mode and
				// feature are sent in one request.
				line.startMonitor(this.globalCallId,
						line.getName(),
						targetDN,
						targetTerminal,
						targetCallId,
						mode,
						feature);
			}
			catch (Exception ex)
			{
				if (ex instanceof CCNException)
				{
					int cause = ((CCNException) ex).getHResult();
					// Known causes are mapped to specific exceptions, unknown
					// ones cause a platform exception
					switch (cause)
					{
						case -1932787707:
						case -1932787706:
						{
							ExHandler.logAndThrow(this,
								new InvalidPartyExceptionImpl(0,
									"Illegal calling party. ",
									cause));
						}

						case -1932787705:
						{
							ExHandler.logAndThrow(this,
								new ResourceUnavailableExceptionImpl(1,
									"Originator is unable to initiate call. ",
									cause));
						}

						case -1932787703:
						{
							ExHandler.logAndThrow(this,
								new InvalidStateExceptionImpl(this,
									1,
									getState(),
									"Call state not valid to initiate calls ",
									cause));
						}

						case -1932787476:
						{
							ExHandler.logAndThrow(this,
								new ResourceUnavailableExceptionImpl(0,
									"Built in bridge not configured ",
									cause));
						}

						case -1932787486:
						{
							ExHandler.logAndThrow(this,
								new InvalidPartyExceptionImpl(1,
									"Invalid monitor destination ",
									cause));
						}

						case -1932787485:
						{
							ExHandler.logAndThrow(this,
								new ResourceUnavailableExceptionImpl(4,
									"Pending monitor request ",
									cause));
						}

						case -1932787484:
						{
							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl(
									"Monitor request failed with cause:" + ex,
									cause));
						}

						case -1932787489:
						{
							ExHandler.logAndThrow(this,
								new ResourceUnavailableExceptionImpl(0,
									"Build in bridge not available ",
									cause));
						}

						case -1932787487:
						{
							ExHandler.logAndThrow(this,
								new InvalidArgumentExceptionImpl("Invalid callID ",
									cause));
						}

						case -1932787471:
						{
							ExHandler.logAndThrow(this,
								new InvalidArgumentExceptionImpl("Primary call is Invalid or gone idle ",
									cause));
						}

						case -1932787470:
						{
							ExHandler.logAndThrow(this,
								new InvalidStateExceptionImpl(this,
									1,
									getState(),
									" Primary call is not in valid state",
									cause));
						}

						case -1932787473:
						{
							ExHandler.logAndThrow(this,
								new InvalidArgumentExceptionImpl(
									"Invalid monitor mode",
									cause));
						}

						case -1932787559:
						{
							ExHandler.logAndThrow(this,
								new PlatformExceptionImpl(
									"Target device doesn't support this feature "+ex,
									cause));
							break;
						}

						default:
							break;
					}
					// PlatformException gets thrown as last resort
					ExHandler.logAndThrow(this,
						new PlatformExceptionImpl("Monitor request failed:" + ex,
							cause));
				}
				else
					ExHandler.logAndThrow(this,
						new PlatformExceptionImpl("Exception other than CCNException: "
							+ ex));
			}

			// Both connections are expected
			connsAddedSemaphore.waitForCount(2,
				postConditionTimeoutMillis);

			// Success is judged by the connection list rather than the semaphore count: two or
			// more connections on the call are returned, whatever count the semaphore reached.
			Connection[] conns = getConnections();
			if (conns != null && conns.length > 1)
			{
				return conns;
			}
			else
			{
				// With fewer, a cause of -1 is reported as a timeout; any other cause came from an
				// interrupt and travels with the exception.
				if (connsAddedSemaphore.getCause() == -1)
				{
					ExHandler.logAndThrow(this,
						new PlatformExceptionImpl("Timeout - Could not meet post conditions of startMonitor()"));
				}
				else
				{
					ExHandler.logAndThrow(this,
						new PlatformExceptionImpl(
							"Could not meet post conditions of startMonitor()",
							connsAddedSemaphore.getCause()));
				}
			}
		}
		finally
		{
			// A monitor call that never left IDLE is marked INVALID whatever the outcome, and the
			// semaphore is dropped.
			if (getState() == IDLE)
			{
				setState(INVALID);
			}
			connsAddedSemaphore = null;
		}
		return(null);
	}

	// Presentation indicator of the current called address
	public final boolean getCurrentCalledAddressPI()
	{
		return(this.currentCalledAddressPI);
	}

	// Presentation indicator of the current called display name
	public final boolean getCurrentCalledDisplayNamePI()
	{
		return(this.currentCalledDisplayNamePI);
	}

	// Presentation indicator of the current calling address
	public final boolean getCurrentCallingAddressPI()
	{
		return(this.currentCallingAddressPI);
	}

	// Presentation indicator of the current calling display name
	public final boolean getCurrentCallingDisplayNamePI()
	{
		return(this.currentCallingDisplayNamePI);
	}

	// Presentation indicator of the last redirecting address
	public final boolean getLastRedirectingAddressPI()
	{
		return(this.lastRedirectingAddressPI);
	}

	// Presentation indicator of the called address
	public final boolean getCalledAddressPI()
	{
		return(this.calledAddressPI);
	}

	// Presentation indicator of the calling address
	public final boolean getCallingAddressPI()
	{
		return(this.callingAddressPI);
	}

	final public String getCurrentCallingPartyUnicodeDisplayName()
	{
		// Traces every request whether or not trace output is enabled, unlike most getters here,
		// which check the switch first.
		ProviderImpl.traceModule.traceJtapiImpl("Request: getCurrentCallingPartyUnicodeDisplayName() - returning "+currentCallingUnicodeDisplayName);
		return currentCallingUnicodeDisplayName;
	}

	final public String getCurrentCalledPartyUnicodeDisplayName()
	{
		ProviderImpl.traceModule.traceJtapiImpl("Request: getCurrentCalledPartyUnicodeDisplayName() - returning "+currentCalledUnicodeDisplayName);
		return currentCalledUnicodeDisplayName;
	}

	final public int getCurrentCalledPartyUnicodeDisplayNamelocale()
	{
		return currentCalledUnicodeLocale;
	}

	final public int getCurrentCallingPartyUnicodeDisplayNamelocale()
	{
		return currentCallingUnicodeLocale;
	}

	final public void setCurrentCallingPartyUnicodeDisplayName(String uName)
	{
		currentCallingUnicodeDisplayName = uName;
	}

	final public void setCurrentCalledPartyUnicodeDisplayName(String uName)
	{
		currentCalledUnicodeDisplayName = uName;
	}

	final public void setCurrentCalledPartyUnicodeDisplayNamelocale(int locale)
	{
		currentCalledUnicodeLocale = locale;
	}

	final public void setCurrentCallingPartyUnicodeDisplayNamelocale(int locale)
	{
		currentCallingUnicodeLocale = locale;
	}

	final public CiscoPartyInfo getCurrentCallingPartyInfo()
	{
		return currentCallingPartyInfo;
	}

	final public CiscoPartyInfo getCurrentCalledPartyInfo()
	{
		return currentCalledPartyInfo;
	}

	final public CiscoPartyInfo getLastRedirectingPartyInfo()
	{
		return lastRedirectingPartyInfo;
	}

	final public CiscoPartyInfo getCalledPartyInfo()
	{
		return calledPartyInfo;
	}

	final public void setCurrentCallingPartyInfo(CiscoPartyInfo pi)
	{
		currentCallingPartyInfo = pi;
	}

	final public void setCurrentCalledPartyInfo(CiscoPartyInfo pi)
	{
		currentCalledPartyInfo = pi;
	}

	final public void setLastRedirectingPartyInfo(CiscoPartyInfo pi)
	{
		lastRedirectingPartyInfo = pi;
	}

	final public void setCalledPartyInfo(CiscoPartyInfo pi)
	{
		calledPartyInfo = pi;
	}

	final public void setTempFeatureCallObject(boolean isTemporary)
	{
		tempFeatureCallObject = isTemporary;
	}

	final public boolean getTempFeatureCallObject()
	{
		return tempFeatureCallObject;
	}

	final public void setLastRedirectedPartyInfo(CiscoPartyInfo pi)
	{
		lastRedirectingPartyInfo = pi;
	}

	final public CiscoPartyInfo getLastRedirectedPartyInfo()
	{
		return lastRedirectingPartyInfo;
	}

	final public void setLocalConferenceBridgeId(String bridgeId)
	{
		localConferenceBridgeId = bridgeId;
	}

	final public String getLocalConferenceBridgeId()
	{
		return localConferenceBridgeId;
	}

	/**
	 *  Returns the conference chain of this call, if any.
	 */
	public final CiscoConferenceChain getConferenceChain()
	{
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			provider.traceRequest("[" + this  + "]"
					+ "Request: getLocalConferenceChain() " + this.getLocalConferenceBridgeId());

		// A null bridge ID means no chain; otherwise the provider's chain factory is asked for the
		// chain stored under that key.
		if (this.getLocalConferenceBridgeId()!=null)
		{
			return provider.getConferenceChainFactory().getChainByKey(this.getLocalConferenceBridgeId());
		}
		return null;
	}

	final public boolean insertExternalAddress(ExtraProviderAddress e)
	{
		// Adds an extra provider address once: null and duplicates return false and leave counts
		// alone, and each accepted address has its call count raised, which setState(INVALID)
		// lowers again.
		if (e== null)
			return false;

		if (this.extraProviderAddresses.contains(e))
		{
			return false;
		}
		else
		{
			this.extraProviderAddresses.addElement(e);
			e.incrementCallCount();
			return true;
		}
	}

	public final String getGlobalizedCallingParty()
	{
		return this.globalizedCallingParty;
	}

	public final boolean isConference()
	{
		return conference;
	}

	public final void setConference(boolean conference)
	{
		this.conference = conference;
	}

	/**
	Find the address of the controller's terminal that matches the consult line
	*/
	private final AddressImpl findConsultAddress(
				TerminalConnection controller,
				CCNConsultLine consultLine )
	{
		// Scans the addresses of the controller's terminal for one whose name and partition both
		// equal the consult line's DN and partition, and returns the first match; a null
		// controller, a null line or no match give null.
		if ( controller != null && consultLine != null ){
			Terminal term = controller.getTerminal();

			//get the terminal addresses.
			Address[] termAddr = term.getAddresses();
			AddressImpl name = null;  //return value
			for ( int k = 0; k < termAddr.length; ++k ){
				CiscoAddress addr = (CiscoAddress)termAddr[k];

				if ( addr.getName().equals( consultLine.getConsultLineDN() ) &&
				     addr.getPartition().equals( consultLine.getConsultLinePartition() ) )
				{
					name = (AddressImpl)addr;
					break;
				}
			}
			return name;
		}
		return null;
	}
}
