package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 230: a whisper call is active on the device. Only its type matters.
 */
public final class DeviceStateWhisperEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceStateWhisperEvent.class);

  public DeviceStateWhisperEvent() {
    super(230);
  }

  /**
   * Type 230 stands apart from the 206 to 209 range of the other device state events.
   */
  public DeviceStateWhisperEvent(int callManagerID, int deviceID) {
    super(230, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
