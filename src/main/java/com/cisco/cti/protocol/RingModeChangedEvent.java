/*
 * Device event with type 36 that carries one int, mode.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 36: the ring mode changed.
 */
public final class RingModeChangedEvent extends DeviceEvent {
  public int mode;
  private static final Field[] serializableFields = calculateSerializableFields(RingModeChangedEvent.class);

  public RingModeChangedEvent() {
    super(36);
  }

  /**
   * Passes the IDs to DeviceEvent; mode stays 0 until assigned.
   */
  public RingModeChangedEvent(int callManagerID, int deviceID) {
    super(36, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
