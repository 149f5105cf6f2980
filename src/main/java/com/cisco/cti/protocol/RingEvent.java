package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 87: the call is ringing. Only its type matters.
 */
public final class RingEvent extends CallEvent {
  /**
   * This class declares no fields of its own; the shared array holds only what
   * calculateSerializableFields finds.
   */
  private static final Field[] serializableFields = calculateSerializableFields(RingEvent.class);

  public RingEvent() {
    super(87);
  }

  public RingEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(87, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
