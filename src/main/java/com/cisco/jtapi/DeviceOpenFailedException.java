package com.cisco.jtapi;

/**
 * Thrown when the CTI device of a terminal cannot be opened.
 */
public final class DeviceOpenFailedException extends Exception {

    /**
     * A checked exception, so callers that open a terminal's device must handle it.
     */
    DeviceOpenFailedException(String s) {
        super(s);
    }
}
