package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 204: ends the existing-call events sent after a line opens. Only its
 * type matters.
 */
public final class ExistingCallCompletedEvent extends LineEvent {
  private static final Field[] serializableFields = calculateSerializableFields(ExistingCallCompletedEvent.class);

  public ExistingCallCompletedEvent() {
    super(204);
  }

  /**
   * A line event, addressed by lineCallManagerID and lineID rather than by a device handle.
   */
  public ExistingCallCompletedEvent(int lineCallManagerID, int lineID) {
    super(204, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
