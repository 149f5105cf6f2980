package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 205. No branch of the client handles it, so it carries only its header.
 */
public final class DeviceExistingMediaResourcesCompletedEvent extends DeviceEvent {
  /**
   * Built once for the class and shared by every instance, so callers must not modify the returned
   * array.
   */
  private static final Field[] serializableFields = calculateSerializableFields(DeviceExistingMediaResourcesCompletedEvent.class);

  public DeviceExistingMediaResourcesCompletedEvent() {
    super(205);
  }

  public DeviceExistingMediaResourcesCompletedEvent(int callManagerID, int deviceID) {
    super(205, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
