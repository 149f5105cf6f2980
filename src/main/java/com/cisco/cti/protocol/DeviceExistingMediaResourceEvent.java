package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 193. No branch of the client handles it, so it carries only its header.
 */
public final class DeviceExistingMediaResourceEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceExistingMediaResourceEvent.class);

  /**
   * Sets only the type; the device handle stays 0 until callManagerID and deviceID are assigned.
   */
  public DeviceExistingMediaResourceEvent() {
    super(193);
  }

  public DeviceExistingMediaResourceEvent(int callManagerID, int deviceID) {
    super(193, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
