package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 207: all calls on the device are held. Only its type matters.
 */
public final class DeviceStateHeldEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceStateHeldEvent.class);

  public DeviceStateHeldEvent() {
    super(207);
  }

  /**
   * Sets type 207 and the device handle, the only data a held-state event carries.
   */
  public DeviceStateHeldEvent(int callManagerID, int deviceID) {
    super(207, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
