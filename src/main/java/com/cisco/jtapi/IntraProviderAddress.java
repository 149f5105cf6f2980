/*
 * Models one address (a directory number) of the provider and the line handle it has on each
 * terminal where it appears, tracking for each line whether it is valid (opened), in service or
 * restricted. Adding address or call observers opens the lines on every terminal and replays the
 * current state to the new observer. Removing observers runs updateState and refreshObserverState,
 * which close lines and release terminals once nothing needs them. Line callbacks such as service
 * changes, forwarding, park, recording and auto-accept changes become address events queued on
 * observer proxies. Control requests go to one in-service line, or to each of them, and
 * CCNException result codes are mapped to JTAPI exceptions.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddrEvFilter;
import com.cisco.jtapi.extensions.CiscoAddressCallInfo;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.capabilities.AddressCapabilities;

public class IntraProviderAddress extends AddressImpl
		implements CallObservable {
	/**
	 * Maps each terminal to the one line this address has there. Its keys drive getTerminals and
	 * every loop that opens, closes or releases terminals.
	 */
	final Hashtable terminalLines = new Hashtable();
	/**
	 * Created once, in the constructor. Its eventsEnabled flag takes part in isActive and
	 * needsCallRelease, and enableCallEvents and disableCallEvents switch it.
	 */
	final AddressCallObserver callObserver;
	/**
	 * Kept in step with addressObserverProxies: registerObserver adds to both and
	 * unregisterObserver removes from both. Events reach applications through the proxies, and
	 * this list is used for duplicate checks and getObservers.
	 */
	final VectorLight addressObservers = new VectorLight();
	final VectorLight addressObserverProxies = new VectorLight();
	/**
	 * Paired with callObserverProxies in the same way as the two address observer lists;
	 * registerCallObserver and unregisterCallObserver change both while holding both locks.
	 */
	final VectorLight callObservers = new VectorLight();
	VectorLight callObserverProxies = new VectorLight();
	/**
	 * Set to a new empty vector at the start of every setForwarding and cancelForwarding call.
	 */
	VectorLight pendingForwarding = null;
	/**
	 * Lines reported in service. updateInServiceLine keeps state in step with it, and its first
	 * element is the line that forwarding, message waiting and message summary requests go
	 * through.
	 */
	VectorLight inServiceLines;
	/**
	 * Reverse of terminalLines (line to terminal), used to name the terminal in every per-line
	 * event.
	 */
	Hashtable lineTerminals = new Hashtable();
	/**
	 * Line to Boolean validity: false when added, closed or taken out of service, true after
	 * markLineValid. Its key count is the number of lines on this address, and it is compared with
	 * restrictedLines to detect a fully restricted address.
	 */
	Hashtable lineStates = new Hashtable();
	/**
	 * Subset of the lines in lineStates. It is changed together with lineStates under the
	 * lineStates lock so that their sizes can be compared.
	 */
	VectorLight restrictedLines;
	/**
	 * 0 after construction or when the last in-service line leaves, 1 once any line goes in
	 * service.
	 */
	int state;
	int type;
	/**
	 * Reassigned only here. setFilter copies new settings into this same object, and getFilter
	 * hands out a clone.
	 */
	private CiscoAddrEvFilterImpl addrFilter = null;

	/**
	 * The address starts out of service with no lines. The call observer comes from the
	 * createCallObserver hook, so a subclass in this package can supply its own kind.
	 */
	IntraProviderAddress(String name, String partition, ProviderImpl provider) {
		super(name, partition, provider);
		this.inServiceLines = new VectorLight();
		this.restrictedLines = new VectorLight();
		this.state = 0;
		this.callObserver = this.createCallObserver();
		this.addrFilter = new CiscoAddrEvFilterImpl();
	}

	AddressCallObserver createCallObserver() {
		return new AddressCallObserver(this);
	}

	public final int getType() {
		return this.type;
	}

	final void setType(int type) {
		this.type = type;
	}

	/**
	 * The line is looked up before the provider state is checked, and a terminal without this
	 * address is reported as a PlatformException. The line's own name is passed to UnPark as the
	 * second argument beside the caller's string.
	 */
	public final void unPark(TerminalImpl terminal, CCNGlobalCallID gId,
			String string) throws InvalidStateException, InvalidArgumentException {
		ICCNLine line = this.getLine(terminal);
		this.provider.assertValidState();
		if (line == null) {
			ExHandler.logAndThrow(this, new PlatformExceptionImpl((new StringBuffer())
					.append(this.getName()).append(" not on terminal")
					.append(terminal.getName()).toString()));
		}

		try {
			line.UnPark(gId, line.getName(), string);
		} catch (Exception e) {
			// Two result codes are reported as an invalid line handle (InvalidStateException
			// carrying the address state). Any other CCNException becomes a PlatformException
			// keeping its result code, and other exceptions become a PlatformException without
			// one.
			if (e instanceof CCNException) {
				CCNException ccnException = (CCNException) e;
				int hResult = ccnException.getHResult();
				switch (hResult) {
				case -1932787707:
				case -1932787599:
					ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
							this,
							4,
							this.getState(),
							"Invalid Line Handle to the Address. ",
							hResult));
					break;
				}

				ExHandler.logAndThrow(this, new PlatformExceptionImpl(
						(new StringBuffer())
								.append("CCNException not handled: ")
								.append(e).toString(), hResult));
			} else {
				ExHandler.logAndThrow(this, new PlatformExceptionImpl(
						(new StringBuffer())
								.append("Exception other than CCNException: ")
								.append(e).toString()));
			}
		}

	}

	/**
	 * Sends the ringer value to each in-service line in turn. With no in-service line nothing is
	 * sent and no error arises, because the address state itself is not checked.
	 */
	public final void setRingerStatus(int i) throws MethodNotSupportedException,
			InvalidStateException, InvalidArgumentException {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: setRingerStatus = ").append(i)
					.toString());
		}

		this.provider.assertValidState();
		Enumeration enumeration = this.inServiceLines.elements();

		while (enumeration.hasMoreElements()) {
			ICCNLine line = (ICCNLine) enumeration.nextElement();

			try {
				line.SetRingerStatus(i);
			} catch (Exception e) {
				if (e instanceof CCNException) {
					CCNException ccnException = (CCNException) e;
					int hResult = ccnException.getHResult();
					switch (hResult) {
					// Result code mapping: two codes mean an invalid line handle, one means the
					// line is not primary, and one means the ringer value was rejected, which is
					// reported as InvalidArgumentException with the value.
					case -1932787707:
					case -1932787599:
						ExHandler
								.logAndThrow(this,
										new InvalidStateExceptionImpl(
												this,
												4,
												this.getState(),
												"Invalid Line Handle to the Address. ",
												hResult));
					case -1932787598:
						ExHandler
								.logAndThrow(this,
										new InvalidStateExceptionImpl(
												this,
												4,
												this.getState(),
												"Current Line is not Primary. ",
												hResult));
					case -1932787680:
						ExHandler.logAndThrow(this,
								new InvalidArgumentExceptionImpl(
										(new StringBuffer())
												.append("Invalid Ringer status ")
												.append(i).toString()));
						break;
					}

					ExHandler.logAndThrow(
							this,
							new PlatformExceptionImpl(
									(new StringBuffer())
											.append("CCNException not handled: ")
											.append(e).toString(), hResult));
				} else {
					ExHandler
							.logAndThrow(
									this,
									new PlatformExceptionImpl(
											(new StringBuffer())
													.append("Exception other than CCNException: ")
													.append(e).toString()));
				}
			}
		}

	}

	/**
	 * Public entry point that only traces the request and hands off to releaseIdleConnections.
	 */
	public final void clearCallConnections() {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: clearCallConnections on - ")
					.append(this.getName()).toString());
		}

		this.releaseIdleConnections();
	}

	/**
	 * Two enumerations over the same in-service list. The first pass reports a PlatformException
	 * if any in-service line still has a call; the second pass cleans up connections for lines
	 * without calls.
	 */
	final void releaseIdleConnections() {
		Enumeration lines = this.inServiceLines.elements();
		Enumeration activeCheck = this.inServiceLines.elements();

		while (activeCheck.hasMoreElements()) {
			if (((ICCNLine) activeCheck.nextElement()).EnumerateCalls()
					.hasMoreElements()) {
				ExHandler.logAndThrow(this,
						new PlatformExceptionImpl(
								"Active call exists on this address"));
			}
		}

		while (true) {
			// For each in-service line with no call, every connection of the address is passed to
			// its call manager's makeUpCall. With two idle lines and one connection, makeUpCall
			// therefore runs twice for that connection.
			while (lines.hasMoreElements()) {
				if (((ICCNLine) lines.nextElement()).EnumerateCalls()
						.hasMoreElements()) {
					ExHandler.logAndThrow(this,
							new PlatformExceptionImpl(
									"Active call exists on this address"));
				} else {
					Connection[] connections = this.getConnections();
					if (connections != null && connections.length > 0) {
						for (int index = 0; index < connections.length; ++index) {
							ConnectionImpl connectionImpl = (ConnectionImpl) connections[index];
							CallImpl callImpl = (CallImpl) connectionImpl
									.getCall();
							if (callImpl != null) {
								callImpl.callManager
										.makeUpCall(connectionImpl);
							}
						}
					}
				}
			}

			return;
		}
	}

	/**
	 * An empty map counts as all valid. Otherwise the loop stops at the first false entry; for
	 * example {A:true, B:false} returns false once it reaches B.
	 */
	final boolean allLinesValid() {
		if (this.lineStates.isEmpty()) {
			return true;
		} else {
			Enumeration states = this.lineStates.elements();

			Boolean valid;
			do {
				if (!states.hasMoreElements()) {
					return true;
				}

				valid = (Boolean) states.nextElement();
			} while (valid.booleanValue());

			return false;
		}
	}

	/**
	 * An empty map counts as none valid. Otherwise the loop returns true at the first true entry;
	 * for example {A:false, B:true} returns true.
	 */
	final boolean anyLineValid() {
		if (!this.lineStates.isEmpty()) {
			Enumeration states = this.lineStates.elements();

			Boolean valid;
			do {
				if (!states.hasMoreElements()) {
					return false;
				}

				valid = (Boolean) states.nextElement();
			} while (!valid.booleanValue());

			return true;
		} else {
			return false;
		}
	}

	final boolean isInService() {
		return this.state == 1;
	}

	// 1 marks the line in service, 0 out of service
	final void updateInServiceLine(ICCNLine iCCNLine, int lineState) {
		if (lineState == 1) {
			this.inServiceLines.addElement(iCCNLine);
			this.state = 1;
		} else if (lineState == 0) {
			this.inServiceLines.removeElement(iCCNLine);
			if (this.inServiceLines.isEmpty()) {
				this.state = 0;
			}
		}

	}

	/**
	 * Active means at least one line is valid and the call observer currently has events enabled.
	 */
	final boolean isActive() {
		return this.anyLineValid() && this.callObserver.eventsEnabled;
	}

	/**
	 * A new line starts not valid. A line that reports itself restricted goes into restrictedLines
	 * at once, so addObserver and addCallObserver see the restriction before any open is tried.
	 */
	final synchronized void addLine(TerminalImpl terminalImpl,
			ICCNLine iCCNLine) {
		// lineStates and restrictedLines change under the lineStates lock, inside this object's
		// monitor, so that the size comparisons in addRestrictedLine and updateState read a
		// matching pair.
		synchronized (this.lineStates) {
			this.lineStates.put(iCCNLine, new Boolean(false));
			if (iCCNLine.isRestricted()) {
				this.restrictedLines.addElement(iCCNLine);
			}
		}

		// Both directions are recorded so that getLine(terminal) and getTerminal(line) agree.
		this.terminalLines.put(terminalImpl, iCCNLine);
		this.lineTerminals.put(iCCNLine, terminalImpl);
	}

	/**
	 * Drops every record of the terminal's line and returns true when this address has no lines
	 * left at all. The line is found through terminalLines, so the terminal must still be mapped
	 * here.
	 */
	final synchronized boolean removeLine(TerminalImpl term) {
		boolean noLinesLeft = false;
		ICCNLine line = (ICCNLine) this.terminalLines.get(term);
		synchronized (this.lineStates) {
			this.lineStates.remove(line);
			this.restrictedLines.removeElement(line);
			if (this.lineStates.isEmpty()) {
				noLinesLeft = true;
			}
		}

		this.terminalLines.remove(term);
		this.lineTerminals.remove(line);
		this.inServiceLines.removeElement(line);
		return noLinesLeft;
	}

	/**
	 * Same as removeLine, except the caller names the line, so it does not depend on terminalLines
	 * still holding it.
	 */
	final synchronized boolean removeLineMapping(TerminalImpl term,
			ICCNLine iCCNLine) {
		boolean noLinesLeft = false;
		synchronized (this.lineStates) {
			this.lineStates.remove(iCCNLine);
			this.restrictedLines.removeElement(iCCNLine);
			if (this.lineStates.isEmpty()) {
				noLinesLeft = true;
			}
		}

		this.terminalLines.remove(term);
		this.lineTerminals.remove(iCCNLine);
		this.inServiceLines.removeElement(iCCNLine);
		return noLinesLeft;
	}

	/**
	 * Adding a line that is already restricted changes nothing. The result is true when every
	 * known line is restricted; for example, with two lines in lineStates and the second now
	 * added, 2 == 2 gives true.
	 */
	final synchronized boolean addRestrictedLine(TerminalImpl term,
			ICCNLine iCCNLine) {
		boolean allRestricted = false;
		synchronized (this.lineStates) {
			if (!this.restrictedLines.contains(iCCNLine)) {
				this.restrictedLines.addElement(iCCNLine);
			}

			if (this.lineStates.size() == this.restrictedLines.size()) {
				allRestricted = true;
			}
		}

		return allRestricted;
	}

	/**
	 * Removing a line that is not restricted changes nothing. The result is true when no
	 * restricted lines remain.
	 */
	final synchronized boolean removeRestrictedLine(TerminalImpl term,
			ICCNLine iCCNLine) {
		boolean noneRestricted = false;
		synchronized (this.lineStates) {
			if (this.restrictedLines.contains(iCCNLine)) {
				this.restrictedLines.removeElement(iCCNLine);
			}

			if (this.restrictedLines.isEmpty()) {
				noneRestricted = true;
			}
		}

		return noneRestricted;
	}

	boolean hasCallObservers() {
		return !this.callObservers.isEmpty();
	}

	final boolean hasAddressObservers() {
		return !this.addressObservers.isEmpty();
	}

	/**
	 * True while address or call observers of this address want its line open, even before the
	 * line is valid.
	 */
	final boolean needsOpen() {
		return this.hasAddressObservers() || this.hasCallObservers();
	}

	/**
	 * Asks each terminal mapped here whether it has lines and stops at the first that does. With
	 * no terminals the result is false.
	 */
	private final boolean anyTerminalHasLines() {
		Enumeration terminals = this.terminalLines.keys();

		Terminal terminal;
		do {
			if (!terminals.hasMoreElements()) {
				return false;
			}

			terminal = (Terminal) terminals.nextElement();
		} while (!((TerminalImpl) terminal).hasLines());

		return true;
	}

	/**
	 * True when a line is open but nothing still needs it: no call observers, no address observers
	 * and no terminal reporting lines. updateState then closes all lines.
	 */
	boolean canClose() {
		return this.anyLineValid()
				&& (!this.hasCallObservers()
						&& !this.anyTerminalHasLines() && !this
							.hasAddressObservers());
	}

	/**
	 * True when lines are open and only address observers remain. refreshObserverState then turns
	 * call events off, and releaseIdleCalls idles the connections.
	 */
	final boolean onlyAddressObservers() {
		return this.anyLineValid()
				&& (this.hasAddressObservers()
						&& !this.hasCallObservers() && !this
							.anyTerminalHasLines());
	}

	/**
	 * True when lines are open and call events are off, yet call observers or terminals with lines
	 * still need call events.
	 */
	final boolean needsCallRelease() {
		return this.anyLineValid()
				&& (!this.callObserver.eventsEnabled && (this
						.hasCallObservers() || this.anyTerminalHasLines()));
	}

	/**
	 * False only when address observers exist and neither call observers nor terminals with lines
	 * do, meaning address-level interest alone. Example: one address observer gives false; adding
	 * a call observer gives true. The result is passed to addLineObserver.
	 */
	private final boolean canOpenLines() {
		return this.hasAddressObservers()
				&& (!this.hasCallObservers() && !this.anyTerminalHasLines()) ? false
				: true;
	}

	/**
	 * Acts only on a line that is not yet valid and not restricted. The line must already have
	 * been added through addLine, because its lineStates entry is unboxed directly.
	 */
	final synchronized void openLine(TerminalImpl term,
			IntraProviderAddress iProviderAddress)
			throws LineOpenFailedException, DeviceOpenFailedException {
		ICCNLine line = this.getLine(term);
		if (!((Boolean) this.lineStates.get(line)).booleanValue()
				&& !this.restrictedLines.contains(line)) {
			try {
				boolean openAll = this.canOpenLines();
				// A line not yet in service first produces an out-of-service event with cause 100
				// for all address observers. Its in-service event comes later through
				// markLineInService.
				if (!this.inServiceLines.contains(line)) {
					this.notifyLineOutOfService(line);
				}

				// Any failure while opening, whatever its type, is wrapped into a
				// LineOpenFailedException naming this address.
				this.callObserver.addLineObserver(line, openAll);
			} catch (Exception e) {
				ExHandler.logAndThrow(this, new LineOpenFailedException((
						new StringBuffer()).append(this).append(" caught ")
						.append(e).toString()));
			}

		}
	}

	/**
	 * Like openLine, except that when the terminal itself is not open yet (isOpen2 false), the
	 * terminal is asked to openAddress(this) and the line is not opened here.
	 */
	final synchronized void openTerminal(TerminalImpl term)
			throws LineOpenFailedException, DeviceOpenFailedException {
		ICCNLine line = this.getLine(term);
		if (!((Boolean) this.lineStates.get(line)).booleanValue()
				&& !this.restrictedLines.contains(line)) {
			if (!term.isOpen2()) {
				term.openAddress(this);
			} else {
				try {
					boolean openAll = this.canOpenLines();
					if (!this.inServiceLines.contains(line)) {
						this.notifyLineOutOfService(line);
					}

					this.callObserver.addLineObserver(line, openAll);
				} catch (Exception e) {
					ExHandler.logAndThrow(this, new LineOpenFailedException((
							new StringBuffer()).append(this).append(" caught ")
							.append(e).toString()));
				}

			}
		}
	}

	/**
	 * Every terminal is tried even after a failure. Only the last error is reported, once, at the
	 * end; for example, with three terminals where the second and third fail, a single
	 * LineOpenFailedException carries the third terminal's error.
	 */
	final void openAllTerminals() throws LineOpenFailedException,
			DeviceOpenFailedException {
		Exception lastError = null;
		if (!this.terminalLines.isEmpty()) {
			Enumeration terminals = this.terminalLines.keys();

			while (terminals.hasMoreElements()) {
				try {
					this.openTerminal((TerminalImpl) terminals.nextElement());
				} catch (Exception e) {
					lastError = e;
				}
			}
		}

		if (lastError != null) {
			ExHandler.logAndThrow(this, new LineOpenFailedException(
					(new StringBuffer()).append(this).append(" caught ")
							.append(lastError).toString()));
		}

	}

	/**
	 * A terminal without a line here is skipped. The finally block marks the line not valid even
	 * if removeLineObserver throws, so a later openLine will try it again.
	 */
	final synchronized void closeLine(TerminalImpl term) {
		ICCNLine line = this.getLine(term);
		if (line != null) {
			try {
				this.callObserver.removeLineObserver(line);
			} finally {
				this.lineStates.put(line, new Boolean(false));
			}
		}

	}

	final void closeAllTerminals() {
		if (!this.terminalLines.isEmpty()) {
			Enumeration terminals = this.terminalLines.keys();

			while (terminals.hasMoreElements()) {
				this.closeLine((TerminalImpl) terminals.nextElement());
			}
		}

	}

	/**
	 * Two cases. If open lines are no longer needed (canClose), every line is closed and then the
	 * terminals are released. If every line is restricted, none is valid and nothing needs the
	 * address, there is nothing to close, so the terminals are only released; for example, two
	 * restricted lines with no observers.
	 */
	final void updateState() {
		if (this.canClose()) {
			this.closeAllTerminals();
			this.releaseTerminals();
		} else if (this.lineStates.size() == this.restrictedLines.size()
				&& !this.anyLineValid() && !this.hasCallObservers()
				&& !this.anyTerminalHasLines() && !this.hasAddressObservers()) {
			this.releaseTerminals();
		}

	}

	/**
	 * Asks each mapped terminal to close itself if it is open.
	 */
	private final void releaseTerminals() {
		if (!this.terminalLines.isEmpty()) {
			Enumeration terminals = this.terminalLines.keys();

			while (terminals.hasMoreElements()) {
				((TerminalImpl) terminals.nextElement()).closeIfOpen();
			}
		}

	}

	public final int getRegistrationState() {
		return this.getState();
	}

	public final int getState() {
		return this.state;
	}

	/**
	 * Returns the live list, not a copy. Callers see later registrations, and they should change
	 * it only under its lock.
	 */
	final VectorLight getCallObserverProxies() {
		return this.callObserverProxies;
	}

	/**
	 * The lock on lineTerminals covers only the creation of the enumeration; callers iterate it
	 * without holding the lock.
	 */
	final Enumeration getLineKeys() {
		Hashtable lines = this.lineTerminals;
		synchronized (lines) {
			return this.lineTerminals.keys();
		}
	}

	/**
	 * Returns the live reverse map. isOnTerminalwithSharedLines reads its size on other addresses
	 * of the same terminals.
	 */
	public final Hashtable getallLines() {
		return this.lineTerminals;
	}

	final int getCallFilterSize() {
		return this.callObserver.getLineCallFilterEnabledSize();
	}

	/**
	 * A null terminal gives null on both the traced and untraced paths. Otherwise the counts come
	 * from the line's current info, and the result is built only if every step succeeds.
	 */
	public final CiscoAddressCallInfo getAddressCallInfo(
			Terminal terminal) {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			if (terminal == null) {
				this.provider
						.traceRequest((new StringBuffer())
								.append("[").append(this.toPrintString())
								.append("]Request: getAddressCallInfo on null terminal ")
								.toString());
				return null;
			}

			this.provider.traceRequest((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: getAddressCallInfo on - ")
					.append(terminal.getName()).toString());
		}

		if (terminal == null) {
			return null;
		}

		// A terminal not mapped here gives a null line. The exception that follows is caught
		// below, and null is returned.
		ICCNLine line = (ICCNLine) this.terminalLines.get(terminal);
		CiscoAddressCallInfo info = null;
		VectorLight callList = new VectorLight();

		try {
			ICCNLineInfo lineInfo = line.getInfo();
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
				ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
						.append("(")
						.append(this.provider.getProviderID())
						.append(")")
						.append("{Line:")
						.append(line)
						.append("} Address::getAddressCallInfo [")
						.append(" LineInfo =")
						.append(CTITrace
								.decodeLineInfo(lineInfo)).append(" ]")
						.toString());
			}

			// Each global call id from the line info is resolved through the provider's call
			// factory, in the order the line info lists them.
			Enumeration callIds = lineInfo.EnumerateGlobalCallIDs();

			while (callIds.hasMoreElements()) {
				CCNGlobalCallID callId = (CCNGlobalCallID) callIds.nextElement();
				CallImpl call = this.provider.getCallFactory().findCall(callId);
				callList.addElement(call);
			}

			// No calls gives a null array, not an empty one.
			CallImpl calls[] = null;
			if (callList.size() == 0) {
				calls = null;
			} else {
				calls = new CallImpl[callList.size()];
				callList.copyInto(calls);
			}

			// Calls held and calls with hold pending are added into one figure; for example, 1 on
			// hold plus 1 pending gives 2.
			info = new CiscoAddressCallInfo(lineInfo.getNumActiveCalls(), lineInfo
					.getMaxActiveCalls(), lineInfo.getNumCallsOnHold()
					+ lineInfo.getNumHoldPending(), lineInfo.getMaxCallsOnHold(),
					calls, lineInfo.getNumParkedCalls());
			if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
				ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
						.append(info)
						.append("] IntraProviderAddress:getLineInfo()")
						.toString());
			}

			return info;
		} catch (Exception e) {
			if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
				ProviderImpl.traceModule.traceJtapi((new StringBuffer())
						.append(" IntraProviderAddress:getAddressCallInfo()  :: An Exception is caught")
						.append(this.provider.logApplicationException(e))
						.toString());
			}

			return info;
		}
	}

	final ICCNLine getLine(Terminal t) {
		return (ICCNLine) this.terminalLines.get(t);
	}

	final AddressCallObserver getCallObserver() {
		return this.callObserver;
	}

	/**
	 * Returns null, not an empty array, when the address has no terminals. The loop's initializer
	 * stores the first key and each iteration the next one; the emptiness check above guarantees a
	 * first key exists. Order follows the Hashtable, so element 0 is not any particular terminal.
	 */
	public final Terminal[] getTerminals() {
		Terminal[] terminals = (Terminal[]) null;
		int index = 0;
		if (!this.terminalLines.isEmpty()) {
			terminals = new Terminal[this.terminalLines.size()];
			Enumeration keys = this.terminalLines.keys();

			for (terminals[index++] = (Terminal) keys.nextElement(); keys
					.hasMoreElements(); terminals[index++] = (Terminal) keys
					.nextElement()) {
				;
			}
		}

		return terminals;
	}

	public final Terminal getTerminal(ICCNLine line) {
		return (Terminal) this.lineTerminals.get(line);
	}

	/**
	 * With every line restricted (including zero lines, where 0 == 0), a PlatformException with
	 * the restricted code is thrown directly. A null observer, or one already registered, is
	 * ignored without error.
	 */
	public final void addObserver(AddressObserver addressObserver)
			throws ResourceUnavailableException, MethodNotSupportedException {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: addObserver(").append(addressObserver)
					.append(")").toString());
		}

		if (this.lineStates.size() == this.restrictedLines.size()) {
			throw new PlatformExceptionImpl("Address is restricted", -1932787501);
		} else {
			if (addressObserver != null
					&& !this.addressObservers.contains(addressObserver)) {
				// Observer registration serializes on the provider's shared-line lock when this
				// address or a neighbouring address has several lines, and otherwise on the device
				// lock of the terminal at index 0.
				if (this.isOnTerminalwithSharedLines()) {
					synchronized (this.provider.getCcnProvider()
							.getSharedlineLock()) {
						this.registerObserver(addressObserver);
					}
				} else {
					synchronized (((TerminalImpl) this.getTerminals()[0]).device
							.getDeviceLock()) {
						this.registerObserver(addressObserver);
					}
				}
			}

		}
	}

	/**
	 * The proxy is obtained from the provider before the lists are locked. If a line is already
	 * open, the new proxy gets catch-up events: first out-of-service for valid lines that are not
	 * in service, then in-service for each in-service line.
	 */
	private final void registerObserver(AddressObserver addressObserver) {
		ObserverProxy proxy = this.provider.findProxy(addressObserver, this);
		synchronized (this.addressObservers) {
			synchronized (this.addressObserverProxies) {
				this.addressObservers.addElement(addressObserver);
				this.addressObserverProxies.addElement(proxy);
				if (this.anyLineValid()) {
					this.sendOutOfServiceEvents(proxy);
					this.dispatchInServiceAll(proxy);
				}
			}
		}

		// Lines are opened unless all are already valid. An open failure is not passed to the
		// caller; the new proxy gets out-of-service events instead.
		try {
			if (!this.allLinesValid()) {
				this.openAllTerminals();
			}
		} catch (Exception e) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer())
					.append("caught exception during openLine ")
					.append(e.toString()).toString());
			this.sendOutOfServiceEvents(proxy);
		}

	}

	/**
	 * Returns a copy made under the list lock, or null when there are no observers.
	 */
	public final AddressObserver[] getObservers() {
		AddressObserver observers[] = (AddressObserver[]) null;
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: getObservers").toString());
		}

		synchronized (this.addressObservers) {
			if (this.addressObservers.size() > 0) {
				observers = new AddressObserver[this.addressObservers.size()];
				this.addressObservers.copyInto(observers);
			}

			return observers;
		}
	}

	/**
	 * Uses the same lock choice as addObserver. updateState runs under that lock right after
	 * removal, so the last observer leaving can close the lines.
	 */
	public final void removeObserver(AddressObserver addressObserver) {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: removeObserver(").append(addressObserver)
					.append(")").toString());
		}

		if (addressObserver != null) {
			if (this.isOnTerminalwithSharedLines()) {
				synchronized (this.provider.getCcnProvider()
						.getSharedlineLock()) {
					this.unregisterObserver(addressObserver);
					this.updateState();
				}
			} else {
				synchronized (((TerminalImpl) this.getTerminals()[0]).device
						.getDeviceLock()) {
					this.unregisterObserver(addressObserver);
					this.updateState();
				}
			}
		}

	}

	/**
	 * An observer that is not registered is ignored. The proxy is looked up through the provider
	 * by observer, and the provider is told to drop its proxy for this address.
	 */
	final void unregisterObserver(AddressObserver addressObserver) {
		synchronized (this.addressObservers) {
			synchronized (this.addressObserverProxies) {
				if (this.addressObservers.contains(addressObserver)) {
					this.addressObservers.removeElement(addressObserver);
					ObserverProxy addressObserverProxy = this.provider
							.getProxy(addressObserver);
					this.addressObserverProxies
							.removeElement(addressObserverProxy);
					this.provider.removeObserverProxy(
							addressObserverProxy.getObserver(), this);
				}

			}
		}
	}

	/**
	 * The restricted check matches addObserver. Duplicates are not filtered here;
	 * registerCallObserver does that.
	 */
	public final void addCallObserver(CallObserver callObserver)
			throws ResourceUnavailableException, MethodNotSupportedException {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: addCallObserver(")
					.append(callObserver).append(")").toString());
		}

		if (this.lineStates.size() == this.restrictedLines.size()) {
			throw new PlatformExceptionImpl("Address is restricted", -1932787501);
		} else {
			if (callObserver != null) {
				if (this.isOnTerminalwithSharedLines()) {
					synchronized (this.provider.getCcnProvider()
							.getSharedlineLock()) {
						this.registerCallObserver(callObserver);
					}
				} else {
					synchronized (((TerminalImpl) this.getTerminals()[0]).device
							.getDeviceLock()) {
						this.registerCallObserver(callObserver);
					}
				}
			}

		}
	}

	/**
	 * A new observer gets a proxy from the provider and receives events for each call that already
	 * has a connection on this address, so it starts with the current call state.
	 */
	private final void registerCallObserver(CallObserver observer) {
		synchronized (this.callObservers) {
			synchronized (this.callObserverProxies) {
				if (!this.callObservers.contains(observer)) {
					ObserverProxy proxy = this.provider.getOrCreateProxy(
							observer, this);
					this.callObserverProxies.addElement(proxy);
					this.callObservers.addElement(observer);
					Connection connection = null;
					Connection[] connections;
					if ((connections = this.getConnections()) != null) {
						for (int index = 0; index < connections.length; ++index) {
							((CallImpl) connections[index].getCall())
									.deliverObserverEvent(this, proxy);
						}
					}
				}

			}
		}

		// Lines are opened whether or not they are already valid, since openTerminal skips valid
		// ones. Soft key events are turned on where a terminal asks for them, then call events are
		// enabled. Failures are only traced.
		try {
			this.openAllTerminals();
			Enumeration terminals = this.terminalLines.keys();

			while (terminals.hasMoreElements()) {
				TerminalImpl terminal = (TerminalImpl) terminals.nextElement();
				if (terminal.shouldEnableSoftKeyEvents()) {
					terminal.enableSoftKeyEvents();
				}
			}

			this.enableCallEvents();
		} catch (Exception e) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer())
					.append("caught exception ").append(e.toString())
					.toString());
		}

	}

	/**
	 * Returns a copy made under the list lock, or null when there are no call observers.
	 */
	public final CallObserver[] getCallObservers() {
		CallObserver observers[] = (CallObserver[]) null;
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			this.provider.traceRequest((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: getCallObservers()").toString());
		}

		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			this.provider.traceRequest((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: getCallObservers()").toString());
		}

		synchronized (this.callObservers) {
			if (!this.callObservers.isEmpty()) {
				observers = new CallObserver[this.callObservers.size()];
				this.callObservers.copyInto(observers);
			}

			return observers;
		}
	}

	/**
	 * Uses the same lock choice as addCallObserver, then refreshObserverState re-evaluates lines,
	 * soft keys and call events under that lock.
	 */
	public final void removeCallObserver(CallObserver callObserver) {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: removeCallObserver(")
					.append(callObserver).append(")").toString());
		}

		if (callObserver != null) {
			if (this.isOnTerminalwithSharedLines()) {
				synchronized (this.provider.getCcnProvider()
						.getSharedlineLock()) {
					this.unregisterCallObserver(callObserver);
					this.refreshObserverState();
				}
			} else {
				synchronized (((TerminalImpl) this.getTerminals()[0]).device
						.getDeviceLock()) {
					this.unregisterCallObserver(callObserver);
					this.refreshObserverState();
				}
			}
		}

	}

	/**
	 * An observer that is not registered is ignored. The provider is asked to remove the proxy
	 * through its forced variant, unlike unregisterObserver.
	 */
	final void unregisterCallObserver(CallObserver callObserver) {
		synchronized (this.callObservers) {
			synchronized (this.callObserverProxies) {
				if (this.callObservers.contains(callObserver)) {
					this.callObservers.removeElement(callObserver);
					ObserverProxy callObserverProxy = this.provider
							.getProxy(callObserver);
					this.callObserverProxies.removeElement(callObserverProxy);
					this.provider.removeObserverProxyForced(callObserver, this);
				}

			}
		}
	}

	/**
	 * The order matters: updateState may close lines first, which changes anyLineValid for the
	 * soft key, onlyAddressObservers and releaseIdleCalls checks that follow.
	 */
	private final void refreshObserverState() {
		this.updateState();
		Enumeration terminals = this.terminalLines.keys();

		while (terminals.hasMoreElements()) {
			TerminalImpl term = (TerminalImpl) terminals.nextElement();
			if (term.shouldDisableSoftKeyEvents()) {
				term.disableSoftKeyEvents();
			}
		}

		if (this.onlyAddressObservers()) {
			this.disableCallEvents();
		}

		try {
			// Failures while idling calls are traced and not passed to the caller.
			this.releaseIdleCalls();
		} catch (Exception e) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer())
					.append("caught exception during tryCloseCalls ")
					.append(e.toString()).toString());
		}

	}

	/**
	 * Runs only when no line is open or only address observers remain. For each line with no
	 * calls, every connection of the address that still holds a current call is reported idle to
	 * its call manager with the value 0.
	 */
	final void releaseIdleCalls() {
		if (!this.anyLineValid() || this.onlyAddressObservers()) {
			Enumeration lines = this.lineStates.keys();

			while (lines.hasMoreElements()) {
				if (!((ICCNLine) lines.nextElement()).EnumerateCalls()
						.hasMoreElements()) {
					Connection[] connections = this.getConnections();
					if (connections != null && connections.length > 0) {
						for (int index = 0; index < connections.length; ++index) {
							ConnectionImpl connectionImpl = (ConnectionImpl) connections[index];
							CallImpl callImpl = (CallImpl) connectionImpl
									.getCall();
							ICCNCall iCCNCall = connectionImpl.getCurrentCall();
							if (iCCNCall != null) {
								callImpl.callManager
										.onCallIdle(
												iCCNCall,
												this, 0);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Marks the line open; the lines lock matches the other state changes.
	 */
	final synchronized void markLineValid(ICCNLine iCCNLine) {
		this.lineStates.put(iCCNLine, new Boolean(true));
	}

	/**
	 * Validity is cleared in every case, but an event is sent only for a line that was in service.
	 * A second out-of-service report for the same line therefore produces no second event.
	 */
	final synchronized void lineOutOfService(ICCNLine iCCNLine, int i) {
		this.lineStates.put(iCCNLine, new Boolean(false));
		if (this.inServiceLines.contains(iCCNLine)) {
			this.updateInServiceLine(iCCNLine, 0);
			this.outOfService(iCCNLine, i);
		}
	}

	/**
	 * Same event path as lineOutOfService, but the line's validity flag is left unchanged.
	 */
	final void lineOutOfServiceIfPresent(ICCNLine iCCNLine, int i) {
		if (this.inServiceLines.contains(iCCNLine)) {
			this.updateInServiceLine(iCCNLine, 0);
			this.outOfService(iCCNLine, i);
		}
	}

	/**
	 * Builds a one-event set marked as a new meta event. A null proxy sends it to every address
	 * observer; otherwise it goes to that proxy alone.
	 */
	private final void dispatchOutOfService(ICCNLine iCCNLine, int i,
			ObserverProxy observerProxy) {
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
					.append("Address [").append(iCCNLine)
					.append("] out of service").toString());
		}

		VectorLight events = new VectorLight();
		AddrEvImpl addrEvImpl = new CiscoAddrOutOfServiceEvImpl(this, i,
				this.getTerminal(iCCNLine));
		addrEvImpl.markNewMetaEvent();
		events.addElement(addrEvImpl);
		JtapiAddressEventSet eventSet = new JtapiAddressEventSet(
				events.elements());
		if (observerProxy == null) {
			this.deliverToObservers(eventSet);
		} else {
			this.deliverToProxy(eventSet, observerProxy);
		}

	}

	/**
	 * Out of service with the fixed cause 100, the value this class uses for events it creates
	 * itself.
	 */
	private final void notifyLineOutOfService(ICCNLine iCCNLine) {
		this.dispatchOutOfService(iCCNLine, 100, (ObserverProxy) null);
	}

	private final void outOfService(ICCNLine iCCNLine, int i) {
		this.dispatchOutOfService(iCCNLine, i, (ObserverProxy) null);
	}

	private final void sendOutOfServiceEvents(ObserverProxy proxy) {
		this.dispatchOutOfServiceEvents(100, proxy);
	}

	/**
	 * Makes one out-of-service event for each line that is valid but not in service; for example,
	 * A valid and not in service, B valid and in service, C not valid gives one event for A. The
	 * set is delivered even when empty.
	 */
	private final void dispatchOutOfServiceEvents(int i,
			ObserverProxy observerProxy) {
		VectorLight events = new VectorLight();
		if (!this.lineStates.isEmpty()) {
			Enumeration lines = this.lineStates.keys();

			while (lines.hasMoreElements()) {
				ICCNLine line = (ICCNLine) lines.nextElement();
				Boolean valid = (Boolean) this.lineStates
						.get(line);
				if (valid != null && valid.booleanValue() && line != null
						&& !this.inServiceLines.contains(line)) {
					if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
						ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
								.append("Address [").append(line)
								.append("] out of service").toString());
					}

					AddrEvImpl addrEvImpl = new CiscoAddrOutOfServiceEvImpl(this,
							i, this.getTerminal(line));
					addrEvImpl.markNewMetaEvent();
					events.addElement(addrEvImpl);
				}
			}
		}

		JtapiAddressEventSet jtapiAddressEventSet = new JtapiAddressEventSet(
				events.elements());
		if (observerProxy == null) {
			this.deliverToObservers(jtapiAddressEventSet);
		} else {
			this.deliverToProxy(jtapiAddressEventSet, observerProxy);
		}

	}

	/**
	 * Requires a non-null line whose own state is 1 and which is not yet in service, so a repeated
	 * in-service report adds nothing and sends no second event.
	 */
	final synchronized void markLineInService(ICCNLine iCCNLine) {
		if (iCCNLine != null && !this.inServiceLines.contains(iCCNLine)
				&& iCCNLine.getState() == 1) {
			this.updateInServiceLine(iCCNLine, 1);
			this.notifyInService(iCCNLine);
		}

	}

	private final void notifyInService(ICCNLine iCCNLine) {
		this.dispatchInService(iCCNLine, (ObserverProxy) null);
	}

	/**
	 * The event is added only if the line is in the in-service list. A set is delivered either
	 * way, and it may be empty.
	 */
	private final void dispatchInService(ICCNLine iCCNLine,
			ObserverProxy observerProxy) {
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
					.append("Address [").append(iCCNLine)
					.append("]  in service").toString());
		}

		VectorLight events = new VectorLight();
		if (this.inServiceLines.contains(iCCNLine)) {
			AddrEvImpl addrEvImpl = new CiscoAddrInServiceEvImpl(this,
					this.getTerminal(iCCNLine));
			addrEvImpl.markNewMetaEvent();
			events.addElement(addrEvImpl);
		}

		JtapiAddressEventSet eventSet = new JtapiAddressEventSet(
				events.elements());
		if (observerProxy == null) {
			this.deliverToObservers(eventSet);
		} else {
			this.deliverToProxy(eventSet, observerProxy);
		}

	}

	/**
	 * Nothing is sent while the address is out of service. Otherwise all in-service lines go into
	 * one set with an event each.
	 */
	private final void dispatchInServiceAll(ObserverProxy proxy) {
		if (this.isInService()) {
			VectorLight events = new VectorLight();
			Enumeration lines = this.inServiceLines.elements();

			while (lines.hasMoreElements()) {
				ICCNLine line = (ICCNLine) lines.nextElement();
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
					ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
							.append("Address [").append(line)
							.append("] in service").toString());
				}

				AddrEvImpl addrEvImpl = new CiscoAddrInServiceEvImpl(this,
						this.getTerminal(line));
				addrEvImpl.markNewMetaEvent();
				events.addElement(addrEvImpl);
			}

			JtapiAddressEventSet jtapiAddressEventSet = new JtapiAddressEventSet(
					events.elements());
			if (proxy == null) {
				this.deliverToObservers(jtapiAddressEventSet);
			} else {
				this.deliverToProxy(jtapiAddressEventSet, proxy);
			}

		}
	}

	/**
	 * Guarded so that the call observer is told to enable events only when they are currently off.
	 */
	final void enableCallEvents() {
		if (!this.callObserver.eventsEnabled) {
			this.callObserver.enableEvents();
		}

	}

	/**
	 * Guarded so that the call observer is told to disable events only when they are currently on.
	 */
	final void disableCallEvents() {
		if (this.callObserver.eventsEnabled) {
			this.callObserver.disableEvents();
		}

	}

	/**
	 * Holds the proxy list lock while queueing, so registrations and removals wait until every
	 * proxy has the set.
	 */
	final void deliverToObservers(JtapiAddressEventSet jtapiAddressEventSet) {
		synchronized (this.addressObserverProxies) {
			if (!this.addressObserverProxies.isEmpty()) {
				Enumeration proxies = this.addressObserverProxies.elements();

				while (proxies.hasMoreElements()) {
					((ObserverProxy) proxies.nextElement())
							.queueEvents(jtapiAddressEventSet);
				}
			}

		}
	}

	/**
	 * A null set or a null proxy is silently skipped.
	 */
	final void deliverToProxy(JtapiAddressEventSet jtapiAddressEventSet,
			ObserverProxy observerProxy) {
		if (jtapiAddressEventSet != null && observerProxy != null) {
			observerProxy.queueEvents(jtapiAddressEventSet);
		}

	}

	/**
	 * Reports an InvalidStateException unless state is 1.
	 */
	final void checkInService() throws InvalidStateException {
		if (!this.isInService()) {
			ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
					4, 0,
					"Address is out of service"));
		}

	}

	/**
	 * A new capabilities object on each call, reporting the address as observable.
	 */
	public AddressCapabilities getCapabilities() {
		return new IntraProviderAddress.AddrCaps();
	}

	/**
	 * Needs a running provider, at least one in-service line and a non-empty array. Only
	 * forwardings[0] is used, and it must have type 1. The request goes through the first
	 * in-service line.
	 */
	public final void setForwarding(CallControlForwarding[] forwardings)
			throws MethodNotSupportedException, InvalidStateException,
			InvalidArgumentException {
		this.pendingForwarding = new VectorLight();
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: setForwarding ").toString());
		}

		this.provider.assertValidState();
		if (this.inServiceLines.size() == 0) {
			ExHandler.logAndThrow(this,
					new InvalidStateExceptionImpl(this,
							4, this.getState()));
		}

		if (forwardings != null && forwardings.length != 0) {
			if (forwardings[0].getType() != 1) {
				ExHandler.logAndThrow(this,
						new InvalidArgumentExceptionImpl(
								"Forward Instructions are not supported"));
			}

			try {
				boolean noDestination = false;
				// A null or empty destination makes toCallForwardType return 0. That is the same
				// value cancelForwarding sends, so such a request clears forwarding.
				if (forwardings[0].getDestinationAddress() == null
						|| forwardings[0].getDestinationAddress().equals("")) {
					noDestination = true;
				}

				int forwardType = this.toCallForwardType(forwardings[0].getType(), noDestination);
				CCNCallForwardInformation[] informations = new CCNCallForwardInformation[1];
				informations[0] = new CCNCallForwardInformation(forwardType, forwardings[0]
						.getDestinationAddress());
				ICCNLine iCCNLine = (ICCNLine) this.inServiceLines
						.firstElement();
				iCCNLine.SetCallForward(informations);
			} catch (Exception e) {
				if (e instanceof CCNException) {
					CCNException ccnException = (CCNException) e;
					int hResult = ccnException.getHResult();
					switch (hResult) {
					case -1932787707:
					case -1932787599:
						// For the two invalid-handle codes, in-service lines whose handles are no
						// longer open are removed before the error is reported, which can take the
						// address out of service.
						this.cleanupInvalidLines();
						ExHandler.logAndThrow(this,
								new InvalidStateExceptionImpl(
										this,
										4,
										this.getState(),
										"Invalid Line Handle to the Address. ",
										hResult));
					case -1932787598:
						ExHandler
								.logAndThrow(this,
										new InvalidStateExceptionImpl(
												this,
												4,
												this.getState(),
												"Current Line is not Primary. ",
												hResult));
					case -1932787597:
						ExHandler
								.logAndThrow(this,
										new InvalidStateExceptionImpl(
												this,
												4,
												this.getState(),
												"Call Forward Already Set. ",
												hResult));
					case -1932787596:
						ExHandler
								.logAndThrow(this,
										new InvalidStateExceptionImpl(
												this,
												4,
												this.getState(),
												"Invalid CallForwardAll Destination Address. ",
												hResult));
					}

					ExHandler.logAndThrow(
							this,
							new PlatformExceptionImpl(
									(new StringBuffer())
											.append("CCNException not handled: ")
											.append(e).toString(), hResult));
				} else {
					ExHandler
							.logAndThrow(
									this,
									new PlatformExceptionImpl(
											(new StringBuffer())
													.append("Exception other than CCNException: ")
													.append(e).toString()));
				}
			}

		} else {
			ExHandler.logAndThrow(this,
					new InvalidArgumentExceptionImpl(
							"Forwarding Instructions are invalid"));
		}
	}

	/**
	 * Sends forward type 0 with an empty destination through the first in-service line. It has the
	 * same preconditions as setForwarding and the same result code mapping, minus the
	 * forwarding-specific codes.
	 */
	public final void cancelForwarding() throws MethodNotSupportedException,
			InvalidStateException {
		this.pendingForwarding = new VectorLight();
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: cancelForwarding ").toString());
		}

		this.provider.assertValidState();
		if (this.inServiceLines.size() == 0) {
			ExHandler.logAndThrow(this,
					new InvalidStateExceptionImpl(this,
							4, this.getState()));
		}

		try {
			CCNCallForwardInformation[] informations = new CCNCallForwardInformation[1];
			informations[0] = new CCNCallForwardInformation(0, "");
			ICCNLine iCCNLine = (ICCNLine) this.inServiceLines
					.firstElement();
			iCCNLine.SetCallForward(informations);
		} catch (Exception e) {
			if (e instanceof CCNException) {
				CCNException ccnException = (CCNException) e;
				int hResult = ccnException.getHResult();
				switch (hResult) {
				case -1932787707:
				case -1932787599:
					ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
							this,
							4,
							this.getState(),
							"Invalid Line Handle to the Address. ",
							hResult));
				case -1932787598:
					ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
							this, 4, this
									.getState(), "Current Line is not Primary. ", hResult));
				}

				ExHandler.logAndThrow(this, new PlatformExceptionImpl(
						(new StringBuffer())
								.append("CCNException not handled: ")
								.append(e).toString(), hResult));
			} else {
				ExHandler.logAndThrow(this, new PlatformExceptionImpl(
						(new StringBuffer())
								.append("Exception other than CCNException: ")
								.append(e).toString()));
			}
		}

	}

	/**
	 * Returns null when no line is in service, when the first line reports forward type 0 or an
	 * empty destination, or when anything throws. Otherwise it returns one entry with the
	 * destination and type 1.
	 */
	public final CallControlForwarding[] getForwarding()
			throws MethodNotSupportedException {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer()).append("[")
					.append(this.toPrintString())
					.append("]Request: getForwarding ").toString());
		}

		CallControlForwarding[] forwardings = (CallControlForwarding[]) null;

		try {
			CCNCallForwardInformation[] informations = null;
			if (!this.inServiceLines.isEmpty()) {
				informations = ((ICCNLine) this.inServiceLines
						.firstElement()).getCtiForwarding();
			}

			if (informations != null && informations[0].getForwardType() != 0
					&& !informations[0].getForwardDestination().equals("")) {
				forwardings = new CallControlForwarding[1];
				forwardings[0] = new CallControlForwarding(informations[0]
						.getForwardDestination(), 1);
			}
		} catch (Exception e) {
			ProviderImpl.traceModule.traceJtapi((new StringBuffer())
					.append("caught exception ").append(e.toString())
					.toString());
			forwardings = null;
		}

		return forwardings;
	}

	/**
	 * One request per terminal, using that terminal's line name as the destination. Every request
	 * goes through the first in-service line, whichever terminal it is for.
	 */
	public final void setMessageWaiting(boolean b)
			throws MethodNotSupportedException, InvalidStateException {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			this.provider.traceRequest((new StringBuffer())
					.append("[").append(this.toPrintString())
					.append("]Request: setMessageWaiting ( ").append(b)
					.append(" )").toString());
		}

		if (!this.terminalLines.isEmpty()) {
			Enumeration terminals = this.terminalLines.keys();

			while (terminals.hasMoreElements()) {
				Terminal terminal = (Terminal) terminals.nextElement();
				ICCNLine line = this.getLine(terminal);
				this.setMessageWaitingOnLine(line.getName(), b);
			}

		}
	}

	public void setMessageWaiting(String string, boolean b)
			throws MethodNotSupportedException, InvalidStateException,
			PrivilegeViolationException {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			this.provider.traceRequest((new StringBuffer())
					.append("[").append(this.toPrintString())
					.append("]Request: setMessageWaiting ( ").append(string)
					.append(",").append(b).append(" )").toString());
		}

		this.setMessageWaitingOnLine(string, b);
	}

	/**
	 * An empty in-service list is reported before any request is made. The flag maps to mode 2 for
	 * waiting and 1 for not waiting, and every summary field is sent as false or 0.
	 */
	private void setMessageWaitingOnLine(String string, boolean waiting)
			throws InvalidStateException {
		if (this.inServiceLines.isEmpty()) {
			ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
					4, this.getState(),
					"Adress not in service"));
		} else if (this.inServiceLines.size() == 0) {
			ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
					4, this.getState(),
					"Address not in service"));
		}

		int waitingMode = waiting ? 2 : 1;

		try {
			Object unused = null;
			ICCNLine line = (ICCNLine) this.inServiceLines.firstElement();
			if (line != null) {
				line.SetMessageWaiting(string, waitingMode, false, 0, 0, false,
						0, 0, false, 0, 0, false, 0, 0);
			}
		} catch (Exception e) {
			if (e instanceof CCNException) {
					CCNException ccnException = (CCNException) e;
					int hResult = ccnException.getHResult();
					switch (hResult) {
					case -1932787707:
					case -1932787599:
						ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
								this,
								4,
								this.getState(),
								"Invalid Line Handle to the Address. ",
								hResult));
					case -1932787592:
						ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
								this,
								4,
								this.getState(),
								"Invalid Message Waiting Destination. ", hResult));
					}

					ExHandler.logAndThrow(this, new PlatformExceptionImpl(
							(new StringBuffer())
									.append("CCNException not handled: ")
									.append(e).toString(), hResult));
				} else {
					ExHandler.logAndThrow(this, new PlatformExceptionImpl(
							(new StringBuffer())
									.append("Exception other than CCNException: ")
									.append(e).toString()));
				}
		}

	}

	public final boolean getMessageWaiting()
			throws MethodNotSupportedException {
		throw new MethodNotSupportedException();
	}

	/**
	 * The first in-service line is both the line used and the destination, by its own name. Flag b
	 * is the waiting flag, and the other arguments are passed through in order.
	 */
	public void setMessageSummary(boolean b, boolean b1, int i, int i1,
			boolean b2, int i2, int i3, boolean b3, int i4, int i5, boolean b4,
			int i6, int i7) throws MethodNotSupportedException, InvalidStateException,
			PrivilegeViolationException {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			this.provider.traceRequest((new StringBuffer())
					.append("[").append(this.toPrintString())
					.append("]Request: setMessageSummary ( ").append(b)
					.append(" )").toString());
		}

		if (this.inServiceLines.isEmpty()) {
			ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
					4, this.getState(),
					"Adress not in service"));
		} else if (this.inServiceLines.size() == 0) {
			ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
					4, this.getState(),
					"Address not in service"));
		}

		ICCNLine line = (ICCNLine) this.inServiceLines.firstElement();
		if (line != null) {
			this.setMessageSummaryOnLine(line, line.getName(), b, b1, i,
					i1, b2, i2, i3, b3, i4, i5, b4, i6, i7);
		}

	}

	/**
	 * Same as the other overload, except the caller supplies the destination.
	 */
	public void setMessageSummary(String string, boolean b, boolean b1,
			int i, int i1, boolean b2, int i2, int i3, boolean b3, int i4,
			int i5, boolean b4, int i6, int i7) throws MethodNotSupportedException,
			InvalidStateException, PrivilegeViolationException {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			this.provider.traceRequest((new StringBuffer())
					.append("[").append(this.toPrintString())
					.append("]Request: setMessageSummary ( ").append(string)
					.append(",").append(b).append(" )").toString());
		}

		if (this.inServiceLines.isEmpty()) {
			ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
					4, this.getState(),
					"Adress not in service"));
		} else if (this.inServiceLines.size() == 0) {
			ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
					4, this.getState(),
					"Address not in service"));
		}

		ICCNLine line = (ICCNLine) this.inServiceLines.firstElement();
		if (line != null) {
			this.setMessageSummaryOnLine(line, string, b, b1, i, i1, b2,
					i2, i3, b3, i4, i5, b4, i6, i7);
		}

	}

	/**
	 * Mode 2 when waiting, 1 when not. The summary counts go to the line unchanged, and four
	 * further result codes report which count was rejected.
	 */
	private void setMessageSummaryOnLine(ICCNLine line, String string, boolean waiting,
			boolean b1, int i, int i1, boolean b2, int i2, int i3,
			boolean b3, int i4, int i5, boolean b4, int i6, int i7)
			throws InvalidStateException {
		int waitingMode = waiting ? 2 : 1;

		try {
			line.SetMessageWaiting(string, waitingMode, b1, i, i1, b2,
					i2, i3, b3, i4, i5, b4, i6, i7);
		} catch (Exception e) {
			if (e instanceof CCNException) {
					CCNException ccnException = (CCNException) e;
					int hResult = ccnException.getHResult();
					switch (hResult) {
					case -1932787707:
					case -1932787599:
						ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
								this,
								4,
								this.getState(),
								"Invalid Line Handle to the Address. ",
								hResult));
					case -1932787592:
						ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
								this,
								4,
								this.getState(),
								"Invalid Message Waiting Destination. ",
								hResult));
					case -1932787672:
						ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
								this,
								4,
								this.getState(),
								"Invalid Message Summary Total Voice Count Value. ",
								hResult));
					case -1932787671:
						ExHandler.logAndThrow(
								this,
								new InvalidStateExceptionImpl(
										this,
										4,
										this.getState(),
										"Invalid Message Summary High Priority Voice Count Value. ",
										hResult));
					case -1932787670:
						ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
								this,
								4,
								this.getState(),
								"Invalid Message Summary Total Fax Count Value. ",
								hResult));
					case -1932787669:
						ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
								this,
								4,
								this.getState(),
								"Invalid Message Summary High Priority Fax Count Value. ",
								hResult));
					}

					ExHandler.logAndThrow(this, new PlatformExceptionImpl(
							(new StringBuffer())
									.append("CCNException not handled: ")
									.append(e).toString(), hResult));
				} else {
					ExHandler.logAndThrow(this, new PlatformExceptionImpl(
							(new StringBuffer())
									.append("Exception other than CCNException: ")
									.append(e).toString()));
				}
		}

	}

	public final void setDoNotDisturb(boolean enable)
			throws MethodNotSupportedException, InvalidStateException {
		throw new MethodNotSupportedExceptionImpl();
	}

	public final boolean getDoNotDisturb() throws MethodNotSupportedException {
		throw new MethodNotSupportedExceptionImpl();
	}

	/**
	 * A non-zero forward type gives one entry with type 1, even when the destination is empty. A
	 * null, empty or type-0 array gives a null forwarding list, meaning forwarding is off. The
	 * event goes to all address observers without a filter check.
	 */
	public final void lineCallForwardChanged(
			CCNCallForwardInformation[] informations) {
		CallControlForwarding[] forwardings = (CallControlForwarding[]) null;
		if (informations != null && informations.length > 0 && informations[0].getForwardType() != 0) {
			forwardings = new CallControlForwarding[1];
			forwardings[0] = new CallControlForwarding(informations[0]
					.getForwardDestination(), 1);
		}

		VectorLight events = new VectorLight();
		CallCtlAddrFwdEvImpl event = new CallCtlAddrFwdEvImpl(this, forwardings);
		event.markNewMetaEvent();
		events.addElement(event);
		JtapiAddressEventSet eventSet = new JtapiAddressEventSet(
				events.elements());
		this.deliverToObservers(eventSet);
	}

	/**
	 * Type 1 gives 1 with a destination and 0 without one. Any other type gives 1, but
	 * setForwarding rejects other types before calling this.
	 */
	private final int toCallForwardType(int type, boolean noDestination) {
		int forwardType;
		switch (type) {
		case 1:
			if (noDestination) {
				forwardType = 0;
			} else {
				forwardType = 1;
			}
			break;
		default:
			forwardType = 1;
		}

		return forwardType;
	}

	/**
	 * Gives an empty array, not null, when no line is in service; getRestrictedAddrTerminals gives
	 * null in that case.
	 */
	public Terminal[] getInServiceAddrTerminals() {
		Terminal[] t = new Terminal[this.inServiceLines.size()];
		Enumeration lines = this.inServiceLines.elements();
		int index = 0;

		while (lines.hasMoreElements()) {
			ICCNLine line = (ICCNLine) lines.nextElement();
			t[index++] = this.getTerminal(line);
		}

		return t;
	}

	public Terminal[] getRestrictedAddrTerminals() {
		Terminal[] t = (Terminal[]) null;
		if (!this.restrictedLines.isEmpty()) {
			int index = 0;
			t = new Terminal[this.restrictedLines.size()];
			Iterator iterator = this.restrictedLines.elements();

			while (iterator.hasMoreElements()) {
				ICCNLine iCCNLine = (ICCNLine) iterator.nextElement();
				t[index++] = this.getTerminal(iCCNLine);
			}
		}

		return t;
	}

	/**
	 * A terminal without a line here counts as not restricted.
	 */
	public boolean isRestricted(Terminal terminal) {
		ICCNLine line = (ICCNLine) this.terminalLines.get(terminal);
		if (line != null) {
			return this.restrictedLines.contains(line);
		} else {
			return false;
		}
	}

	/**
	 * Checks run in this order: the terminal has a line here, the provider is running, and the
	 * line is in service. The two invalid-handle result codes become InvalidStateException, and
	 * anything else becomes PlatformException.
	 */
	public void setAutoAcceptStatus(int status, Terminal terminal)
			throws PlatformException, InvalidStateException,
			MethodNotSupportedException {
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
					.append("[").append(this.toPrintString())
					.append("]Request: setAutoAcceptStatus ")
					.append(status).append("Terminal=").append(terminal)
					.toString());
		}

		ICCNLine line = this.getLine(terminal);
		this.provider.assertValidState();
		if (line == null) {
			ExHandler.logAndThrow(this, new PlatformExceptionImpl((new StringBuffer()).append("Address:").append(this.getName()).append(" not on terminal:").append(terminal.getName()).toString()));
		}

		try {
			if (!this.inServiceLines.contains(line)) {
				ExHandler.logAndThrow(this,
						new InvalidStateExceptionImpl(this,
								4, this.getState(),
								"Adress not in service"));
			}

			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
				ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
						.append("Request:setAutoAcceptStatus: Address=")
						.append(line).toString());
			}

			line.setAutoAcceptStatus(status);
		} catch (Exception e) {
			if (e instanceof CCNException) {
				CCNException ccnException = (CCNException) e;
				int hResult = ccnException.getHResult();
				switch (hResult) {
				case -1932787707:
				case -1932787599:
					ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
							this,
							4,
							this.getState(),
							"Invalid Line Handle to the Address. ",
							hResult));
				}

				ExHandler.logAndThrow(this, new PlatformExceptionImpl(
						"CCNException not handled: " + e, hResult));
			} else {
				ExHandler.logAndThrow(this, new PlatformExceptionImpl(
						"Exception other than CCNException: " + e));
			}
		}

	}

	/**
	 * Reads the value straight from the line once the line exists and is in service. The provider
	 * state is not checked here.
	 */
	public int getAutoAcceptStatus(Terminal terminal) throws PlatformException,
			InvalidStateException, MethodNotSupportedException {
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
					.append("Request:getAutoAcceptStatus: Terminal=")
					.append(terminal).toString());
		}

		ICCNLine line = this.getLine(terminal);
		if (line == null) {
			ExHandler.logAndThrow(this, new PlatformExceptionImpl((new StringBuffer()).append("Address:").append(this.getName()).append(" not on terminal:").append(terminal.getName()).toString()));
		}

		if (!this.inServiceLines.contains(line)) {
			ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
					4, this.getState(),
					"Adress not in service"));
		}

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
					.append("Request:getAutoAcceptStatus: Address=")
					.append(line).toString());
		}

		return line.getAutoAcceptStatus();
	}

	/**
	 * Tells all address observers, with no filter check, naming the line's terminal and the new
	 * status.
	 */
	public final void AutoAcceptStatusChanged(ICCNLine p_Line,
			int p_nAutoAcceptStatus) {
		VectorLight jtapiAddressEventSet = new VectorLight();
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("Address [")
					.append(p_Line).append("] AutoAcceptStatusChanged: Status =")
					.append(p_nAutoAcceptStatus).toString());
		}

		AddrEvImpl addrEvImpl = new CiscoAddrAutoAcceptStatusChangedEvImpl(this,
				this.getTerminal(p_Line), p_nAutoAcceptStatus);
		addrEvImpl.markNewMetaEvent();
		jtapiAddressEventSet.addElement(addrEvImpl);
		this.deliverToObservers(new JtapiAddressEventSet(jtapiAddressEventSet
				.elements()));
	}

	/**
	 * Needs the terminal's line to be in service. When implementation tracing is on, the line is
	 * asked for its recording setting twice, once for the trace and once for the result.
	 */
	public int getRecordingConfig(Terminal terminal) throws PlatformException,
			InvalidStateException, MethodNotSupportedException {
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
					.append("[").append(this.toPrintString())
					.append("]Request:getRecordingConfig: Terminal=")
					.append(terminal).toString());
		}

		ICCNLine line = this.getLine(terminal);
		if (line == null) {
			ExHandler.logAndThrow(this, new PlatformExceptionImpl((new StringBuffer()).append("Addr:").append(this.getName()).append(" not on terminal:").append(terminal.getName()).toString()));
		}

		if (!this.inServiceLines.contains(line)) {
			ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
					4, this.getState(),
					"Adress not in service"));
		}

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule
					.traceJtapiImpl((new StringBuffer())
							.append("[")
							.append(this.toPrintString())
							.append("]Response:getRecordingConfig: ")
							.append(terminal).append(" ")
							.append(line.getRecordingConfig()).toString());
		}

		return line.getRecordingConfig();
	}

	/**
	 * True when this address has more than one line, or when any address on any of its terminals
	 * does. Example: address A sits on terminal T alone, but T also carries B, which appears on
	 * two terminals, so the result is true. Every address of those terminals is cast to this
	 * class.
	 */
	public final boolean isOnTerminalwithSharedLines() {
		if (this.lineTerminals.size() > 1) {
			return true;
		} else {
			Terminal[] terminals = this.getTerminals();
			if (terminals == null) {
				return false;
			}

			for (int index = 0; index < terminals.length; ++index) {
				if (terminals[index] == null) {
					continue;
				}

				Address[] a = terminals[index].getAddresses();

				for (int x = 0; x < a.length; ++x) {
					Hashtable lines = ((IntraProviderAddress) a[x])
							.getallLines();
					if (lines.size() > 1) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Requires the address in service. A null terminal gives the constant 3; otherwise the value
	 * comes from that terminal's line.
	 */
	public int getAutoAnswerStatus(Terminal term) throws PlatformException,
			InvalidStateException, MethodNotSupportedException {
		this.checkInService();
		return term != null ? this.getLine(term).getAutoAnswerStatus()
				: 3;
	}

	/**
	 * A line that is not an intercom line is only traced as a possible error; the event is still
	 * sent when the filter allows it. The cast requires this object to implement the intercom
	 * address interface, and the cause is fixed at 100.
	 */
	final void notifyRestorationFailed(ICCNLine iCCNLine, int i) {
		if (iCCNLine != null && !iCCNLine.isIntercomLine()) {
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
				ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
						.append("Possible Error: CiscoAddrIntercomInfoRestorationFailedEv : it's not an IntercomAddress Line [")
						.append(iCCNLine).append("]").toString());
			}
		}

		if (this.addrFilter
				.getCiscoAddrIntercomInfoRestorationFailedEvFilter()) {
			VectorLight events = new VectorLight();
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
				ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
						.append("IntercomAddress [").append(iCCNLine)
						.append("] Target Info restoration failed").toString());
			}

			AddrEvImpl event = new CiscoAddrIntercomInfoRestorationFailedEvImpl(
					"CiscoAddrIntercomInfoRestorationFailedEv",
					(CiscoIntercomAddress) this, 100);
			event.markNewMetaEvent();
			events.addElement(event);
			this.deliverToObservers(new JtapiAddressEventSet(events
					.elements()));
		}

	}

	/**
	 * Same pattern as notifyRestorationFailed: the non-intercom case is only traced, and delivery
	 * depends on the intercom-info-changed filter flag.
	 */
	final void notifyIntercomInfoChanged(ICCNLine iCCNLine) {
		if (iCCNLine != null && !iCCNLine.isIntercomLine()
				&& ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule
					.traceJtapiImpl((new StringBuffer())
							.append("Possible Error: CiscoAddrIntercomInfoChangedEv : it's not an IntercomAddress Line [")
							.append(iCCNLine).append("]").toString());
		}

		if (this.addrFilter.getCiscoAddrIntercomInfoChangedEvFilter()) {
			VectorLight events = new VectorLight();
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
				ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
						.append("IntercomAddress [").append(iCCNLine)
						.append("] Target Info Changed").toString());
			}

			AddrEvImpl addrEvImpl = new CiscoAddrIntercomInfoChangedEvImpl(
					"CiscoAddrIntercomInfoChangedEv",
					(CiscoIntercomAddress) this, 100);
			addrEvImpl.markNewMetaEvent();
			events.addElement(addrEvImpl);
			this.deliverToObservers(new JtapiAddressEventSet(events
					.elements()));
		}

	}

	/**
	 * A null line is ignored. Otherwise the event, with cause 100 and the new setting, is sent
	 * only when the recording filter flag is on.
	 */
	public final void LineRecordingConfigChanged(ICCNLine lineInfo, int config) {
		if (lineInfo != null) {
			if (this.addrFilter.getCiscoAddrRecordingConfigChangedEvFilter()) {
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
					ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
							.append("[").append(lineInfo)
							.append("] Recording config Changed to ")
							.append(config).toString());
				}

				VectorLight events = new VectorLight();
				AddrEvImpl addrEvImpl = new CiscoAddrRecordingConfigChangedEvImpl(
						this, this.getTerminal(lineInfo), 100,
						config);
				addrEvImpl.markNewMetaEvent();
				events.addElement(addrEvImpl);
				this.deliverToObservers(new JtapiAddressEventSet(events.elements()));
			}
		}
	}

	/**
	 * The cause is 100, or 110 when z is true. The call id is paired with whatever call the
	 * factory finds for it. This event is not checked against the park filter flag here.
	 */
	public final void LineParkStatusEvent(ICCNLine line, CCNGlobalCallID callId,
			String s, int parkState, String s1, String s2, String s3,
			String s4, boolean z) {
		if (line != null) {
			int cause = 100;
			if (z) {
				cause = 110;
			}

			CallImpl call = this.provider.getCallFactory().findCall(callId);
			CallIDImpl ciscoCallId = new CallIDImpl(callId, call);
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
				ProviderImpl.traceModule
						.traceJtapiImpl((new StringBuffer())
								.append("[")
								.append(line)
								.append("] Park State is ")
								.append(CTITrace.parkState(parkState))
								.append(" cause: ").append(cause)
								.append(" CiscoCallID: ").append(ciscoCallId)
								.toString());
			}

			VectorLight events = new VectorLight();
			AddrEvImpl event = new CiscoAddrParkStatusEvImpl(this, parkState, s,
					ciscoCallId, s1, s2, s3, s4, this.getTerminal(line), cause);
			event.markNewMetaEvent();
			events.addElement(event);
			this.deliverToObservers(new JtapiAddressEventSet(events.elements()));
		}

	}

	/**
	 * Closed handles are collected first and removed afterwards, so the in-service vector is not
	 * changed while it is being enumerated. Each is checked again before removal. Only the
	 * in-service list and state change; no event is sent.
	 */
	private final void cleanupInvalidLines() {
		VectorLight invalidLines = new VectorLight();
		if (this.inServiceLines != null) {
			Enumeration lines = this.inServiceLines.elements();

			while (lines.hasMoreElements()) {
				ICCNLine line = (ICCNLine) lines.nextElement();
				if (line != null && !line.isOpen()) {
					invalidLines.addElement(line);
				}
			}
		}

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule
					.traceJtapiImpl((new StringBuffer())
							.append("[")
							.append(this)
							.append("]checkLinesandCleanUp number of invalid line handles ")
							.append(invalidLines.size()).toString());
		}

		Enumeration invalid = invalidLines.elements();

		while (invalid.hasMoreElements()) {
			ICCNLine line = (ICCNLine) invalid.nextElement();
			if (line != null && !line.isOpen()) {
				this.updateInServiceLine(line, 0);
			}
		}

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer())
					.append("[").append(this)
					.append("]  is in Service ")
					.append(this.isInService()).toString());
		}

	}

	/**
	 * Only the implementation filter class is accepted; other filters, or one equal to the current
	 * one, change nothing. Settings are copied into the existing object, and lines are asked to
	 * change their event filter only when the CTI part changed and every line is open.
	 */
	public void setFilter(CiscoAddrEvFilter filter) {
		if (filter instanceof CiscoAddrEvFilterImpl) {
			if (this.addrFilter != null && !this.addrFilter.equals(filter)) {
				boolean ctiFilterChanged = this.addrFilter.isCTIFilterChanged(filter);
				this.addrFilter.copyFrom(filter);
				if (this.allLinesValid() && ctiFilterChanged) {
					this.refreshLineFilters();
				}
			}

		}
	}

	/**
	 * Returns a clone, so changes to the returned filter have no effect until it is passed back to
	 * setFilter.
	 */
	public CiscoAddrEvFilter getFilter() {
		return this.addrFilter.cloneFilter();
	}

	/**
	 * The first CCNException stops the loop, so later lines keep their old filter; the error is
	 * only traced.
	 */
	final void refreshLineFilters() {
		try {
			Enumeration lines = this.getLineKeys();

			while (lines != null && lines.hasMoreElements()) {
				((ICCNLine) lines.nextElement()).ChangeEventFilter();
			}
		} catch (CCNException e) {
			ProviderImpl.traceModule
					.traceJtapiImpl((new StringBuffer())
							.append("Caught exception from ICCNLine.ChangeEventFilter: ")
							.append(e).toString());
		}

	}

	public final boolean getParkStatusEventEnabled() {
		return this.addrFilter.getCiscoAddrParkStatusEvFilter();
	}

	public final boolean getIntercomInfoChangedEnabled() {
		return this.addrFilter.getCiscoAddrIntercomInfoChangedEvFilter();
	}

	public final boolean getIntercomInfoRestorationFailedEnabled() {
		return this.addrFilter
				.getCiscoAddrIntercomInfoRestorationFailedEvFilter();
	}

	/**
	 * Each line of this address that a terminal's device now lists, but that this address does not
	 * hold for that terminal yet, is registered through the terminal's LineAdded path.
	 */
	final void refreshLines() {
		Terminal[] terminals = this.getTerminals();
		for (int i = 0; terminals != null && i < terminals.length; i++) {
			TerminalImpl terminal = (TerminalImpl) terminals[i];
			Enumeration lines = terminal.getDevice().EnumerateLines();
			while (lines.hasMoreElements()) {
				ICCNLine line = (ICCNLine) lines.nextElement();
				// Registers only lines that the provider maps back to this very address and that
				// differ from the line already held for the terminal.
				if (this.provider.findAddress(line.getName(), line.getPartition()) == this
						&& !line.equals(this.getLine(terminal))) {
					terminal.LineAdded(terminal.getDevice(), line);
				}
			}
		}
	}

	/**
	 * Capabilities that report only observability, as true.
	 */
	static class AddrCaps implements AddressCapabilities {
		public boolean isObservable() {
			return true;
		}
	}
}
