package com.cisco.jtapi.extensions;

/**
 * A connection has been added to a conference chain
 */
public interface CiscoConferenceChainAddedEv extends CiscoCallEv {

    /** ConferenceChainAddedEv ID */
    static final public int ID = 1073754121;
}
