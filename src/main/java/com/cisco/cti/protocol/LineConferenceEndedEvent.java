/*
 * Line event with type code 170 that holds a conference outcome: a transaction ID, a success flag,
 * a remote-in-use flag and the idle calls as CtiCallHandle entries. It also holds controller and
 * requestor details, each as a number, name, Unicode name with locale, DN info and device name.
 * The full constructor passes invokeID and deviceID to LineEvent and copies every other argument
 * into the field of the same name. The no-argument form leaves all fields at Java defaults.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineConferenceEndedEvent extends LineEvent {
  public int transactionID;
  public boolean success;
  public boolean bRemoteInUse;
  /**
   * Keeps the caller's array reference without copying, so later changes to that array show in the
   * event; it is null under the no-argument constructor.
   */
  public CtiCallHandle[] idleCalls;
  public String controllerNumber;
  public String controllerName;
  public UnicodeString unicodeControllerName;
  public int unicodeControllerNamelocale;
  public PartyDNInfo controllerPartyDNInfo;
  public String controllerDeviceName;
  public String requestorNumber;
  public String requestorName;
  public UnicodeString unicodeRequestorName;
  public int unicodeRequestorNamelocale;
  public PartyDNInfo requestorPartyDNInfo;
  public String requestorDeviceName;
  /**
   * Computed once per class and returned by getSerializableFields for every instance.
   */
  private static final Field[] serializableFields = calculateSerializableFields(LineConferenceEndedEvent.class);

  public LineConferenceEndedEvent() {
    super(170);
  }

  public LineConferenceEndedEvent(int invokeID, int deviceID, int transactionID, boolean success, boolean bRemoteInUse, CtiCallHandle[] idleCalls, String controllerNumber, String controllerName, UnicodeString unicodeControllerName, int unicodeControllerNamelocale, PartyDNInfo controllerPartyDNInfo, String controllerDeviceName, String requestorNumber, String requestorName, UnicodeString unicodeRequestorName, int unicodeRequestorNamelocale, PartyDNInfo requestorPartyDNInfo, String requestorDeviceName) {
    super(170, invokeID, deviceID);
    this.transactionID = transactionID;
    this.success = success;
    this.bRemoteInUse = bRemoteInUse;
    this.idleCalls = idleCalls;
    this.controllerNumber = controllerNumber;
    this.controllerName = controllerName;
    this.unicodeControllerName = unicodeControllerName;
    this.unicodeControllerNamelocale = unicodeControllerNamelocale;
    this.controllerPartyDNInfo = controllerPartyDNInfo;
    this.controllerDeviceName = controllerDeviceName;
    this.requestorNumber = requestorNumber;
    this.requestorName = requestorName;
    this.unicodeRequestorName = unicodeRequestorName;
    this.unicodeRequestorNamelocale = unicodeRequestorNamelocale;
    this.requestorPartyDNInfo = requestorPartyDNInfo;
    this.requestorDeviceName = requestorDeviceName;
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
