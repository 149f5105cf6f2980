/*
 * Value object that holds a line's name and display names, permanent ID, call limits, partition,
 * restriction and auto-answer status, DN type, default intercom target and record type.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineInfo extends ProtocolElement {
  public String name;
  public String displayName;
  public int permanentLineID;
  public int maxNumberOfCalls;
  public int lineInstance;
  public int busyTrigger;
  public UnicodeString unicodeDisplayName;
  public String partition;
  public boolean isRestricted;
  public int autoAnswerStatus;
  public int dnType;
  public LineIntercomSpeedDialInfo defaultIntercomTargetInfo;
  public int recordType;
  private static final Field[] serializableFields = calculateSerializableFields(LineInfo.class);

  /**
   * Leaves every field at 0, false or null, for code that assigns them afterward.
   */
  public LineInfo() {}

  /**
   * Copies each argument into the field of the same name with no range check, so a negative
   * maxNumberOfCalls, for example, is stored as given.
   */
  public LineInfo(String name, String displayName, int permanentLineID, int maxNumberOfCalls, int lineInstance, int busyTrigger, UnicodeString unicodeDisplayName, String partition, boolean isRestricted, int autoAnswerStatus, int dnType, LineIntercomSpeedDialInfo defaultIntercomTargetInfo, int recordType) {
    this.name = name;
    this.displayName = displayName;
    this.permanentLineID = permanentLineID;
    this.maxNumberOfCalls = maxNumberOfCalls;
    this.lineInstance = lineInstance;
    this.busyTrigger = busyTrigger;
    this.unicodeDisplayName = unicodeDisplayName;
    this.partition = partition;
    this.isRestricted = isRestricted;
    this.autoAnswerStatus = autoAnswerStatus;
    this.dnType = dnType;
    this.defaultIntercomTargetInfo = defaultIntercomTargetInfo;
    this.recordType = recordType;
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
