/*
 * Event message describing the parties on a call: for the calling, called, original called and
 * last redirecting party it holds number and name strings, unModified forms, eight Pi flags,
 * UnicodeString names with int locales and PartyDNInfo objects, plus far-end, reason and privacy
 * values. Both constructors pass 108 to CallEvent, and the long one copies each argument into the
 * public field of the same name with no checks. The Field array that getSerializableFields returns
 * is built once, when the class is initialized, from this class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class CallPartyInfoChangedEvent extends CallEvent {
   /**
    * Set independently of callingParty and callingPartyName; nothing in this class checks that the
    * flag agrees with them, and calledPartyChanged below works the same way.
    */
   public boolean callingPartyChanged;
   public String callingParty;
   public String callingPartyName;
   public boolean calledPartyChanged;
   public String calledParty;
   public String calledPartyName;
   public String originalCalledParty;
   public String originalCalledPartyName;
   public String lastRedirectingParty;
   public String lastRedirectingPartyName;
   public int farEndPointType;
   public int reason;
   public boolean bRemoteInUse;
   public boolean bPrivacy;
   /**
    * Four unModified strings, one per party, held alongside the plain party strings above; the
    * constructor stores both sets as given, so they may hold the same or different values.
    */
   public String unModifiedCallingParty;
   public String unModifiedCalledParty;
   public String unModifiedOriginalCalledParty;
   public String unModifiedLastRedirectingParty;
   /**
    * Eight flags in fixed pairs, number then name, for the calling, called, original called and
    * last redirecting party, in that order.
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
    * The fourth name keeps the lowercase l in unicodelastRedirectingPartyName while its locale
    * field uses LastRedirecting; code referring to these fields must use each spelling as it
    * stands.
    */
   public UnicodeString unicodeCallingPartyName;
   public UnicodeString unicodeCalledPartyName;
   public UnicodeString unicodeOriginalCalledPartyName;
   public UnicodeString unicodelastRedirectingPartyName;
   public int unicodeCallingPartyLocale;
   public int unicodeCalledPartyLocale;
   public int unicodeOriginalCalledPartyLocale;
   public int unicodeLastRedirectingPartyLocale;
   public PartyDNInfo callingPartyDNInfo;
   public PartyDNInfo calledPartyDNInfo;
   public PartyDNInfo originalCalledPartyDNInfo;
   public PartyDNInfo lastRedirectingPartyDNInfo;
   public String farEndLineIdDN;
   public String farEndLineIdPartition;
   public String globalizedCallingParty;
   /**
    * Shared by all instances; assigned in the static block below and returned by
    * getSerializableFields.
    */
   private static final Field[] serializableFields;

   /**
    * Leaves every field at its Java default (null, false or 0) and only fixes the value 108 passed
    * to CallEvent.
    */
   public CallPartyInfoChangedEvent() {
      super(108);
   }

   /**
    * Takes four header ints for CallEvent, then one argument per field in declaration order;
    * neighbouring arguments often share a type, so a swapped pair still compiles.
    */
   public CallPartyInfoChangedEvent(int header1, int header2, int header3, int header4, boolean callingPartyChanged, String callingParty, String callingPartyName, boolean calledPartyChanged, String calledParty, String calledPartyName, String originalCalledParty, String originalCalledPartyName, String lastRedirectingParty, String lastRedirectingPartyName, int farEndPointType, int reason, boolean bRemoteInUse, boolean bPrivacy, String unModifiedCallingParty, String unModifiedCalledParty, String unModifiedOriginalCalledParty, String unModifiedLastRedirectingParty, boolean callingPartyPi, boolean callingPartyNamePi, boolean calledPartyPi, boolean calledPartyNamePi, boolean originalCalledPartyPi, boolean originalCalledPartyNamePi, boolean lastRedirectingPartyPi, boolean lastRedirectingPartyNamePi, UnicodeString unicodeCallingPartyName, UnicodeString unicodeCalledPartyName, UnicodeString unicodeOriginalCalledPartyName, UnicodeString unicodelastRedirectingPartyName, int unicodeCallingPartyLocale, int unicodeCalledPartyLocale, int unicodeOriginalCalledPartyLocale, int unicodeLastRedirectingPartyLocale, PartyDNInfo callingPartyDNInfo, PartyDNInfo calledPartyDNInfo, PartyDNInfo originalCalledPartyDNInfo, PartyDNInfo lastRedirectingPartyDNInfo, String farEndLineIdDN, String farEndLineIdPartition, String globalizedCallingParty) {
      super(108, header1, header2, header3, header4);
      this.callingPartyChanged = callingPartyChanged;
      this.callingParty = callingParty;
      this.callingPartyName = callingPartyName;
      this.calledPartyChanged = calledPartyChanged;
      this.calledParty = calledParty;
      this.calledPartyName = calledPartyName;
      this.originalCalledParty = originalCalledParty;
      this.originalCalledPartyName = originalCalledPartyName;
      this.lastRedirectingParty = lastRedirectingParty;
      this.lastRedirectingPartyName = lastRedirectingPartyName;
      this.farEndPointType = farEndPointType;
      this.reason = reason;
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
      // The called locale is assigned before the calling locale, unlike the declaration order;
      // each line sets a different field, so the order has no effect.
      this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
      this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
      this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
      this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;
      this.callingPartyDNInfo = callingPartyDNInfo;
      this.calledPartyDNInfo = calledPartyDNInfo;
      this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
      this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
      this.farEndLineIdDN = farEndLineIdDN;
      this.farEndLineIdPartition = farEndLineIdPartition;
      this.globalizedCallingParty = globalizedCallingParty;
   }

   /**
    * Returns the one cached array, not a copy. The class is not final but this method is, so a
    * subclass would return this class's array.
    */
   final Field[] getSerializableFields() {
      return serializableFields;
   }

   static {
      // Runs once during class initialization, before any instance can call getSerializableFields.
      serializableFields = calculateSerializableFields(CallPartyInfoChangedEvent.class);
   }
}
