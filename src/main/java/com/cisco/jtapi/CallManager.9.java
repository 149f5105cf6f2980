package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallAttributeInfo;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.jtapi.extensions.CiscoPartyInfo;
import java.util.Hashtable;
import java.util.Set;
import javax.telephony.Connection;

/**
 * Keeps the connection and terminal connection maps of one call and queues its events until they
 * are flushed to observers.
 */
public final class CallManager {

	boolean callId = false;

	/**
	 * The call this manager works for
	 */
	CallImpl currentCall;
	/**
	 * Connections of this call, keyed by their address
	 */
	Hashtable addressConnections = new Hashtable();
	/**
	 * Maps external connections to their address
	 */
	Hashtable connectionAddresses = new Hashtable();
	/**
	 * Keyed by the device name followed by the address name, for example device "D1" and address
	 * "100" give "D1100".
	 */
	private Hashtable terminalConnections = new Hashtable();
	/**
	 * Maintains a list of events waiting to be flushed to the observers
	 */
	EventVector eventVector = new EventVector();
	CallFactory callFactory;
	/**
	 * Last call state handled
	 */
	int callState;
	boolean callStateCause = false;

	TransferManager transferManager = null;
	ConferenceManager conferenceManager = null;
	ProviderImpl provider;
	int[] digitCodes = null;
	AddressImpl[] changedAddresses = null;

