package com.cisco.jtapi.extensions;

/**
 * This interface defines the values for all the supported Payload Types
 * While there is no single RFC that fully documents all these RTP 
 * payloadTypes, you can find them listed in the following places -
 *		- http://www.iana.org/assignments/rtp-parameters
 */
public interface CiscoRTPPayload {

    /**
     * These are this interface's own codes, not RTP payload type numbers, and CiscoMediaCapability
     * maps each one to a description through its switch.
     */
    static final public int NONSTANDARD = 1;
    static final public int G711ALAW64K = 2;
    static final public int G711ALAW56K = 3;
    static final public int G711ULAW64K = 4;
    static final public int G711ULAW56K = 5;
    static final public int G722_64K = 6;
    static final public int G722_56K  = 7;
    static final public int G722_48K = 8;
    static final public int G7231 = 9;
    static final public int G728 = 10;
    static final public int G729 = 11;
    static final public int G729ANNEXA = 12;
    static final public int IS11172AUDIOCAP = 13;
    /**
     * CiscoMediaCapability has no case for this value, so it is reported there as an unknown,
     * unsupported payload.
     */
    static final public int IS13818AUDIOCAP = 14;
    static final public int ACY_G729AASSN  = 15;
    static final public int DATA64 = 32;
    static final public int DATA56  = 33;
    static final public int GSM  = 80;
    static final public int ACTIVEVOICE  = 81;
    /**
     * This value sits out of numeric order, between 15 and 32, so any range check over these codes
     * has to include 25.
     */
    static final public int WIDEBAND_256K = 25;
}
