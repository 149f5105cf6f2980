package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 185. No branch of the client handles it, so it carries only its header.
 */
public final class DeviceMediaResourceDeallocatedEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceMediaResourceDeallocatedEvent.class);

  public DeviceMediaResourceDeallocatedEvent() {
    super(185);
  }

  /**
   * Type 185 with the given device handle, which is the only data this event holds.
   */
  public DeviceMediaResourceDeallocatedEvent(int callManagerID, int deviceID) {
    super(185, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
