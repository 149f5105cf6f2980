package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Line event of type 254: a call was parked on, or taken from, a park number.
 */
public final class LineParkStatusEvent extends LineEvent {
  /**
   * Five 8-byte strings and four 4-byte values add 56 fixed bytes. transactionID is a String here,
   * unlike the int in LineTransferEndedEvent.
   */
  public int globalCallManagerID;
  public int callID;
  public String transactionID;
  public int parkState;
  public String parkDN;
  public String parkDNPartition;
  public String parkedParty;
  public String parkedPartyPartition;
  public boolean isExisting;
  private static final Field[] serializableFields = calculateSerializableFields(LineParkStatusEvent.class);

  public LineParkStatusEvent() {
    super(254);
  }

  public LineParkStatusEvent(int lineCallManagerID, int lineID) {
    super(254, lineCallManagerID, lineID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
