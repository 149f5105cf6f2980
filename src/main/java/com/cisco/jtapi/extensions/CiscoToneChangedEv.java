package com.cisco.jtapi.extensions;

/**
 * The tone on the call has changed
 */
public interface CiscoToneChangedEv extends CiscoCallEv {

    /** ToneChangedEv ID */
    static final public int ID = 1073754119;
}
