package com.cisco.jtapi.extensions;

/**
 * The terminal is in service
 */
public interface CiscoTermInServiceEv extends CiscoTermEv {

    /** TermInServiceEv ID */
    static final public int ID = 1073745923;
}
