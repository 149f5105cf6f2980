package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 92: the device should stop receiving RTP for a call.
 */
public final class StopReceptionEvent extends DeviceEvent {
  public int callCallManagerID;
  public int callLegID;
  /**
   * A null name is written with offset 0 and length -1; a non-null one with its UTF-8 byte count.
   */
  public String mediaDeviceName;
  public int mediaResourceId;
  public int mediaConnectionMode;
  private static final Field[] serializableFields = calculateSerializableFields(StopReceptionEvent.class);

  public StopReceptionEvent() {
    super(92);
  }

  public StopReceptionEvent(int callManagerID, int deviceID) {
    super(92, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
