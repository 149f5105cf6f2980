package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 167 reporting the end of a transfer and the calls it left idle.
 */
public final class LineTransferEndedEvent extends LineEvent {
  public int transactionID;
  public boolean success;
  public boolean bRemoteInUse;
  /**
   * Starts empty rather than null. A null list read from the wire also gives an empty array.
   */
  public CtiCallHandle[] idleCalls = new CtiCallHandle[0];
  private static final Field[] serializableFields = calculateSerializableFields(LineTransferEndedEvent.class);

  public LineTransferEndedEvent() {
    super(167);
  }

  public LineTransferEndedEvent(int lineCallManagerID, int lineID) {
    super(167, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
