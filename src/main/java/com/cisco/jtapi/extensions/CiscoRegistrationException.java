package com.cisco.jtapi.extensions;

/**
 * Thrown when the registration of a media terminal fails.
 */
public class CiscoRegistrationException extends Exception {

    public CiscoRegistrationException() {
        super();
    }

    /**
     * s becomes the message that getMessage returns.
     */
    public CiscoRegistrationException(String s) {
        super(s);
    }
}
