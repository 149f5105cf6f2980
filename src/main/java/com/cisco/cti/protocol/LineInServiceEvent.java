package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 114: the line is in service, with its default and current intercom
 * targets.
 */
public final class LineInServiceEvent extends LineEvent {
  /**
   * Both intercom targets start as fresh objects whose number, label and unicodeLabel are null.
   */
  public LineIntercomSpeedDialInfo defaultIntercomInfo = new LineIntercomSpeedDialInfo();
  public LineIntercomSpeedDialInfo currentIntercomInfo = new LineIntercomSpeedDialInfo();
  /**
   * Same three fields in the same order as LineIntercomSpeedDialInfoChangedEv.
   */
  public boolean isIntercomTargetSet;
  private static final Field[] serializableFields = calculateSerializableFields(LineInServiceEvent.class);

  public LineInServiceEvent() {
    super(114);
  }

  public LineInServiceEvent(int lineCallManagerID, int lineID) {
    super(114, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
