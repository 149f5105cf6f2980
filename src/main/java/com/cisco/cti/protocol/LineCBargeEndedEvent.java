/*
 * Line event of type 197 whose fields mirror those of LineBargeEndedEvent: transactionID, success
 * and bRemoteInUse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 197 reporting the end of a conference barge.
 */
public final class LineCBargeEndedEvent extends LineEvent {
  /**
   * This matches the transactionID of the LineCBargeStartedEvent of type 196 that it ends.
   */
  public int transactionID;
  public boolean success;
  public boolean bRemoteInUse;
  private static final Field[] serializableFields = calculateSerializableFields(LineCBargeEndedEvent.class);

  public LineCBargeEndedEvent() {
    super(197);
  }

  public LineCBargeEndedEvent(int lineCallManagerID, int lineID) {
    super(197, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
