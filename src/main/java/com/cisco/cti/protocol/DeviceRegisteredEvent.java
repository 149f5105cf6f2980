/*
 * Pairs a DeviceInfo with login, control, reason, registration-type and Unicode values under the
 * fixed code 15. Unlike the device events, it passes no sequence number or device ID to the
 * superclass.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public
class DeviceRegisteredEvent extends ProviderEvent
{
    public DeviceRegisteredEvent()
    {
        super(15);
    }

    public DeviceRegisteredEvent(DeviceInfo _deviceInfo,
                                 boolean _loginAllowed,
                                 UnicodeString _loginUserID,
                                 boolean _controllable,
                                 int _reason,
                                 int _registrationType,
                                 int _unicodeEnabled)
    {
        super(15);
        // deviceInfo and loginUserID keep the caller's object references rather than copies.
        deviceInfo = _deviceInfo;
        loginAllowed = _loginAllowed;
        loginUserID = _loginUserID;
        controllable = _controllable;
        reason = _reason;
        registrationType = _registrationType;
        unicodeEnabled = _unicodeEnabled;
    }

    public DeviceInfo deviceInfo;
    public boolean loginAllowed;
    public UnicodeString loginUserID;
    public boolean controllable;
    public int reason;
    public int registrationType;
    public int unicodeEnabled; 
    /**
     * ctiControl has no constructor parameter, so it stays 0 unless the public field is assigned
     * afterwards.
     */
    public int ctiControl;
    

    static Class cachedClass;
    private static final Field[] serializableFields =
        Message.calculateSerializableFields(DeviceRegisteredEvent.cachedClass == null ?
        (DeviceRegisteredEvent.cachedClass = DeviceRegisteredEvent.loadClass("com.cisco.cti.protocol.DeviceRegisteredEvent")) : DeviceRegisteredEvent.cachedClass);


    /**
     * This method is final even though the class is not, so a subclass instance still reports this
     * class's field list.
     */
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
