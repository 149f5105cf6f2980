package com.cisco.jtapi.extensions;

/**
 * A connection has been removed from a conference chain
 */
public interface CiscoConferenceChainRemovedEv extends CiscoCallEv {

    /** ConferenceChainRemovedEv ID */
    static final public int ID = 1073754128;
}
