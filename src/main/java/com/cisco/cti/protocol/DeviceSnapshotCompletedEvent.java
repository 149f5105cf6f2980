package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 220: ends the snapshot events. Only its type matters.
 */
public final class DeviceSnapshotCompletedEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceSnapshotCompletedEvent.class);

  public DeviceSnapshotCompletedEvent() {
    super(220);
  }

  /**
   * Type 220 is one above the snapshot type 219 of DeviceSnapshotEvent; only the handle identifies
   * the device.
   */
  public DeviceSnapshotCompletedEvent(int callManagerID, int deviceID) {
    super(220, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
