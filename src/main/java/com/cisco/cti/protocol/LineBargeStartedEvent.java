/*
 * Line event of type 176 that describes the controller and the surviving and other call handles of
 * a barge. LineCBargeStartedEvent repeats these fields in the same order.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 176 reporting the start of a barge, with the surviving and the other call.
 */
public final class LineBargeStartedEvent extends LineEvent {
  public int transactionID;
  public String controllerNumber;
  public String controllerName;
  public int survivingGCMID;
  public int survivingGCCID;
  public int otherGCMID;
  public int otherGCCID;
  public boolean bRemoteInUse;
  /**
   * The UnicodeString and the PartyDNInfo start as empty objects, so a new event has non-null
   * nested elements for decoding to fill, while the String fields start as null.
   */
  public UnicodeString unicodeControllerName = new UnicodeString();
  public int unicodeControllerNamelocale;
  public PartyDNInfo controllerPartyDNInfo = new PartyDNInfo();
  private static final Field[] serializableFields = calculateSerializableFields(LineBargeStartedEvent.class);

  public LineBargeStartedEvent() {
    super(176);
  }

  /**
   * This sets only the line handle; every barge field keeps its default until it is decoded.
   */
  public LineBargeStartedEvent(int lineCallManagerID, int lineID) {
    super(176, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
