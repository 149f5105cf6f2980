package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 239: recording of the call started. Only its type matters.
 */
public final class CallRecordingStartedEvent extends CallEvent {
  /**
   * The class declares no fields, so instances differ only in what CallEvent holds.
   */
  private static final Field[] serializableFields = calculateSerializableFields(CallRecordingStartedEvent.class);

  public CallRecordingStartedEvent() {
    super(239);
  }

  public CallRecordingStartedEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    // Also passes the line and call handles to CallEvent.
    super(239, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