	/**
	 * Handles a conference state change of the call
	 */
	final void handleConferenceStateChanged(ICCNCall ccnCall, AddressImpl addr, int newCallState, CCNGlobalCallID callID,
	                                        int type, JTAPICCNParticipantInfo origParty, JTAPICCNParticipantInfo[] involvedParticipants,
	                                        JTAPICCNParticipantInfo destPrty, int reason, JTAPICCNParticipantInfo lastRedirectingParty,
	                                        String state, String complete, String savedCallId, boolean btLg) {

		// The bridge id is recorded for every reason and type, before any state check.
		currentCall.setLocalConferenceBridgeId(complete);
		if (reason == 9 && type == 1) {
			currentCall.setConference(true);

			callStateCause = btLg;
			if (conferenceManager == null) {
				if (ProviderImpl.traceModule.isWarningEnabled()) {
					ProviderImpl.traceModule.warning(
							"{"
									+ currentCall
									+ "}"
									+ "CallManager:ConferenceStateChangedEv: " + "is received for feature other than conference,"
									+ "ConferenceMgr is NULL !! ");
				}
			}

			// A repeated call state is ignored, so the same state change is not processed twice.
			if (this.callState != newCallState) {
				this.callState = newCallState;
				callId(ccnCall, addr, origParty, involvedParticipants, destPrty, reason);
			}
		} else if (reason == 2 && type == 1) {
			currentCall.setConference(true);
			if (this.callState != newCallState) {
				this.callState = newCallState;

				callReason(ccnCall, addr, origParty, involvedParticipants,
						(transferManager != null) ? transferManager.getTransferControllerAddress() : null);

				// Without a transfer manager the conference step has already run with a null
				// controller address; only the transfer-ended mark is skipped.
				if (transferManager == null) {
					if (ProviderImpl.traceModule.isWarningEnabled()) {
						ProviderImpl.traceModule.warning(
								"{" + currentCall + "}" + "CallManager:ConferenceStateChangedEv: ERROR "
										+ "or conference chain scenario: "
										+ "Transfer Manager is null");

					}
					return;
				}
				transferManager.setTransferEnded(true);
			}
		} else if (((reason == 15) ||
				(reason == 16) ||
				(reason == 10) || (reason == 27))
				&& type == 1) {
			currentCall.setConference(true);
			// These reasons are processed even when the call state is unchanged.
			this.callState = newCallState;
			callState(ccnCall, addr, origParty, involvedParticipants, destPrty, reason);
		} else if (((type == 2) && (reason == 2))
				|| ((reason == 20))) {
			// nothing to do for these

		} else if (type == 2) {
			if (this.callState != newCallState) {
				this.callState = newCallState;
				int ciscoCause = 100;
				// The single & evaluates getCallPtyInfoChg() even when reason is not 9; cause
				// becomes 207 for reason 9 with the flag, 209 for reason 10, otherwise 100.
				if (reason == 9 & getCallPtyInfoChg()) {
					ciscoCause = 207;
				} else if (reason == 10) {
					ciscoCause = 209;
				}
				if (origParty != null && !addr.getName().equals(origParty.number)
						|| addr.getName().equals(origParty.number)
						&& !getCalledPartyPi(origParty.partition, addr.getPartition())) {
					AddressImpl origAddr = findAddress
							(origParty.number, origParty.partition, origParty.endpointType);
					// For an inactive address the external connections are scanned, and the last
					// one mapped to that address wins.
					ConnectionImpl testConn = null;
					if (origAddr.isActive()) {
						testConn = (ConnectionImpl) addressConnections.get(origAddr);
					} else {
						for (ConnectionImpl con : (Set<ConnectionImpl>) connectionAddresses.keySet()) {
							AddressImpl addr2 = (AddressImpl) connectionAddresses.get(con);
							if (addr2.equals(origAddr)) {
								testConn = con;
							}
						}
					}
					CiscoUrlInfoImpl sipURLInfo = null;
					String toAddress = null;
					if ((origParty != null) && (origParty.partyDnInfo != null)) {
						if (origParty.partyDnInfo != null) {
							sipURLInfo = new CiscoUrlInfoImpl(origParty.partyDnInfo.unModifiedsipUrl.host,
									origParty.partyDnInfo.unModifiedsipUrl.user,
									origParty.partyDnInfo.unModifiedsipUrl.port,
									origParty.partyDnInfo.unModifiedsipUrl.transPortType,
									origParty.partyDnInfo.unModifiedsipUrl.urlType);
						}

					}
					CiscoPartyInfoImpl pInfo
							= new CiscoPartyInfoImpl(sipURLInfo, origAddr, origParty.name
							, origParty.unicodeName, origParty.locale, origParty.numberPI, origParty.namePI,origParty.partyDnInfo.getVoiceMailBox(),origParty.partyDnInfo.getNumberType());
					// Party info for this party is removed first; while other party info remains,
					// the waiting post condition is signalled instead of adding a connection.
					if (testConn != null) {
						testConn.removePartyInfo(pInfo);
						if (!testConn.isPartyInfoEmpty() && testConn.postCondition != null) {
							testConn.postCondition.set();
						}
					}
					// A new connection is added only when the address is inactive and no party
					// info is left on the found connection.
					if (!origAddr.isActive() && (testConn == null || testConn.isPartyInfoEmpty())) {
						addConnection
								(origAddr, 1, ccnCall
										, 1, 100
										, 0, ciscoCause, reason);
					}
				}
			}
		} else if (type == 3) {

			if (this.callState != newCallState) {
				this.callState = newCallState;
				AddressImpl origAddr = findAddress(origParty.number, origParty.partition, origParty.endpointType);
				// The connection is added only when addElement gives back a connection for the
				// inactive address.
				if (!origAddr.isActive() && (addElement(origAddr) != null)) {
					addConnection
							(origAddr, 1, ccnCall, origParty.state
									, 100, 0, 100, reason);
				}
			}
		} else {
			if (this.callState != newCallState) {
				this.callState = newCallState;
				callId(ccnCall, addr, origParty, involvedParticipants, destPrty, reason);
			}
		}
	}

	// ~end handleConferenceStateChanged()

	final void onRecordingStarted(ICCNCall ccnCall, AddressImpl dest) {

		// Same device-plus-address key that clearPartyInfoWithNullCi stores terminal connections
		// under.
		TerminalConnectionImpl tc = (TerminalConnectionImpl) terminalConnections.get(
				ccnCall.getDeviceName() + dest.getName());

		CiscoTermConnRecordingStartedEvImpl recEv =
				new CiscoTermConnRecordingStartedEvImpl
						(tc, 100,
								100, 12);

		eventVector.addElement(recEv);
		getCallPresentable();
	}

	// ~end onRecordingStarted()

