package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 132: a soft key was pressed during a call.
 */
public final class DeviceSoftKeyPressedEvent extends DeviceEvent {
  /**
   * callCallManagerID and callLegID name the call the key was pressed in, separately from the
   * device handle.
   */
  public int callCallManagerID;
  public int callLegID;
  public int softKeyID;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceSoftKeyPressedEvent.class);

  public DeviceSoftKeyPressedEvent() {
    super(132);
  }

  public DeviceSoftKeyPressedEvent(int callManagerID, int deviceID) {
    super(132, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
