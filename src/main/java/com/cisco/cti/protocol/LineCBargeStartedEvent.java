/*
 * Line event of type 196 that repeats every LineBargeStartedEvent field in the same order, then
 * adds five requestor fields. Since the encoding follows field order, the two classes line up
 * field for field up to controllerPartyDNInfo.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 196 reporting the start of a conference barge; it adds the requestor
 * to the fields of a barge.
 */
public final class LineCBargeStartedEvent extends LineEvent {
  public int transactionID;
  public String controllerNumber;
  public String controllerName;
  public int survivingGCMID;
  public int survivingGCCID;
  public int otherGCMID;
  public int otherGCCID;
  public boolean bRemoteInUse;
  public UnicodeString unicodeControllerName = new UnicodeString();
  public int unicodeControllerNamelocale;
  public PartyDNInfo controllerPartyDNInfo = new PartyDNInfo();
  /**
   * The requestor fields come after all the controller fields. Inserting a field above them would
   * shift the wire position of everything that follows.
   */
  public String requestorNumber;
  public String requestorName;
  /**
   * Like the controller's nested elements, this and requestorPartyDNInfo start as empty objects
   * rather than null.
   */
  public UnicodeString unicodeRequestorName = new UnicodeString();
  public int unicodeRequestorNameLocale;
  public PartyDNInfo requestorPartyDNInfo = new PartyDNInfo();
  private static final Field[] serializableFields = calculateSerializableFields(LineCBargeStartedEvent.class);

  public LineCBargeStartedEvent() {
    super(196);
  }

  public LineCBargeStartedEvent(int lineCallManagerID, int lineID) {
    super(196, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
