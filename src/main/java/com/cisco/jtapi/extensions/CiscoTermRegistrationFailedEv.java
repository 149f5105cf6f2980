package com.cisco.jtapi.extensions;

/**
 * The phone registration has failed
 */
public interface CiscoTermRegistrationFailedEv  extends CiscoTermEv {
    /** TerminalRegistrationFailed ID */
    static final public int ID =  1073745937;

    /**
     * These codes are what getErrorCode returns. They are not contiguous: 6 to 8, 10, 11, 15, 0
     * and 19 are used.
     */
    static final public int	MEDIA_CAPABILITY_MISMATCH = 10;
    static final public int	MEDIA_ALREADY_TERMINATED_NONE = 6;
    static final public int	MEDIA_ALREADY_TERMINATED_STATIC = 7;
    static final public int	MEDIA_ALREADY_TERMINATED_DYNAMIC = 8;
    static final public int     OWNER_NOT_ALIVE = 11;
    static final public int     DB_INITIALIZATION_ERROR = 15;

    /**
     * Zero stands for an unclassified failure.
     */
    static final public int     UNKNOWN = 0;
    static final public int IP_ADDRESSING_MODE_MISMATCH = 19;

    /** Get the registration failed error
     * @return returns the registration failed error
     */
    int getErrorCode();
}
