package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoRegistrationException;

/**
 * Media terminal registration failure that carries the CTI error code, or -1 when none was given.
 */
public final class CiscoRegistrationExceptionImpl extends CiscoRegistrationException implements CiscoJtapiException {
    /**
     * Only the message-only constructor leaves this at -1, so -1 means no CTI code was given.
     */
    private int errorCode = -1;

    CiscoRegistrationExceptionImpl(String s) {
        super(s);
    }

    CiscoRegistrationExceptionImpl(String s, int errorCode) {
        super(s);
        this.errorCode = errorCode;
    }

    /**
     * No message is set, so only the code tells this failure apart.
     */
    CiscoRegistrationExceptionImpl(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