	final void onRecordingEnded(ICCNCall ccnCall, AddressImpl dest, int endcause, int cause7) {

		TerminalConnectionImpl tc = (TerminalConnectionImpl) terminalConnections.get(
				ccnCall.getDeviceName() + dest.getName());

		// The recorder info is cleared on the terminal connection before the end event is queued.
		tc.setCiscoRecorderInfo(null);
		CiscoTermConnRecordingEndEvImpl recEv =
				new CiscoTermConnRecordingEndEvImpl
						(tc, endcause,
								existing(cause7), 12);

		eventVector.addElement(recEv);
		getCallPresentable();

	}

	// ~end onRecordingEnded()

	final void onMonitoringStarted(ICCNCall ccnCall, AddressImpl dest, int endcause) {
		TerminalConnectionImpl tc = (TerminalConnectionImpl) terminalConnections.get(
				ccnCall.getDeviceName() + dest.getName());

		CiscoTermConnMonitoringStartedEvImpl recEv =
				new CiscoTermConnMonitoringStartedEvImpl
						(tc, 100,
								100, endcause, 12);

		eventVector.addElement(recEv);
		getCallPresentable();

	}

	// ~end onMonitoringStarted()

	final void onMonitoringEnded(ICCNCall ccnCall, AddressImpl dest, int endcause, int endcause2, int cause7) {

		TerminalConnectionImpl tc = (TerminalConnectionImpl) terminalConnections.get(
				ccnCall.getDeviceName() + dest.getName());

		// The monitor target info is cleared before the end event is queued.
		tc.setCiscoMonitorTargetInfo(null);
		CiscoTermConnMonitoringEndEvImpl recEv =
				new CiscoTermConnMonitoringEndEvImpl
						(tc, endcause2,
								existing(cause7), endcause, 12);

		eventVector.addElement(recEv);
		getCallPresentable();

	}

	// ~end onMonitoringEnded()

	final void onCallAttributeChanged(ICCNCall ccnCall, AddressImpl dest, CCNCallAttributeInfo attrInfo) {
		TerminalConnectionImpl tc = (TerminalConnectionImpl) terminalConnections.get(
				ccnCall.getDeviceName() + dest.getName());
		// Cause is 110 only when the attribute info exists and is flagged existing, otherwise 100.
		int s1Cause = (attrInfo != null && attrInfo.existing) ?
				110 : 100;
		int cause = s1Cause;

		if (attrInfo == null) {
			if (ProviderImpl.traceModule.isWarningEnabled()) {
				ProviderImpl.traceModule.warning(
						"{" + currentCall + "}"
								+ "CM: null CCNCallAttributeInfo !! ");

			}
			return;
		}

		// Looked up with endpoint type 1; the recorder case below uses endpoint type 0 and the
		// monitor target goes through getCallingParty.
		AddressImpl ad = findAddress(attrInfo.number, attrInfo.partition, 1);
		switch (attrInfo.callAttributeType) {
			case 1:
				CiscoMonitorInitiatorInfoImpl mi
						= new CiscoMonitorInitiatorInfoImpl
						(ad, attrInfo.deviceName, attrInfo.callID);
				tc.setCiscoMonitorInitiatorInfo(mi);
				eventVector.addElement(
						new CiscoTermConnMonitorInitiatorInfoEvImpl
								(tc, cause,
										cause, 12
										, mi));
				break;

			case 2:
				AddressImpl monTarg = getCallingParty
						(attrInfo.number, attrInfo.partition, 0, "Monitoring");
				CiscoMonitorTargetInfoImpl mt
						= new CiscoMonitorTargetInfoImpl
						(monTarg, attrInfo.deviceName, attrInfo.callID);
				tc.setCiscoMonitorTargetInfo(mt);
				eventVector.addElement(
						new CiscoTermConnMonitorTargetInfoEvImpl
								(tc, cause,
										cause, 12
										, mt));
				break;

			case 3:
				AddressImpl rec = findAddress(attrInfo.number, attrInfo.partition, 0);
				CiscoRecorderInfoImpl ri = new CiscoRecorderInfoImpl(rec, attrInfo.deviceName);
				if (ProviderImpl.traceModule.isDebugEnabled()) {
					ProviderImpl.traceModule.debug(
							"{" + currentCall + "} creating CiscoTermConnRecordingTargetInfoEv with "
									+ rec + " " + attrInfo.deviceName);
				}
				tc.setCiscoRecorderInfo(ri);
				eventVector.addElement(
						new CiscoTermConnRecordingTargetInfoEvImpl
								(tc, cause,
										cause, 12
										, ri));
				break;

			// Unknown attribute types queue no event, but getCallPresentable still runs.
			default:
				break;
		} // end switch

		getCallPresentable();

	}

