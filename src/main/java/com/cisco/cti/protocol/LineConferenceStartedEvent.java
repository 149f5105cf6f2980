/*
 * Line event with type code 169 that holds a conference setup. It carries a transaction ID and the
 * surviving call's survivingGCMID and survivingGCCID. The other calls are CtiGlobalCallHandle
 * entries, with a primary call type and an array of secondary call types. Controller and requestor
 * identity details complete it. LineEvent receives the type code, invokeID and deviceID. Every
 * other argument is copied into its field, and serialization reads the fields from a class-wide
 * list.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineConferenceStartedEvent extends LineEvent {
  public int transactionID;
  public String controllerNumber;
  public String controllerName;
  public int survivingGCMID;
  public int survivingGCCID;
  /**
   * Holds the caller's array as passed; nothing here ties its length to secondaryCallTypes.
   */
  public CtiGlobalCallHandle[] otherGCIDs;
  public boolean bRemoteInUse;
  public UnicodeString unicodeControllerName;
  /**
   * Spelled with a lowercase l, unlike unicodeRequestorNameLocale below; code that refers to
   * either field must use each spelling exactly.
   */
  public int unicodeControllerNamelocale;
  public PartyDNInfo controllerPartyDNInfo;
  public String requestorNumber;
  public String requestorName;
  public int primaryCallType;
  /**
   * Array reference stored without copying; null under the no-argument constructor.
   */
  public int[] secondaryCallTypes;
  public UnicodeString unicodeRequestorName;
  public int unicodeRequestorNameLocale;
  public PartyDNInfo requestorPartyDNInfo;
  public String controllerDeviceName;
  public String requestorDeviceName;
  private static final Field[] serializableFields = calculateSerializableFields(LineConferenceStartedEvent.class);

  public LineConferenceStartedEvent() {
    super(169);
  }

  public LineConferenceStartedEvent(int invokeID, int deviceID, int transactionID, String controllerNumber, String controllerName, int survivingGCMID, int survivingGCCID, CtiGlobalCallHandle[] otherGCIDs, boolean bRemoteInUse, UnicodeString unicodeControllerName, int unicodeControllerNamelocale, PartyDNInfo controllerPartyDNInfo, String requestorNumber, String requestorName, int primaryCallType, int[] secondaryCallTypes, UnicodeString unicodeRequestorName, int unicodeRequestorNameLocale, PartyDNInfo requestorPartyDNInfo, String controllerDeviceName, String requestorDeviceName) {
    super(169, invokeID, deviceID);
    this.transactionID = transactionID;
    this.controllerNumber = controllerNumber;
    this.controllerName = controllerName;
    this.survivingGCMID = survivingGCMID;
    this.survivingGCCID = survivingGCCID;
    this.otherGCIDs = otherGCIDs;
    this.bRemoteInUse = bRemoteInUse;
    this.unicodeControllerName = unicodeControllerName;
    this.unicodeControllerNamelocale = unicodeControllerNamelocale;
    this.controllerPartyDNInfo = controllerPartyDNInfo;
    this.requestorNumber = requestorNumber;
    this.requestorName = requestorName;
    this.primaryCallType = primaryCallType;
    this.secondaryCallTypes = secondaryCallTypes;
    this.unicodeRequestorName = unicodeRequestorName;
    this.unicodeRequestorNameLocale = unicodeRequestorNameLocale;
    this.requestorPartyDNInfo = requestorPartyDNInfo;
    this.controllerDeviceName = controllerDeviceName;
    this.requestorDeviceName = requestorDeviceName;
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
