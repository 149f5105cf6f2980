package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

/**
 * A terminal has been created in the provider's domain
 */
public interface CiscoTermCreatedEv extends CiscoProvEv {

    /** TermCreatedEv ID */
    static final public int ID = 1073745921;

    /**
     * Returns the terminal that has just entered the provider's domain.
     */
    Terminal getTerminal();
}
