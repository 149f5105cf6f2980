package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 106: digits sent by a play-DTMF request have been played.
 */
public final class CallPlayDTMFCompleteEvent extends CallEvent {
  /**
   * This is the event's own field, and neither constructor sets it; like result, it starts at 0.
   */
  public int sequenceNumber;
  public int result;
  private static final Field[] serializableFields = calculateSerializableFields(CallPlayDTMFCompleteEvent.class);

  public CallPlayDTMFCompleteEvent() {
    // Passes only the event type 106 to CallEvent.
    super(106);
  }

  public CallPlayDTMFCompleteEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(106, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
