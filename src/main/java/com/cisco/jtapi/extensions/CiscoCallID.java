package com.cisco.jtapi.extensions;

/**
 * The ID of a call.
 */
public interface CiscoCallID extends CiscoObjectContainer {

    /** Returns the ID as an int.
     * @return the int value of the ID
     */
    public int intValue();
}
