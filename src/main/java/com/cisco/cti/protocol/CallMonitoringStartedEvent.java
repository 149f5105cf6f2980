/*
 * Carries the monitor mode of call event 237. The field list is worked out once for the class and
 * handed to every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 237: monitoring of the call started.
 */
public final class CallMonitoringStartedEvent extends CallEvent {
  /**
   * Plain int that stays 0 until it is assigned.
   */
  public int monitorMode;
  private static final Field[] serializableFields = calculateSerializableFields(CallMonitoringStartedEvent.class);

  public CallMonitoringStartedEvent() {
    super(237);
  }

  public CallMonitoringStartedEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(237, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
