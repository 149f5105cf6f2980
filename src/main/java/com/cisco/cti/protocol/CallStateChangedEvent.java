/*
 * Event message reporting a call's state together with full party details: int state, cause and
 * reason values, far-end endpoint data, a forwarding destination, party number and name strings
 * with unModified forms, eight Pi flags, UnicodeString names with locales, five PartyDNInfo
 * objects, calling-party IP data in int and byte array form, and a few status flags. Both
 * constructors pass 85 to CallEvent, and the long one copies every argument into the field of the
 * same name unchecked. Its Field array is built once from this class when the class is
 * initialized.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallStateChangedEvent extends CallEvent {
   public int state;
   public int cause;
   /**
    * A separate flag next to the far-end ID and type; the constructor stores all three as given,
    * so the ints keep whatever values were passed even when the flag is false.
    */
   public boolean farEndpointSpecified;
   public int farEndpointCallManagerID;
   public int farEndpointType;
   public String fwdDestinationAddress;
   public int reason;
   public String callingParty;
   public String callingPartyName;
   public String calledParty;
   public String calledPartyName;
   /**
    * Named originalParty here but originalCalledParty in CallPartyInfoChangedEvent, while the Pi,
    * Unicode, locale and PartyDNInfo fields below keep the originalCalled spelling; code copying
    * between the two events must map these names by hand.
    */
   public String originalParty;
   public String originalPartyName;
   public String lastRedirectingParty;
   public String lastRedirectingPartyName;
   public String callingPartyDeviceName;
   public String mediaDeviceName;
   public int mediaResourceId;
   public boolean bRemoteInUse;
   public boolean bPrivacy;
   public int callSelectStatus;
   public String unModifiedCallingParty;
   public String unModifiedCalledParty;
   public String unModifiedOriginalCalledParty;
   public String unModifiedLastRedirectingParty;
   /**
    * Same eight number-then-name flag pairs as in CallPartyInfoChangedEvent, in the same party
    * order.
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
   public UnicodeString unicodeOriginalCalledPartyName;
   /**
    * As in CallPartyInfoChangedEvent, this name keeps the lowercase l while its locale field does
    * not.
    */
   public UnicodeString unicodelastRedirectingPartyName;
   public int unicodeCallingPartyLocale;
   public int unicodeCalledPartyLocale;
   public int unicodeOriginalCalledPartyLocale;
   public int unicodeLastRedirectingPartyLocale;
   public PartyDNInfo callingPartyDNInfo;
   public PartyDNInfo calledPartyDNInfo;
   public PartyDNInfo originalCalledPartyDNInfo;
   public PartyDNInfo lastRedirectingPartyDNInfo;
   /**
    * Fifth PartyDNInfo, for the forwarding destination whose plain string is
    * fwdDestinationAddress; CallPartyInfoChangedEvent has no counterpart.
    */
   public PartyDNInfo fwdDestinationPartyDNInfo;
   /**
    * The calling party's IP data comes in two forms, this int and the byte array
    * callingPartyIpAddr_v6, with callingPartyIpAddressingMode beside them; all three are stored as
    * passed and nothing in this class picks one form.
    */
   public int callingPartyIpAddr;
   public int overallCallSecurityStatus;
   public String globalizedCallingParty;
   public byte[] callingPartyIpAddr_v6;
   public int callingPartyIpAddressingMode;
   public boolean bIsConsultSetupByRollover;
   private static final Field[] serializableFields;

   /**
    * Fixes 85 for CallEvent and leaves every field at its Java default, including a null
    * callingPartyIpAddr_v6.
    */
   public CallStateChangedEvent() {
      super(85);
   }

   /**
    * Four CallEvent header ints, then one argument per field in declaration order; many neighbours
    * share a type, so a swapped pair compiles and goes unnoticed.
    */
   public CallStateChangedEvent(int header1, int header2, int header3, int header4, int state, int cause, boolean farEndpointSpecified, int farEndpointCallManagerID, int farEndpointType, String fwdDestinationAddress, int reason, String callingParty, String callingPartyName, String calledParty, String calledPartyName, String originalParty, String originalPartyName, String lastRedirectingParty, String lastRedirectingPartyName, String callingPartyDeviceName, String mediaDeviceName, int mediaResourceId, boolean bRemoteInUse, boolean bPrivacy, int callSelectStatus, String unModifiedCallingParty, String unModifiedCalledParty, String unModifiedOriginalCalledParty, String unModifiedLastRedirectingParty, boolean callingPartyPi, boolean callingPartyNamePi, boolean calledPartyPi, boolean calledPartyNamePi, boolean originalCalledPartyPi, boolean originalCalledPartyNamePi, boolean lastRedirectingPartyPi, boolean lastRedirectingPartyNamePi, UnicodeString unicodeCallingPartyName, UnicodeString unicodeCalledPartyName, UnicodeString unicodeOriginalCalledPartyName, UnicodeString unicodelastRedirectingPartyName, int unicodeCallingPartyLocale, int unicodeCalledPartyLocale, int unicodeOriginalCalledPartyLocale, int unicodeLastRedirectingPartyLocale, PartyDNInfo callingPartyDNInfo, PartyDNInfo calledPartyDNInfo, PartyDNInfo originalCalledPartyDNInfo, PartyDNInfo lastRedirectingPartyDNInfo, PartyDNInfo fwdDestinationPartyDNInfo, int callingPartyIpAddr, int overallCallSecurityStatus, String globalizedCallingParty, byte[] callingPartyIpAddr_v6, int callingPartyIpAddressingMode, boolean bIsConsultSetupByRollover) {
      super(85, header1, header2, header3, header4);
      this.state = state;
      this.cause = cause;
      this.farEndpointSpecified = farEndpointSpecified;
      this.farEndpointCallManagerID = farEndpointCallManagerID;
      this.farEndpointType = farEndpointType;
      this.fwdDestinationAddress = fwdDestinationAddress;
      this.reason = reason;
      this.callingParty = callingParty;
      this.callingPartyName = callingPartyName;
      this.calledParty = calledParty;
      this.calledPartyName = calledPartyName;
      this.originalParty = originalParty;
      this.originalPartyName = originalPartyName;
      this.lastRedirectingParty = lastRedirectingParty;
      this.lastRedirectingPartyName = lastRedirectingPartyName;
      this.callingPartyDeviceName = callingPartyDeviceName;
      this.mediaDeviceName = mediaDeviceName;
      this.mediaResourceId = mediaResourceId;
      this.bRemoteInUse = bRemoteInUse;
      this.bPrivacy = bPrivacy;
      this.callSelectStatus = callSelectStatus;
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
      // Locales are assigned called before calling; each line sets its own field, so the order
      // changes nothing.
      this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
      this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
      this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
      this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;
      this.callingPartyDNInfo = callingPartyDNInfo;
      this.calledPartyDNInfo = calledPartyDNInfo;
      this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
      this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
      this.fwdDestinationPartyDNInfo = fwdDestinationPartyDNInfo;
      this.callingPartyIpAddr = callingPartyIpAddr;
      this.overallCallSecurityStatus = overallCallSecurityStatus;
      this.globalizedCallingParty = globalizedCallingParty;
      // Keeps the caller's array reference, so later writes to that array show through this field.
      this.callingPartyIpAddr_v6 = callingPartyIpAddr_v6;
      this.callingPartyIpAddressingMode = callingPartyIpAddressingMode;
      this.bIsConsultSetupByRollover = bIsConsultSetupByRollover;
   }

   /**
    * Hands back the one static array shared by every instance, not a copy.
    */
   final Field[] getSerializableFields() {
      return serializableFields;
   }

   static {
      // Evaluated once when the class is initialized.
      serializableFields = calculateSerializableFields(CallStateChangedEvent.class);
   }
}
