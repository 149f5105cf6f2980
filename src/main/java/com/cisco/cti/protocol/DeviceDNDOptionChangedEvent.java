/*
 * Carries the new do-not-disturb option for device event 246 as a bare int. Event 244 carries the
 * on/off status as a boolean instead.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 246: the do-not-disturb option changed.
 */
public final class DeviceDNDOptionChangedEvent extends DeviceEvent {
  public int dndOption;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceDNDOptionChangedEvent.class);

  public DeviceDNDOptionChangedEvent() {
    super(246);
  }

  public DeviceDNDOptionChangedEvent(int callManagerID, int deviceID) {
    super(246, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
