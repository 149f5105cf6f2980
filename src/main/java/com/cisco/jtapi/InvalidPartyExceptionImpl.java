/*
 * Carries the party type and message of InvalidPartyException, plus a CTI error code that
 * getErrorCode returns.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.InvalidPartyException;

/**
 * InvalidPartyException that carries the CTI error code, or -1 when none was given.
 */
public final class InvalidPartyExceptionImpl extends InvalidPartyException implements CiscoJtapiException {
    /**
     * -1 means no code was given; only the constructor taking errorCode replaces it, so (type, s,
     * 12) gives 12.
     */
    private int errorCode = -1;

    InvalidPartyExceptionImpl(int type) {
        super(type);
    }

    InvalidPartyExceptionImpl(int type, String s) {
        super(type, s);
    }

    InvalidPartyExceptionImpl(int type, String s, int errorCode) {
        super(type, s);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
