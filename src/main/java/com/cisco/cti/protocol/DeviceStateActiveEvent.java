package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 209: a call is active on the device. Only its type matters.
 */
public final class DeviceStateActiveEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceStateActiveEvent.class);

  /**
   * The device state events are types 206 to 209 and 230; none carries more than the handle.
   */
  public DeviceStateActiveEvent() {
    super(209);
  }

  public DeviceStateActiveEvent(int callManagerID, int deviceID) {
    super(209, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
