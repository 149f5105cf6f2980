/*
 * Event 200 carries the same party, name, flag and DN fields as CallPrivacyChangedEvent, with
 * callSelectStatus added last among the instance fields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 200: the call was selected or deselected, with the parties as now shown.
 */
public final class CallSelectChangedEvent extends CallEvent {
  public String callingParty;
  public String callingPartyName;
  public String calledParty;
  public String calledPartyName;
  public String unModifiedCallingParty;
  public String unModifiedCalledParty;
  public int reason;
  public boolean callingPartyPi;
  public boolean callingPartyNamePi;
  public boolean calledPartyPi;
  public boolean calledPartyNamePi;
  /**
   * The Unicode names and PartyDNInfo objects start as empty instances, so a fresh event never
   * holds null there, while the plain String fields start null.
   */
  public UnicodeString unicodeCallingPartyName = new UnicodeString();
  public UnicodeString unicodeCalledPartyName = new UnicodeString();
  public int unicodeCallingPartyLocale;
  public int unicodeCalledPartyLocale;
  public PartyDNInfo callingPartyDNInfo = new PartyDNInfo();
  public PartyDNInfo calledPartyDNInfo = new PartyDNInfo();
  public String globalizedCallingParty;
  public boolean bPrivacy;
  public boolean bRemoteInUse;
  /**
   * Plain int that stays 0 until it is assigned; nothing here checks or decodes its value.
   */
  public int callSelectStatus;
  private static final Field[] serializableFields = calculateSerializableFields(CallSelectChangedEvent.class);

  public CallSelectChangedEvent() {
    super(200);
  }

  public CallSelectChangedEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(200, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
