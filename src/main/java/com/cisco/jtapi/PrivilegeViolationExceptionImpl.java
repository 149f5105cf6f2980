/*
 * Passes the violation type and message to PrivilegeViolationException and adds a CTI error code,
 * which callers read back through getErrorCode.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.PrivilegeViolationException;

/**
 * PrivilegeViolationException that carries the CTI error code, or -1 when none was given.
 */
public final class PrivilegeViolationExceptionImpl extends PrivilegeViolationException implements CiscoJtapiException {
    /**
     * Stays -1 unless the three-argument constructor sets it.
     */
    private int errorCode = -1;

    PrivilegeViolationExceptionImpl(int type) {
        super(type);
    }

    PrivilegeViolationExceptionImpl(int type, String s) {
        super(type, s);
    }

    PrivilegeViolationExceptionImpl(int type, String s, int errorCode) {
        super(type, s);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
