package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 206: the device has no calls. Only its type matters.
 */
public final class DeviceStateIdleEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceStateIdleEvent.class);

  public DeviceStateIdleEvent() {
    super(206);
  }

  /**
   * Type 206 plus the handle; the no-argument form leaves the handle at 0.
   */
  public DeviceStateIdleEvent(int callManagerID, int deviceID) {
    super(206, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
