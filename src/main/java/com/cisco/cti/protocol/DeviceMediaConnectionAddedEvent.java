package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 191. No branch of the client handles it, so it carries only its header.
 */
public final class DeviceMediaConnectionAddedEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceMediaConnectionAddedEvent.class);

  /**
   * Builds the event with device handle 0; the two-argument constructor also sets callManagerID
   * and deviceID.
   */
  public DeviceMediaConnectionAddedEvent() {
    super(191);
  }

  public DeviceMediaConnectionAddedEvent(int callManagerID, int deviceID) {
    super(191, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
