/*
 * Holds one on/off flag per kind of device notification, plus five device-state flags and
 * bDNDChanged and bDNDOptionChanged. The constructor sets none of them, so a new filter starts
 * with every flag false. Its field list for serialization is computed once at class initialization
 * through ProtocolElement.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final
class DeviceEventFilter extends ProtocolElement
{
    public DeviceEventFilter()
    {
        super();
    }

    public boolean deviceModeChanged;
    public boolean keyPressed;
    public boolean featureButtonPressed;
    public boolean lampModeChanged;
    public boolean ringModeChanged;
    public boolean displayChanged;
    public boolean startTransmission;
    public boolean stopTransmission;
    public boolean startReception;
    public boolean stopReception;
    public boolean softKeyPressed;
    public boolean openLogicalChannel;
    public boolean deviceData;
    public boolean mediaResourceAllocated;
    public boolean mediaResourceDeallocated;
    public boolean mediaResourceUpdated;
    public boolean mediaConnectionAdded;
    public boolean mediaConnectionRemoved;
    public boolean mediaResourceExisting;
    public boolean existingMediaResourcesCompleted;
    public boolean snapshot;
    public boolean receptionKey;
    public boolean transmissionKey;

    /**
     * The five flags below are kept apart from the per-event flags above; like them they default
     * to false.
     */
    public boolean deviceIdleState;
    public boolean deviceActiveState;
    public boolean deviceAlertingState;
    public boolean deviceHoldState;
    public boolean deviceWhisperState;

    public boolean bDNDChanged;
    public boolean bDNDOptionChanged;

    static Class cachedClass;
    private static final Field[] serializableFields =
        ProtocolElement.calculateSerializableFields(DeviceEventFilter.cachedClass == null ?
        (DeviceEventFilter.cachedClass = DeviceEventFilter.loadClass("com.cisco.cti.protocol.DeviceEventFilter")) : DeviceEventFilter.cachedClass);


    /**
     * Every call returns the same array object computed at class initialization, so any change a
     * caller makes to it is seen by all later callers.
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
