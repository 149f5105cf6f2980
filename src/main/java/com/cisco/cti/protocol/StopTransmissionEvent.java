package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 93: the device should stop sending RTP for a call.
 */
public final class StopTransmissionEvent extends DeviceEvent {
  public int callCallManagerID;
  public int callLegID;
  /**
   * A null name is written with offset 0 and length -1; a non-null one with its UTF-8 byte count.
   */
  public String mediaDeviceName;
  public int mediaResourceId;
  public int mediaConnectionMode;
  private static final Field[] serializableFields = calculateSerializableFields(StopTransmissionEvent.class);

  public StopTransmissionEvent() {
    super(93);
  }

  public StopTransmissionEvent(int callManagerID, int deviceID) {
    super(93, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
