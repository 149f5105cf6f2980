/*
 * Carries the details of a newly reported call as a LineEvent with message ID 48, held entirely in
 * public fields. The list of fields to serialize is computed once, when the class initializes, by
 * calculateSerializableFields over this class, and every instance returns that same array. The
 * no-argument constructor leaves all fields at their defaults for Message.read to fill through
 * deserialize. The long constructor builds a populated event by copying each argument into the
 * field in the same position.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class NewCallEvent extends LineEvent {
  public boolean lineHandleSpecified;
  public String deviceName;
  public int callCallManagerID;
  public int callLegID;
  public int globalCallManagerID;
  public int callID;
  public String callingParty;
  public String calledParty;
  public String originalCalledParty;
  public int state;
  public int origin;
  /**
   * Stored by reference in the long constructor, so changes to the caller's array after
   * construction show up in the event.
   */
  public byte[] userData;
  public int auxiliaryData;
  public int farEndpointCallManagerID;
  public int farEndpointType;
  public int reason;
  public String callingPartyName;
  public String calledPartyName;
  public String originalPartyName;
  public String lastRedirectingParty;
  public String lastRedirectingPartyName;
  public String callingPartyDeviceName;
  public boolean bRemoteInUse;
  public int parentCallManagerID;
  public int parentCallID;
  public boolean bPrivacy;
  public String mediaDeviceName;
  public int mediaResourceId;
  public String unModifiedCallingParty;
  public String unModifiedCalledParty;
  public String unModifiedOriginalCalledParty;
  public String unModifiedLastRedirectingParty;
  /**
   * The eight flags ending in Pi are set from constructor parameters spelled with PI; they pair by
   * position in the argument list, not by exact name.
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
   * Each of these four UnicodeString names pairs with one of the int locale fields below, and each
   * is set from the matching constructor argument.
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
   * Four PartyDNInfo objects, one per party, stored by reference like the arrays.
   */
  public PartyDNInfo callingPartyDNInfo;
  public PartyDNInfo calledPartyDNInfo;
  public PartyDNInfo originalCalledPartyDNInfo;
  public PartyDNInfo lastRedirectingPartyDNInfo;
  public int ctiCallType;
  public int callingPartyIpAddr;
  public String farEndLineIdDN;
  public String farEndLineIdPartition;
  public boolean callPresentable;
  public int featurePriority;
  public String globalizedCallingParty;
  public byte[] callingPartyIpAddr_v6;
  public int callingPartyIpAddressingMode;
  public boolean bIsRolloverCall;
  // cached class reference used to compute the serializable fields
  static Class cachedClass;
  /**
   * Runs once during class initialization; because cachedClass is still null at that point,
   * loadClass supplies the Class object.
   */
  private static final Field[] serializableFields =
    calculateSerializableFields((cachedClass == null ? (cachedClass = loadClass("com.cisco.cti.protocol.NewCallEvent")) : cachedClass));

  /**
   * Used when Message.read instantiates this class from the ID table; a written event reads back
   * as NewCallEvent only if CLASS_TABLE maps 48 to this class.
   */
  public NewCallEvent() {
    super(48);
  }

  /**
   * Returns the shared static array itself, so a caller that changed its entries would change
   * serialization for every instance.
   */
  final Field[] getSerializableFields() {
    return serializableFields;
  }

	/**
	 * Takes 64 parameters: providerID and lineInt for the superclass, then one per field in
	 * declaration order; many neighbouring parameters share a type, so callers must match
	 * positions carefully.
	 */
	public NewCallEvent(
		int providerID,
		int lineInt,
		boolean lineHandleSpecified,
		String deviceName,
		int callCallManagerID,
		int callLegID,
		int globalCallManagerID,
		int callID,
		String callingParty,
		String calledParty,
		String originalCalledParty,
		int state,
		int origin,
		byte[] userData,
		int auxiliaryData,
		int farEndpointCallManagerID,
		int farEndpointType,
		int reason,
		String callingPartyName,
		String calledPartyName,
		String originalPartyName,
		String lastRedirectingParty,
		String lastRedirectingPartyName,
		String callingPartyDeviceName,
		boolean bRemoteInUse,
		int parentCallManagerID,
		int parentCallID,
		boolean bPrivacy,
		String mediaDeviceName,
		int mediaResourceId,
		String unModifiedCallingParty,
		String unModifiedCalledParty,
		String unModifiedOriginalCalledParty,
		String unModifiedLastRedirectingParty,
		boolean callingPartyPi,
		boolean callingPartyNamePI,
		boolean calledPartyPi,
		boolean calledPartyNamePI,
		boolean originalCalledPartyPi,
		boolean originalCalledPartyNamePI,
		boolean lastRedirectingPartyPi,
		boolean lastRedirectingPartyNamePI,
		UnicodeString unicodeCallingPartyName,
		UnicodeString unicodeCalledPartyName,
		UnicodeString unicodeOriginalCalledPartyName,
		UnicodeString unicodelastRedirectingPartyName,
		int unicodeCallingPartyLocale,
		int unicodeCalledPartyLocale,
		int unicodeOriginalCalledPartyLocale,
		int unicodeLastRedirectingPartyLocale,
		PartyDNInfo callingPartyDNInfo,
		PartyDNInfo calledPartyDNInfo,
		PartyDNInfo originalCalledPartyDNInfo,
		PartyDNInfo lastRedirectingPartyDNInfo,
		int ctiCallType,
		int callingPartyIpAddr,
		String farEndLineIdDN,
		String farEndLineIdPartition,
		boolean callPresentable,
		int featurePriority,
		String globalizedCallingParty,

		// IPv6 addressing
		byte[]	callingPartyIpAddr_v6,
		int	callingPartyIpAddressingMode,
		boolean bIsRolloverCall	)
		{
	     // Same ID 48 as the no-argument constructor; providerID and lineInt go to LineEvent.
	     super(48, providerID, lineInt);

		this.lineHandleSpecified = lineHandleSpecified;
		this.deviceName = deviceName;
		this.callCallManagerID = callCallManagerID;
		this.callLegID = callLegID;
		this.globalCallManagerID = globalCallManagerID;
		this.callID = callID;
		this.callingParty = callingParty;
		this.calledParty = calledParty;
		this.originalCalledParty = originalCalledParty;
		this.state = state;
		this.origin = origin;
		this.userData = userData;
		this.auxiliaryData = auxiliaryData;
		this.farEndpointCallManagerID = farEndpointCallManagerID;
		this.farEndpointType = farEndpointType;
		this.reason = reason;
		this.callingPartyName = callingPartyName;
		this.calledPartyName = calledPartyName;
		this.originalPartyName = originalPartyName;
		this.lastRedirectingParty = lastRedirectingParty;
		this.lastRedirectingPartyName = lastRedirectingPartyName;
		this.callingPartyDeviceName = callingPartyDeviceName;
		this.bRemoteInUse = bRemoteInUse;
		this.parentCallManagerID = parentCallManagerID;
		this.parentCallID = parentCallID;
		this.bPrivacy = bPrivacy;
		this.mediaDeviceName = mediaDeviceName;
		this.mediaResourceId = mediaResourceId;
		this.unModifiedCallingParty = unModifiedCallingParty;
		this.unModifiedCalledParty = unModifiedCalledParty;
		this.unModifiedOriginalCalledParty = unModifiedOriginalCalledParty;
		this.unModifiedLastRedirectingParty = unModifiedLastRedirectingParty;
		this.callingPartyPi = callingPartyPi;
		// Parameter callingPartyNamePI feeds field callingPartyNamePi; the two spellings differ
		// only in case.
		this.callingPartyNamePi = callingPartyNamePI;
		this.calledPartyPi = calledPartyPi;
		this.calledPartyNamePi = calledPartyNamePI;
		this.originalCalledPartyPi = originalCalledPartyPi;
		this.originalCalledPartyNamePi = originalCalledPartyNamePI;
		this.lastRedirectingPartyPi = lastRedirectingPartyPi;
		this.lastRedirectingPartyNamePi = lastRedirectingPartyNamePI;
		this.unicodeCallingPartyName = unicodeCallingPartyName;
		this.unicodeCalledPartyName = unicodeCalledPartyName;
		this.unicodeOriginalCalledPartyName = unicodeOriginalCalledPartyName;
		this.unicodelastRedirectingPartyName = unicodelastRedirectingPartyName;
		this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
		this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
		this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
		this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;
		this.callingPartyDNInfo = callingPartyDNInfo;
		this.calledPartyDNInfo = calledPartyDNInfo;
		this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
		this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
		this.ctiCallType = ctiCallType;
		this.callingPartyIpAddr = callingPartyIpAddr;
		this.farEndLineIdDN = farEndLineIdDN;
		this.farEndLineIdPartition = farEndLineIdPartition;
		this.callPresentable = callPresentable;
		this.featurePriority = featurePriority;
		this.globalizedCallingParty = globalizedCallingParty;

		// The same by-reference rule as for userData applies to the IPv6 address bytes.
		this.callingPartyIpAddr_v6	= callingPartyIpAddr_v6;
		this.callingPartyIpAddressingMode = callingPartyIpAddressingMode;

		this.bIsRolloverCall = bIsRolloverCall;
		}

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
   * original as cause, so it can be called from a static field initializer; a failure there stops
   * the class from initializing.
   */
  static final Class loadClass(String className) {
	try
	{
	return Class.forName(className);
	}
    catch (ClassNotFoundException e)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }	
  }

}