	// ~end onCallAttributeChanged()

	/**
	 * Returns the first address of the call that is neither the originating
	 * nor the destination address
	 */
	final AddressImpl callStateCause(String origAddr, String destAddr
			, int origEndpointType, String origPartition, String destPartition) {

		// When getCalledAddress() holds, no third party is looked for.
		if (getCalledAddress())
			return null;

		AddressImpl retVal = null;
		AddressImpl[] excluded = new AddressImpl[2];
		excluded[0] = findAddress(origAddr, origPartition, origEndpointType);
		excluded[1] = findAddress(destAddr, destPartition, 1);

		AddressImpl[] connsAddrs = currentCall.getParticipantAddresses();
		// The first participant equal to neither excluded address wins; null when every
		// participant is excluded or there are none.
		for (int i = 0; i < connsAddrs.length; i++) {
			if (!((connsAddrs[i].equals(excluded[0]))
					|| (connsAddrs[i].equals(excluded[1])))) {
				retVal = connsAddrs[i];
				break;
			}
		} // end for

		return retVal;
	}

	// ~end callStateCause()

	/**
	 * Tests whether the name belongs to a conference bridge, barge or the
	 * Call Manager itself
	 */
	final boolean callStateChanged(String callId) {

		// Null and empty names never match; the prefixes and names are compared case-sensitively.
		if ((callId != null) && (!(callId.equals("")) &&
				(callId.startsWith("cbn") ||
						callId.equals("Call Manager") ||
						callId.equals("Conference") ||
						callId.startsWith("Barge")))
				)
			return true;
		return false;
	}

	final synchronized void onDtmfReceived(AddressImpl ia, ICCNCall icall, int digcode) {

		/* check the terminal */
		TerminalImpl termi = provider.getTerminalByNameInternal(icall.getDeviceName());
		// Without a known terminal, a terminal connection or enabled DTMF detection, the digit is
		// dropped without an event.
		if (termi == null)
			return;

		/* check the terminal connection */

		TerminalConnectionImpl tc = (TerminalConnectionImpl) terminalConnections.get(
				icall.getDeviceName() + ia.getName());

		if (tc == null)
			return;

		/* check the dtmf detection */
		if (!tc.isDtmfDetection()) {
			if (ProviderImpl.traceModule.isDebugEnabled()) {
				ProviderImpl.traceModule.debug(
						"{" + currentCall + "}"
								+ " skipping MediaTermConnDtmfEvImpl event because dtmfDetection is disabled");
			}
			return;
		}

		if (ProviderImpl.traceModule.isDebugEnabled()) {
			ProviderImpl.traceModule.debug("{" + currentCall + "}"
					+ " MediaTermConnDtmfEvImpl event.");
		}

		EventVector events = new EventVector();
		char digit = (char) 90;
		boolean validDigitCode = true;
		// Codes 0 to 15 map to 0-9, A-D, * and #; any other code is logged and sends no event.
		switch (digcode) {
			case 0:
				digit = (char) 48; // '0'
				break;
			case 1:
				digit = (char) 49; // '1'
				break;
			case 2:
				digit = (char) 50; // '2'
				break;
			case 3:
				digit = (char) 51; // '3'
				break;
			case 4:
				digit = (char) 52; // '4'
				break;
			case 5:
				digit = (char) 53; // '5'
				break;
			case 6:
				digit = (char) 54; // '6'
				break;
			case 7:
				digit = (char) 55; // '7'
				break;
			case 8:
				digit = (char) 56; // '8'
				break;
			case 9:
				digit = (char) 57; // '9'
				break;
			case 10:
				digit = (char) 65; // 'A'
				break;
			case 11:
				digit = (char) 66; // 'B'
				break;
			case 12:
				digit = (char) 67; // 'C'
				break;
			case 13:
				digit = (char) 68; // 'D'
				break;
			case 14:
				digit = (char) 42; // '*'
				break;
			case 15:
				digit = (char) 35; // '#'
				break;
			default:
				if (ProviderImpl.traceModule.isDebugEnabled()) {
					ProviderImpl.traceModule.debug(
							"{" + currentCall + "}"
									+ " MediaTermConnDtmfEvImpl Unsupported digit = "
									+ digcode);

				}
				validDigitCode = false;
				break;
		} // end switch
		if (validDigitCode) {
			MediaTermConnDtmfEvImpl mt =
					new MediaTermConnDtmfEvImpl
							(tc, 400,
									digit, 12);

			events.addElement(mt);
			getCallInfo(events, 129);
		}

	}

