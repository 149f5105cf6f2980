package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 219: the security status of each call on the device.
 */
public final class DeviceSnapshotEvent extends DeviceEvent {
  /**
   * Starts as an empty array, not null, so a new event can be looped over without a null check.
   */
  public CtiCallSecurityInfo[] securityInfo = new CtiCallSecurityInfo[0];
  private static final Field[] serializableFields = calculateSerializableFields(DeviceSnapshotEvent.class);

  public DeviceSnapshotEvent() {
    super(219);
  }

  public DeviceSnapshotEvent(int callManagerID, int deviceID) {
    super(219, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
