/*
 * Response of type 73 that carries call details: the original, calling, called and last
 * redirecting parties as numbers and names, plus a reason, an origin, user data and an active
 * tone. It also holds unmodified and globalized numbers, a boolean flag for each party number and
 * name, Unicode names with a locale each, and a PartyDNInfo per party. Neither constructor sets
 * any of these, so every field starts at null, 0 or false.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallGetInfoResponse extends Response {
  public String deviceName;
  public String originalParty;
  public String originalPartyName;
  public String callingParty;
  public String callingPartyName;
  public String calledParty;
  public String calledPartyName;
  public String lastRedirectingParty;
  public String lastRedirectingPartyName;
  public int reason;
  public int origin;
  public byte[] userData;
  public int activeTone;
  public boolean bPrivacy;
  public boolean bRemoteInUse;
  public String unModifiedCallingParty;
  public String unModifiedCalledParty;
  public String unModifiedOriginalCalledParty;
  public String unModifiedLastRedirectingParty;
  /**
   * Each of these eight flags goes with one party number or name, in the same party order as the
   * string fields above.
   */
  public boolean callingPartyPi;
  public boolean callingPartyNamePi;
  public boolean calledPartyPi;
  public boolean calledPartyNamePi;
  public boolean originalCalledPartyPi;
  public boolean originalCalledPartyNamePi;
  public boolean lastRedirectingPartyPi;
  public boolean lastRedirectingPartyNamePi;
  public UnicodeString unicodeCallingPartyName;
  public UnicodeString unicodeCalledPartyName;
  public UnicodeString unicodelastRedirectingPartyName;
  public UnicodeString unicodeOriginalCalledPartyName;
  public int unicodeCallingPartyLocale;
  public int unicodeCalledPartyLocale;
  public int unicodeLastRedirectingPartyLocale;
  public int unicodeOriginalCalledPartyLocale;
  public PartyDNInfo callingPartyDNInfo;
  public PartyDNInfo calledPartyDNInfo;
  public PartyDNInfo originalCalledPartyDNInfo;
  public PartyDNInfo lastRedirectingPartyDNInfo;
  public String globalizedCallingParty;
  private static final Field[] serializableFields = calculateSerializableFields(CallGetInfoResponse.class);

  public CallGetInfoResponse() {
    super(73);
  }

  public CallGetInfoResponse(int sequenceNumber) {
    super(73, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
