/*
 * Line event with type code 166 that holds a transfer setup. It carries a transaction ID and two
 * calls, surviving and other, each as a GCMID/GCCID pair with its call type. It also has a
 * remote-in-use flag and the controller's number, name, Unicode name with locale, DN info and
 * device name. The full constructor sends the type code, invokeID and deviceID to LineEvent and
 * copies the rest field by field.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineTransferStartedEvent extends LineEvent {
  public int transactionID;
  public String controllerNumber;
  public String controllerName;
  public int survivingGCMID;
  public int survivingGCCID;
  public int otherGCMID;
  public int otherGCCID;
  /**
   * Spelled survingCallType; code that names this field must use that spelling.
   */
  public int survingCallType;
  public int otherCallType;
  public boolean bRemoteInUse;
  public UnicodeString unicodeControllerName;
  public int unicodeControllerNamelocale;
  public PartyDNInfo controllerPartyDNInfo;
  public String controllerDeviceName;
  private static final Field[] serializableFields = calculateSerializableFields(LineTransferStartedEvent.class);

  /**
   * Sets only the type code 166; every other field stays at its default.
   */
  public LineTransferStartedEvent() {
    super(166);
  }

  public LineTransferStartedEvent(int invokeID, int deviceID, int transactionID, String controllerNumber, String controllerName, int survivingGCMID, int survivingGCCID, int otherGCMID, int otherGCCID, int survingCallType, int otherCallType, boolean bRemoteInUse, UnicodeString unicodeControllerName, int unicodeControllerNamelocale, PartyDNInfo controllerPartyDNInfo, String controllerDeviceName) {
    super(166, invokeID, deviceID);
    this.transactionID = transactionID;
    this.controllerNumber = controllerNumber;
    this.controllerName = controllerName;
    this.survivingGCMID = survivingGCMID;
    this.survivingGCCID = survivingGCCID;
    this.otherGCMID = otherGCMID;
    this.otherGCCID = otherGCCID;
    this.survingCallType = survingCallType;
    this.otherCallType = otherCallType;
    this.bRemoteInUse = bRemoteInUse;
    this.unicodeControllerName = unicodeControllerName;
    this.unicodeControllerNamelocale = unicodeControllerNamelocale;
    this.controllerPartyDNInfo = controllerPartyDNInfo;
    this.controllerDeviceName = controllerDeviceName;
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
