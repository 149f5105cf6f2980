package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

/**
 * A terminal has been removed from the provider's domain
 */
public interface CiscoTermRemovedEv extends CiscoProvEv {

    /** TermRemovedEv ID */
    static final public int ID = 1073745925;

    /**
     * Returns the terminal that has just left the provider's domain.
     */
    Terminal getTerminal();
}
