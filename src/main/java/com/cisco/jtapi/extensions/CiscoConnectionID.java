package com.cisco.jtapi.extensions;

/**
 * The ID of a connection.
 */
public interface CiscoConnectionID extends CiscoObjectContainer {

    /** Returns the ID as an int.
     * @return the int value of the ID
     */
    public int intValue();
}
