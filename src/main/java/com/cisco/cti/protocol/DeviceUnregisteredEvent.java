/*
 * Pairs a DeviceInfo with the login user, a controllable flag and a reason code under the fixed
 * code 129, with no sequence number or device ID given to the superclass. Its serializable field
 * list is computed once when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public
class DeviceUnregisteredEvent extends ProviderEvent
{
    public DeviceUnregisteredEvent()
    {
        super(129);
    }

    public DeviceUnregisteredEvent(DeviceInfo _deviceInfo,
                                   UnicodeString _loginUserID,
                                   boolean _controllable,
                                   int _reason)
    {
        super(129);
        // Object arguments are stored by reference; the assignment order has no effect since each
        // field is set independently.
        deviceInfo = _deviceInfo;
        controllable = _controllable;
        loginUserID = _loginUserID;
        reason = _reason;
    }

    public DeviceInfo deviceInfo;
    public UnicodeString loginUserID;
    public boolean controllable;
    public int reason;

    static Class cachedClass;
    private static final Field[] serializableFields =
        Message.calculateSerializableFields(DeviceUnregisteredEvent.cachedClass == null ?
        (DeviceUnregisteredEvent.cachedClass = DeviceUnregisteredEvent.loadClass("com.cisco.cti.protocol.DeviceUnregisteredEvent")) : DeviceUnregisteredEvent.cachedClass);


    final Field[] getSerializableFields()
    {
        return serializableFields;
    }

    static final Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
