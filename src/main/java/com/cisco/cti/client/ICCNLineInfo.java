package com.cisco.cti.client;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A snapshot of one line's state as the server reports it: what the line can do, its call
 * counts, the calls on it and its forwarding.
 */
public interface ICCNLineInfo {

	/**
	 * Each flag tells whether the line allows that feature, as reported in this snapshot.
	 */
	public boolean CanBlindTransfer();
	public boolean CanCompleteCall();
	public boolean CanConference();
	public boolean CanForward();
	public boolean CanHold();
	public boolean CanPark();
	public boolean CanTransfer();

	/** the ICCNCall objects of the calls on the line */
	public Enumeration EnumerateCalls();

	/** the CCNGlobalCallID of each call on the line */
	public Enumeration EnumerateGlobalCallIDs();

	public ICCNLine getLine();

	/**
	 * These counts come from the same report as the flags. The snapshot does not follow later
	 * changes.
	 */
	public int getNumActiveCalls();
	public int getMaxActiveCalls();
	public int getNumCallsOnHold();
	public int getMaxCallsOnHold();
	public int getNumHoldPending();
	public int getNumParkedCalls();
	public int getMessageWaitingLampMode();

	/** forward destinations keyed by forward type (Integer) */
	public Hashtable getCtiForwardInfo();
}
