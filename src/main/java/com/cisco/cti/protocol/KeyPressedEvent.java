package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 34: a key was pressed on the device.
 */
public final class KeyPressedEvent extends DeviceEvent {
  public int key;
  private static final Field[] serializableFields = calculateSerializableFields(KeyPressedEvent.class);

  public KeyPressedEvent() {
    super(34);
  }

  /**
   * Takes the device handle parts; key stays 0 until assigned.
   */
  public KeyPressedEvent(int callManagerID, int deviceID) {
    super(34, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
