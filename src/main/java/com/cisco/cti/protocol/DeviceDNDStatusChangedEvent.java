/*
 * Carries the do-not-disturb status for device event 244 as a boolean that is false until
 * assigned. The option itself comes in event 246 as an int.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 244: do-not-disturb was turned on or off.
 */
public final class DeviceDNDStatusChangedEvent extends DeviceEvent {
  public boolean dndStatus;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceDNDStatusChangedEvent.class);

  public DeviceDNDStatusChangedEvent() {
    super(244);
  }

  public DeviceDNDStatusChangedEvent(int callManagerID, int deviceID) {
    super(244, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
