/*
 * Device event with type 222 that carries a call's manager and leg IDs and a nested key block.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 222: the media key for sending on a call.
 */
public final class TransmissionKeyEvent extends DeviceEvent {
  public int callCallManagerID;
  public int callLegID;
  /**
   * Begins as an empty element, so a key block exists even when no key is assigned.
   */
  public CtiMediaEncryptionKeyInfo keyInfo = new CtiMediaEncryptionKeyInfo();
  private static final Field[] serializableFields = calculateSerializableFields(TransmissionKeyEvent.class);

  public TransmissionKeyEvent() {
    super(222);
  }

  /**
   * These arguments go to DeviceEvent; the call IDs stay 0 until assigned.
   */
  public TransmissionKeyEvent(int callManagerID, int deviceID) {
    super(222, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