	final synchronized void onToneChanged(AddressImpl ia, ICCNCall icall, int tones, int tonetype, int duration) {

		// Only tone type 121 raises an event; other tone types are ignored.
		if (tonetype == 121) {
			int oldCause = 510;
			int failCause = 22;

			EventVector vec = new EventVector();
			vec.addElement
					(new CiscoToneChangedEvImpl("CiscoToneChangedEv", currentCall
							, 100, oldCause, tones
							, duration, failCause));
			getCallInfo(vec, 129);
		}

	}

	/**
	 * Makes up an idle call state for the address
	 */
	final void onCallIdle(ICCNCall ccnCall, AddressImpl dest, int cause) {
		if (ProviderImpl.traceModule.isInfoEnabled()) {
			ProviderImpl.traceModule.info("{Address:"+dest
					+"|Call:"+currentCall.toString(ccnCall)
					+"} MAKEUP CallStateChanged [ state="
					+"STATE_IDLE"
					+" cause="
					+"NOERROR"
					+" ]");
		}

		JTAPICallInfo ci = createCallInfo(ccnCall);
		startCallEventWithReason(ccnCall, 1, JTAPIMapper.mapCause(cause),
				dest, null, -1, ci);

	} // end onCallIdle()

	/**
	 * Finds the connection of the address on this call or creates it
	 */
	final ConnectionImpl findOrCreateConnection
	(ICCNCall ccnCall, AddressImpl dest, String callId
			, int cause, int cause2, int calledPartyPi, int ipCCI
			, boolean isPresentable, boolean hasCallHistoryInfo
			, boolean hasDivertedCallHistoryInfo, CiscoPartyInfo pi, CCNCallID key) {
		ConnectionImpl conn = null;

		// For an active address the connection comes from addressConnections, and a stored
		// connection whose address is not dest is dropped so that a new one is built; an inactive
		// address goes through addElement instead.
		if (dest.isActive()) {
			conn = (ConnectionImpl) addressConnections.get(dest);
			if ((conn != null) &&
					(!conn.getAddress().equals(dest))) {
				conn = null;
			}
		} else {
			conn = addElement(dest);
		}

		// a bridge name as call id only counts when the address is a bridge too
		if (callStateChanged(callId) && !callStateChanged(dest.getName()))
			return null;

		if (conn == null) {

			if ((dest.getType() == 4) && (ccnCall != null))
				switch (ccnCall.getDestinationType()) {

					case 1:

						dest.setStatus(1);
						break;
					case 2:
						if (!dest.isActive())
							dest.setStatus(2);
						break;
					default:
						dest.setStatus(4);
						break;
				}

			getCalledPartyNamePi(ccnCall, dest, calledPartyPi);

			// Waiting semaphores are cleared before the new connection and its created event are
			// made.
			if (currentCall.internalState == 32) {
				clearWaitingSemaphores(currentCall, 33, cause, cause2, ipCCI);
			}

			conn = new ConnectionImpl
					(provider, currentCall, dest, ccnCall, Connection.IDLE, ipCCI
							, isPresentable, hasCallHistoryInfo, hasDivertedCallHistoryInfo);

			if (ProviderImpl.traceModule.isDebugEnabled()) {
				ProviderImpl.traceModule.debug("{ CcnCall=" + ccnCall
						+ " Connection=" + conn
						+ ": creating new Connection for CCNCall }");
			}
			/* event to be created for conn created event */
			eventVector.addElement(
					new ConnCreatedEvImpl
							(conn, cause,
									cause2, getCalledPartyPartition(ipCCI)));

			// External connections are keyed by the connection in connectionAddresses and tag
			// their party info with the given key; internal ones are keyed by address and tagged
			// with the call id of ccnCall.
			if (conn.isExternal()) {
				connectionAddresses.put(conn, dest);
				conn.addPartyInfo(pi, key);
			} else {
				addressConnections.put(dest, conn);
				conn.addPartyInfo(pi, ccnCall.getCallID());
			}
		} else {
			if (!conn.isExternal()) {
				getCalledPartyNamePi(ccnCall, dest, calledPartyPi);
				conn.addCall(ccnCall);
				if (currentCall.connsAddedSemaphore != null) {
					currentCall.connsAddedSemaphore.set();
				}
				if (ProviderImpl.traceModule.isDebugEnabled()) {
					ProviderImpl.traceModule.debug(
							"{ Adding CCNCall " + ccnCall
									+ " to Connection:" + conn + " }");
				}
				// Party info is added only once per call id, so a repeated call on the same
				// connection does not duplicate it.
				if (!conn.partyInfoTable.containsValue(ccnCall.getCallID())) {
					conn.addPartyInfo(pi, ccnCall.getCallID());
				}
			}
		}

		// now see if this address meant a conference chain was built

		if (callStateChanged(dest.getName())) {
			// A bridge-like destination name means a conference chain was built, so the connection
			// joins the provider's chain and a chain-added event is queued behind the created
			// event.
			CiscoConferenceChainImpl chain =
					provider.getConferenceChainFactory().getConferenceChain(conn);

			chain.addConnection(conn);
			CiscoConferenceChainAddedEvImpl ev =
					new CiscoConferenceChainAddedEvImpl(chain, conn, cause, cause2);
			eventVector.addElement(ev);
		}

		return conn;
	}

