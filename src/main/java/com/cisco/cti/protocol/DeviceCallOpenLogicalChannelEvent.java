/*
 * Holds six int values about one call leg's media setup. The sequence number and device ID go to
 * the superclass under the fixed code 163. The field list for reflective serialization is computed
 * once at class initialization and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final
class DeviceCallOpenLogicalChannelEvent extends DeviceEvent
{
    /**
     * All six fields stay 0 here; only the code 163 reaches the superclass.
     */
    public DeviceCallOpenLogicalChannelEvent()
    {
        super(163);
    }

    public DeviceCallOpenLogicalChannelEvent(int seq, int deviceID,
                                             int _callCallManagerID,
                                             int _callLegID,
                                             int _milliSecondPacketSize,
                                             int _compressionType,
                                             int _mediaConnectionMode,
                                             int _mediaIPAddressingMode)
    {
        super(163,
              seq, deviceID);
        callCallManagerID = _callCallManagerID;
        callLegID = _callLegID;
        milliSecondPacketSize = _milliSecondPacketSize;
        compressionType = _compressionType;
        mediaConnectionMode = _mediaConnectionMode;
        mediaIPAddressingMode = _mediaIPAddressingMode;
    }

    public int callCallManagerID;
    public int callLegID;
    public int milliSecondPacketSize;
    public int compressionType;
    public int mediaConnectionMode;
    public int mediaIPAddressingMode;

    static Class cachedClass;
    /**
     * Static initializers run in declaration order, so cachedClass is still null here and the
     * ternary loads the class and stores it; Class.forName on a class the current thread is
     * initializing returns it without re-running this code.
     */
    private static final Field[] serializableFields =
        Message.calculateSerializableFields(DeviceCallOpenLogicalChannelEvent.cachedClass == null ?
        (DeviceCallOpenLogicalChannelEvent.cachedClass = DeviceCallOpenLogicalChannelEvent.loadClass("com.cisco.cti.protocol.DeviceCallOpenLogicalChannelEvent")) : DeviceCallOpenLogicalChannelEvent.cachedClass);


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
