package com.cisco.jtapi.extensions;

/**
 * Thrown when the unregistration of a media terminal fails.
 */
public class CiscoUnregistrationException extends Exception {

    public CiscoUnregistrationException() {
        super();
    }

    /**
     * The message gives the reason the media terminal's unregistration failed.
     */
    public CiscoUnregistrationException(String s) {
        super(s);
    }
}
