/*
 * Carries the new mode as a single int; the two-argument constructor fills the inherited device
 * handle, while the no-argument one leaves the handle and mode at 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 31: the device mode changed.
 */
public final class DeviceModeChangedEvent extends DeviceEvent {
  public int mode;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceModeChangedEvent.class);

  public DeviceModeChangedEvent() {
    super(31);
  }

  public DeviceModeChangedEvent(int callManagerID, int deviceID) {
    super(31, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
