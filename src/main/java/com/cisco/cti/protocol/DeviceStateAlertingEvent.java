package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 208: a call is alerting on the device. Only its type matters.
 */
public final class DeviceStateAlertingEvent extends DeviceEvent {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceStateAlertingEvent.class);

  public DeviceStateAlertingEvent() {
    super(208);
  }

  /**
   * Type 208 with the given device handle; without this form, callManagerID and deviceID stay 0.
   */
  public DeviceStateAlertingEvent(int callManagerID, int deviceID) {
    super(208, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
