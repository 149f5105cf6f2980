package com.cisco.jtapi.extensions;

/**
 * Lets an application attach one object of its own to an object of this library.
 */
public interface CiscoObjectContainer {

    /**
     * Attaches an application object.
     * @param object the object to attach
     * @return the object attached before, or null
     */
    public Object setObject(Object object);

    /**
     * Returns the attached application object.
     * @return the object attached, or null
     */
    public Object getObject();
}