	/**
	 * Returns the stored terminal connection after attaching the call; a new one is made,
	 * registered and announced only when the terminal is known and conn is not null, otherwise
	 * null is returned.
	 */
	final TerminalConnectionImpl clearPartyInfoWithNullCi
			(ICCNCall ccnCall, int cause, int cause2, AddressImpl dest,
			 Connection conn, int ipcci) {

		TerminalConnectionImpl tc = null;
		tc = (TerminalConnectionImpl) terminalConnections.get(
				ccnCall.getDeviceName() + dest.getName());

		if (tc == null) {
			TerminalImpl term = provider.getTerminalByNameInternal
					(ccnCall.getDeviceName());

			if (term != null) {

				if (conn != null) {

					tc = new TerminalConnectionImpl
							(provider, conn, term, ccnCall, 64);

					eventVector.addElement
							(new TermConnCreatedEvImpl(tc, cause,
									cause2, getCalledPartyPartition(ipcci)));

					terminalConnections.put(ccnCall.getDeviceName() + dest.getName(), tc);
				} // end if conn != null
			} else if (ProviderImpl.traceModule.isWarningEnabled()) {
				ProviderImpl.traceModule.warning(
						"{" + currentCall + "}"
								+ " CallManager.getTerminalConnection: did not find Terminal for this event.");

			}
		} else {
			tc.attachCall(ccnCall);
		}
		return tc;
	}

	/**
	 * Makes up idle call states for the active addresses of this call
	 */
	final void releaseCallConnections(ICCNCall destCcnCall, int cause, int ipcc) {

		// Call info is built once, from the first active address, and shared by all; inactive
		// addresses get no idle state.
		Connection[] connList = currentCall.getConnections();
		JTAPICallInfo ci = null;

		if (connList != null) {

			for (int i = 0; i < connList.length; ++i) {

				AddressImpl addr = (AddressImpl)
						((ConnectionImpl) connList[i]).getAddress();
				if (addr.isActive()) {
					if (ci == null) // only get if needed
						ci = createCallInfo(destCcnCall);

					if (ProviderImpl.traceModule.isInfoEnabled()) {
						ProviderImpl.traceModule.info("{Address:"+addr
								+"|Call:"+currentCall.toString(destCcnCall)
								+"} MAKEUP CallStateChanged [ state="
								+"STATE_IDLE"+" Reason="+cause
								+" cause="
								+"JTAPIINTERNALCAUSE ]");

					}

					// The extra idle connection step runs only while external connections are
					// mapped.
					if (!connectionAddresses.isEmpty()) {
						addConnection(null, 1, destCcnCall
								, 1
								, 100, 31
								, ipcc, cause);
					}
					dispatchCallEvent
							(destCcnCall, 1
									, 500, addr
									, 100, ipcc, null, cause
									, ci, currentCall.callSecurityStatus);
				}
			} // end for
		}

		// Events are flushed even when no connection was released.
		flushEvents();
	}

