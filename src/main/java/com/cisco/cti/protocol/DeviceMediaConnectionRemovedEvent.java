package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 192. No branch of the client handles it, so it carries only its header.
 */
public final class DeviceMediaConnectionRemovedEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceMediaConnectionRemovedEvent.class);

  public DeviceMediaConnectionRemovedEvent() {
    super(192);
  }

  /**
   * Sets type 192 and the given device handle; no other data travels with this event.
   */
  public DeviceMediaConnectionRemovedEvent(int callManagerID, int deviceID) {
    super(192, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
