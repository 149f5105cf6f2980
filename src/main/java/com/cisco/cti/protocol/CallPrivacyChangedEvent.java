/*
 * Event 178 reports a call's parties as plain, unmodified, Unicode and globalized values, together
 * with flags and the privacy state. CallSelectChangedEvent declares the same fields and adds
 * callSelectStatus.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 178: privacy was turned on or off, with the parties as now shown.
 */
public final class CallPrivacyChangedEvent extends CallEvent {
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
   * Both Unicode names and both PartyDNInfo objects start as new empty instances, so they are
   * never null on a fresh event. The plain String fields start null.
   */
  public UnicodeString unicodeCallingPartyName = new UnicodeString();
  public UnicodeString unicodeCalledPartyName = new UnicodeString();
  /**
   * Locale codes for the two Unicode names above, kept as plain ints.
   */
  public int unicodeCallingPartyLocale;
  public int unicodeCalledPartyLocale;
  public PartyDNInfo callingPartyDNInfo = new PartyDNInfo();
  public PartyDNInfo calledPartyDNInfo = new PartyDNInfo();
  public String globalizedCallingParty;
  public boolean bPrivacy;
  public boolean bRemoteInUse;
  private static final Field[] serializableFields = calculateSerializableFields(CallPrivacyChangedEvent.class);

  public CallPrivacyChangedEvent() {
    super(178);
  }

  public CallPrivacyChangedEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(178, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
