/*
 * The three ints for mode, cause and clear type start at 0. Only the four-ID constructor sets the
 * line and call handles, and neither constructor sets these three.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 238: monitoring of the call ended.
 */
public final class CallMonitoringEndedEvent extends CallEvent {
  public int monitorMode;
  public int cause;
  public int clearType;
  private static final Field[] serializableFields = calculateSerializableFields(CallMonitoringEndedEvent.class);

  public CallMonitoringEndedEvent() {
    super(238);
  }

  public CallMonitoringEndedEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(238, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
