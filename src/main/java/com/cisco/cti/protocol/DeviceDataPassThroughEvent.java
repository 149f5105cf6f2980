package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 136: data sent by the phone to the application.
 */
public final class DeviceDataPassThroughEvent extends DeviceEvent {
  /**
   * Null on a fresh event; neither constructor sets it, and mediaResourceId starts at 0.
   */
  public byte[] deviceDataObj;
  public int mediaResourceId;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceDataPassThroughEvent.class);

  public DeviceDataPassThroughEvent() {
    // Passes only the event type 136 to DeviceEvent.
    super(136);
  }

  public DeviceDataPassThroughEvent(int callManagerID, int deviceID) {
    super(136, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
