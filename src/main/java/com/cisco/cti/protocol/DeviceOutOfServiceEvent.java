/*
 * Carries an int reason beside the inherited device handle; neither constructor sets reason, so it
 * reads 0 until assigned, and the field list is computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 111: the device went out of service.
 */
public final class DeviceOutOfServiceEvent extends DeviceEvent {
  public int reason;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceOutOfServiceEvent.class);

  public DeviceOutOfServiceEvent() {
    super(111);
  }

  public DeviceOutOfServiceEvent(int callManagerID, int deviceID) {
    super(111, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
