package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 188. No branch of the client handles it, so it carries only its header.
 */
public final class DeviceMediaResourceUpdatedEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceMediaResourceUpdatedEvent.class);

  /**
   * Sets type 188 only; the device handle stays 0 unless the other constructor is used.
   */
  public DeviceMediaResourceUpdatedEvent() {
    super(188);
  }

  public DeviceMediaResourceUpdatedEvent(int callManagerID, int deviceID) {
    super(188, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
