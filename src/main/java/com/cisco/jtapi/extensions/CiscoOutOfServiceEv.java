/*
 * Declares the out-of-service event type with its event ID and a run of cause codes, 1001 through
 * 1009, that tell apart why service was lost.
 */
package com.cisco.jtapi.extensions;

/**
 * The out of service event
 */
public interface CiscoOutOfServiceEv extends CiscoEv {

    /** The outofservice ev constant */
    static final public int ID =
        1073750021;
    /** Outofservice causes types */
    static public final int CAUSE_CALLMANAGER_FAILURE = 1001;
    /**
     * Each cause takes the next integer after the one before, so the range from 1001 to 1009 has
     * no gaps and no duplicates.
     */
    static public final int CAUSE_REHOME_TO_HIGHER_PRIORITY_CM = 1002;
    static public final int CAUSE_NOCALLMANAGER_AVAILABLE = 1003;
    static public final int CAUSE_DEVICE_FAILURE = 1004;
    static public final int CAUSE_DEVICE_UNREGISTERED = 1005;
    static public final int CAUSE_REHOMING_FAILURE = 1006;
    static public final int CAUSE_CTIMANAGER_FAILURE = 1007;
    static public final int CAUSE_DEVICE_RESTRICTED = 1008;
    static public final int CAUSE_LINE_RESTRICTED = 1009;

}
