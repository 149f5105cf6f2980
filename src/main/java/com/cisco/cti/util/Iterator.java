package com.cisco.cti.util;

import java.util.Enumeration;

/**
 * Cursor over the elements of a collection of this package. It is also an Enumeration:
 * hasMoreElements() is isValid(), and nextElement() returns get() and then advances.
 */
public interface Iterator extends Enumeration {
    boolean isValid();

    /**
     * get() does not move; advance() moves on without returning anything.
     */
    Object get();

    void advance();
}
