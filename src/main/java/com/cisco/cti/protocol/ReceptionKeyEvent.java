/*
 * Device event with type 221 that holds a call's manager and leg IDs and a nested key block.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 221: the media key for receiving on a call.
 */
public final class ReceptionKeyEvent extends DeviceEvent {
  public int callCallManagerID;
  public int callLegID;
  /**
   * Starts as an empty element so a key block always exists; Serializer would also build one if
   * this were null.
   */
  public CtiMediaEncryptionKeyInfo keyInfo = new CtiMediaEncryptionKeyInfo();
  private static final Field[] serializableFields = calculateSerializableFields(ReceptionKeyEvent.class);

  public ReceptionKeyEvent() {
    super(221);
  }

  /**
   * These arguments go to DeviceEvent; the call IDs stay 0 until assigned.
   */
  public ReceptionKeyEvent(int callManagerID, int deviceID) {
    super(221, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
