package com.cisco.jtapi;

/**
 * Thrown when the CTI line of an address cannot be opened.
 */
public final class LineOpenFailedException extends Exception {

    /**
     * A checked exception: callers must catch or declare it.
     */
    LineOpenFailedException(String s) {
        super(s);
    }
}