	/**
	 * Makes up idle call states for every call of the active addresses of
	 * this call
	 */
	final void releaseAllCalls(int cause) {
		Connection[] connList = currentCall.getConnections();

		JTAPICallInfo ci = null;
		// A decoder result of -1 falls back to 100, and causes 2, 9 and 16 then override it with
		// 212, 207 and 209; for example cause 9 gives 207 whatever the decoder returned.
		int ipcc = JTAPIDecoder.getCallCtlCauseFromReason(cause);
		if (ipcc == -1)
			ipcc = 100;

		if (cause == 2)
			ipcc = 212;
		else if (cause == 9)
			ipcc = 207;
		else if (cause == 16)
			ipcc = 209;

		if (connList != null) {

			for (int i = 0; i < connList.length; ++i) {
				ConnectionImpl conn =
						(ConnectionImpl) connList[i];
				AddressImpl addr = (AddressImpl) conn.getAddress();
				ICCNCall[] ccnCalls = conn.getCalls();

				// Every call on an active address's connection gets its own idle state, but all
				// share the call info built from the first such call.
				for (int o = 0; o < ccnCalls.length; ++o) {
					ICCNCall ccnCall = ccnCalls[o];

					if (addr.isActive()) {
						if (ci == null) // only get if needed
							ci = createCallInfo(ccnCall);

						if (ProviderImpl.traceModule.isInfoEnabled()) {
							ProviderImpl.traceModule.info("{Address:"+addr
									+"|Call:"+currentCall.toString(ccnCall)
									+ "} MAKEUP CallStateChanged [ state="
									+ "STATE_IDLE"+" cause="
									+ "JTAPIINTERNALCAUSE ]");
						}

						if (!connectionAddresses.isEmpty()) {
							addConnection(null, 1, ccnCall,
									1,
									100, 31,
									ipcc, cause);
						}
						startCallEventWithReason(ccnCall, 1,
								500, addr, null, cause, ci);
					}
				}
			} // end for
		}

		flushEvents();
	} // ~end releaseAllCalls()

	/**
	 * Makes up an idle call state for the address, if it has a connection on
	 * this call and is active
	 */
	final void releaseCallOnAddress(ICCNCall destCcnCall, AddressImpl addr, int cause) {
		// Nothing is released when the address has no connection on this call or is inactive, yet
		// pending events are still flushed.
		Connection pinnedConnection
				= currentCall.getConnectionForAddress(addr);
		JTAPICallInfo ci = null;
		int ipcc = JTAPIDecoder.getCallCtlCauseFromReason(cause);
		if (ipcc == -1)
			ipcc = 100;

		if (cause == 2)
			ipcc = 212;
		else if (cause == 9)
			ipcc = 207;
		else if (cause == 16)
			ipcc = 209;

		if (pinnedConnection != null) {

			if (addr.isActive()) {
				if (ci == null) // only get if needed
					ci = new JTAPICallInfo(destCcnCall.getCallInfo(), provider);

				if (ProviderImpl.traceModule.isInfoEnabled()) {
					ProviderImpl.traceModule.info("{Address:"+addr
							+"|Call:"+currentCall.toString(destCcnCall)
							+"} "
							+ "MAKEUP CallStateChanged [ state="
							+ "STATE_IDLE"+" cause="
							+ "JTAPIINTERNALCAUSE ]");
				}
				if (!connectionAddresses.isEmpty()) {
					addConnection(null, 1, destCcnCall,
							1,
							100, 31,
							ipcc, cause);
				}
				startCallEventWithReason(destCcnCall, 1,
						500, addr, null, cause, ci);
			}
		}

		flushEvents();
	}

}
