/*
 * Event 240 says that recording ended, with cause and clearType as bare ints. The started event,
 * 239, declares no fields at all.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 240: recording of the call ended.
 */
public final class CallRecordingEndedEvent extends CallEvent {
  /**
   * Both values stay 0 until they are assigned.
   */
  public int cause;
  public int clearType;
  private static final Field[] serializableFields = calculateSerializableFields(CallRecordingEndedEvent.class);

  public CallRecordingEndedEvent() {
    super(240);
  }

  public CallRecordingEndedEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(240, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
