/*
 * Call event, type code 88, that holds a new pair of global call identifiers,
 * newGlobalCallManagerID and newGlobalCallID, beside a reason and the calling, called, original
 * and last-redirecting parties. Each party has a number, a name, presentation flags, a Unicode
 * name with locale and DN info. The no-argument constructor leaves every field at its Java default
 * for later assignment. The full constructor passes the identifying values up to CallEvent and
 * copies the rest into fields of the same name. Serialization reads the fields through the static
 * list returned by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GlobalCallHandleChangedEvent extends CallEvent {
  /**
   * With newGlobalCallID, this sits beside the globalCallManagerID and globalCallID values that
   * the full constructor hands to CallEvent; this class declares no fields of its own for those
   * two older values.
   */
  public int newGlobalCallManagerID;
  public int newGlobalCallID;
  public int reason;
  public String callingParty;
  public String callingPartyName;
  public String calledParty;
  public String calledPartyName;
  public String originalParty;
  public String originalPartyName;
  public String lastRedirectingParty;
  public String lastRedirectingPartyName;
  public boolean bRemoteInUse;
  public boolean bPrivacy;
  /**
   * The unModified* fields are assigned separately from callingParty, calledParty and the rest,
   * and nothing here derives one set from the other, so both must be supplied.
   */
  public String unModifiedCallingParty;
  public String unModifiedCalledParty;
  public String unModifiedOriginalCalledParty;
  public String unModifiedLastRedirectingParty;
  /**
   * Each ...Pi flag follows the stem of a party or name field, e.g. callingPartyNamePi beside
   * callingPartyName; the class stores them with no check against those fields.
   */
  public boolean callingPartyPi;
  public boolean callingPartyNamePi;
  public boolean calledPartyPi;
  public boolean calledPartyNamePi;
  public boolean originalCalledPartyPi;
  public boolean originalCalledPartyNamePi;
  public boolean lastRedirectingPartyPi;
  public boolean lastRedirectingPartyNamePi;
  /**
   * Kept apart from the plain String names, each with its own int locale field below. The last of
   * these is spelled unicodelastRedirectingPartyName, and code that refers to it must use that
   * exact spelling.
   */
  public UnicodeString unicodeCallingPartyName;
  public UnicodeString unicodeCalledPartyName;
  public UnicodeString unicodeOriginalCalledPartyName;
  public UnicodeString unicodelastRedirectingPartyName;
  public int unicodeCallingPartyLocale;
  public int unicodeCalledPartyLocale;
  public int unicodeOriginalCalledPartyLocale;
  public int unicodeLastRedirectingPartyLocale;
  /**
   * Stored as the references passed in, not copies; they stay null under the no-argument
   * constructor.
   */
  public PartyDNInfo callingPartyDNInfo;
  public PartyDNInfo calledPartyDNInfo;
  public PartyDNInfo originalCalledPartyDNInfo;
  public PartyDNInfo lastRedirectingPartyDNInfo;
  public String globalizedCallingParty;
  /**
   * Built once at class initialization from this class and shared by every instance.
   */
  private static final Field[] serializableFields = calculateSerializableFields(GlobalCallHandleChangedEvent.class);

  /**
   * Only the type code 88 is set here; every declared field stays 0, false or null until assigned.
   */
  public GlobalCallHandleChangedEvent() {
    super(88);
  }

  /**
   * Takes 42 positional arguments, many of them String or boolean, so two swapped arguments of the
   * same type still compile; match call sites by parameter name.
   */
  public GlobalCallHandleChangedEvent(int invokeID, int deviceID, int globalCallManagerID, int globalCallID, int newGlobalCallManagerID, int newGlobalCallID, int reason, String callingParty, String callingPartyName, String calledParty, String calledPartyName, String originalParty, String originalPartyName, String lastRedirectingParty, String lastRedirectingPartyName, boolean bRemoteInUse, boolean bPrivacy, String unModifiedCallingParty, String unModifiedCalledParty, String unModifiedOriginalCalledParty, String unModifiedLastRedirectingParty, boolean callingPartyPi, boolean callingPartyNamePi, boolean calledPartyPi, boolean calledPartyNamePi, boolean originalCalledPartyPi, boolean originalCalledPartyNamePi, boolean lastRedirectingPartyPi, boolean lastRedirectingPartyNamePi, UnicodeString unicodeCallingPartyName, UnicodeString unicodeCalledPartyName, UnicodeString unicodeOriginalCalledPartyName, UnicodeString unicodelastRedirectingPartyName, int unicodeCallingPartyLocale, int unicodeCalledPartyLocale, int unicodeOriginalCalledPartyLocale, int unicodeLastRedirectingPartyLocale, PartyDNInfo callingPartyDNInfo, PartyDNInfo calledPartyDNInfo, PartyDNInfo originalCalledPartyDNInfo, PartyDNInfo lastRedirectingPartyDNInfo, String globalizedCallingParty) {
    // invokeID, deviceID and the old global identifiers go to CallEvent with type code 88, which
    // must stay equal to the value in the no-argument constructor.
    super(88, invokeID, deviceID, globalCallManagerID, globalCallID);
    this.newGlobalCallManagerID = newGlobalCallManagerID;
    this.newGlobalCallID = newGlobalCallID;
    this.reason = reason;
    this.callingParty = callingParty;
    this.callingPartyName = callingPartyName;
    this.calledParty = calledParty;
    this.calledPartyName = calledPartyName;
    this.originalParty = originalParty;
    this.originalPartyName = originalPartyName;
    this.lastRedirectingParty = lastRedirectingParty;
    this.lastRedirectingPartyName = lastRedirectingPartyName;
    this.bRemoteInUse = bRemoteInUse;
    this.bPrivacy = bPrivacy;
    this.unModifiedCallingParty = unModifiedCallingParty;
    this.unModifiedCalledParty = unModifiedCalledParty;
    this.unModifiedOriginalCalledParty = unModifiedOriginalCalledParty;
    this.unModifiedLastRedirectingParty = unModifiedLastRedirectingParty;
    this.callingPartyPi = callingPartyPi;
    this.callingPartyNamePi = callingPartyNamePi;
    this.calledPartyPi = calledPartyPi;
    this.calledPartyNamePi = calledPartyNamePi;
    this.originalCalledPartyPi = originalCalledPartyPi;
    this.originalCalledPartyNamePi = originalCalledPartyNamePi;
    this.lastRedirectingPartyPi = lastRedirectingPartyPi;
    this.lastRedirectingPartyNamePi = lastRedirectingPartyNamePi;
    this.unicodeCallingPartyName = unicodeCallingPartyName;
    this.unicodeCalledPartyName = unicodeCalledPartyName;
    this.unicodeOriginalCalledPartyName = unicodeOriginalCalledPartyName;
    this.unicodelastRedirectingPartyName = unicodelastRedirectingPartyName;
    // The called locale is assigned before the calling locale; the order has no effect because
    // each goes to its own field.
    this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
    this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
    this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
    this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;
    this.callingPartyDNInfo = callingPartyDNInfo;
    this.calledPartyDNInfo = calledPartyDNInfo;
    this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
    this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
    this.globalizedCallingParty = globalizedCallingParty;
  }

  /**
   * Returns the shared static array itself, so changing its contents would affect serialization of
   * every instance.
   */
  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
