package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.InvalidArgumentException;

/**
 * InvalidArgumentException that carries the CTI error code, or -1 when none was given.
 */
public final class InvalidArgumentExceptionImpl extends InvalidArgumentException implements CiscoJtapiException {
    /**
     * -1 means no CTI error code was given, which is what the one-argument constructor leaves.
     */
    private int errorCode = -1;

    InvalidArgumentExceptionImpl(String s) {
        super(s);
    }

    InvalidArgumentExceptionImpl(String s, int errorCode) {
        super(s);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
