/*
 * Device event of type 35. Both constructors leave lamp, instance and mode at 0; only decoding or
 * assignment fills them.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 35: a lamp changed its mode.
 */
public final class LampModeChangedEvent extends DeviceEvent {
  public int lamp;
  public int instance;
  public int mode;
  private static final Field[] serializableFields = calculateSerializableFields(LampModeChangedEvent.class);

  public LampModeChangedEvent() {
    super(35);
  }

  /**
   * The type, callManagerID and deviceID are passed up to DeviceEvent, which holds the device's
   * address.
   */
  public LampModeChangedEvent(int callManagerID, int deviceID) {
    super(35, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
