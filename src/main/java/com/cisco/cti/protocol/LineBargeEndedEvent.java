/*
 * Line event of type 177 with transactionID, a success flag and bRemoteInUse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 177 reporting the end of a barge.
 */
public final class LineBargeEndedEvent extends LineEvent {
  /**
   * LineBargeStartedEvent has a field of the same name, transactionID, which lets the start and
   * end of one barge be paired.
   */
  public int transactionID;
  public boolean success;
  public boolean bRemoteInUse;
  private static final Field[] serializableFields = calculateSerializableFields(LineBargeEndedEvent.class);

  public LineBargeEndedEvent() {
    super(177);
  }

  public LineBargeEndedEvent(int lineCallManagerID, int lineID) {
    super(177, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
