package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 182. No branch of the client handles it, so it carries only its header.
 */
public final class DeviceMediaResourceAllocatedEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceMediaResourceAllocatedEvent.class);

  /**
   * Sets type 182 only; callManagerID and deviceID remain 0 until assigned or passed below.
   */
  public DeviceMediaResourceAllocatedEvent() {
    super(182);
  }

  public DeviceMediaResourceAllocatedEvent(int callManagerID, int deviceID) {
    super(182, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
