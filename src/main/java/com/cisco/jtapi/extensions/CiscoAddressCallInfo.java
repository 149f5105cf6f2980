package com.cisco.jtapi.extensions;

/** This class holds the call counts of an address on one terminal and the calls present there.
 */
public class CiscoAddressCallInfo {
    private int numActiveCalls;
    private int maxActiveCalls;
    private int numCallsOnHold;
    private int maxCallsOnHold;
    /**
     * Null when no call is present; an entry is null for a call this provider does not know.
     */
    private CiscoCall calls[];
    private int numParkedCalls;

    /**
     * Constructs a CiscoAddressCallInfo instance
     * @param  numActiveCalls the number of active calls
     * @param  maxActiveCalls the maximum number of active calls
     * @param  numCallsOnHold the number of calls on hold, including those going on hold
     * @param  maxCallsOnHold the maximum number of calls on hold
     * @param  calls the calls present
     * @param  numParkedCalls the number of parked calls
     */
    public CiscoAddressCallInfo(int numActiveCalls, int maxActiveCalls, int numCallsOnHold,
				int maxCallsOnHold, CiscoCall calls[], int numParkedCalls) {
        this.numActiveCalls = numActiveCalls;
        this.maxActiveCalls = maxActiveCalls;
        this.numCallsOnHold = numCallsOnHold;
        this.maxCallsOnHold = maxCallsOnHold;
        // The array is stored, not copied, so later changes by the caller show through here.
        this.calls = calls;
        this.numParkedCalls = numParkedCalls;
    }

    /**
     * @return a concise display of the counts and the number of calls
     */
    public String toString() {
        // Counts print as current/maximum, e.g. "active=1/4 held=0/2 parked=0 calls=1"; a null
        // calls array prints as 0.
        return "CiscoAddressCallInfo active=" + numActiveCalls + "/" + maxActiveCalls
            + " held=" + numCallsOnHold + "/" + maxCallsOnHold
            + " parked=" + numParkedCalls
            + " calls=" + (calls != null ? calls.length : 0);
    }
}
