/*
 * Carries why the device was closed as a bare int reason, which stays 0 until assigned. The device
 * handle goes to DeviceEvent's constructor.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 30: the server closed the device.
 */
public final class DeviceClosedEvent extends DeviceEvent {
  public int reason;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceClosedEvent.class);

  public DeviceClosedEvent() {
    super(30);
  }

  public DeviceClosedEvent(int callManagerID, int deviceID) {
    super(30, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
