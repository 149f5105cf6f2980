/*
 * Carries a full snapshot of one call on a line as public fields under the fixed code 49. The
 * snapshot covers call and leg IDs, state, the four parties with their several representations,
 * and conference, media, security and caller-address values. The long constructor copies each
 * argument into its field one to one, and the no-arg constructor leaves every field at its
 * default. The reflective field list for serialization is computed once at class initialization
 * and returned by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final
class ExistingCallEvent extends LineEvent
{
	/**
	 * Arguments are positional and many neighbours share a type, such as runs of String and
	 * boolean parameters. Swapping two of them still compiles and puts values in the wrong fields,
	 * so any caller must keep the order exactly in step.
	 */
	public ExistingCallEvent(int init_seq, int init_deviceID,
                             boolean init_lineHandleSpecified,
                             String init_deviceName,
                             int init_callCallManagerID,
                             int init_callLegID,
                             int init_globalCallManagerID,
                             int init_callID,
                             String init_callingParty,
                             String init_calledParty,
                             String init_originalCalledParty,
                             String init_lastRedirectingParty,
                             int init_state,
                             int init_origin,
                             byte[] init_userData,
                             int init_auxiliaryData,
                             int init_farEndpointCallManagerID,
                             int init_farEndpointType,
                             int init_reason,
                             int init_cause,
                             ParticipantInfo[] init_participantsInfo,
							 String init_callingPartyName,
							 String init_calledPartyName,
							 String init_originalCalledPartyName,
							 String init_lastRedirectingPartyName,
							 String init_callingPartyDeviceName,
							 ParticipantInfo init_controllerParticipant,
							 String init_mediaDeviceName,
							 int init_mediaResourceId,
							 boolean init_mediaTransmitActive,
							 boolean init_mediaReceiveActive,
							 boolean init_bRemoteInUse,
							 int init_parentCallManagerID,
							 int init_parentCallID,
							 boolean init_bPrivacy,
							 int init_callSelectStatus,
							 String init_unModifiedCallingParty,
							 String init_unModifiedCalledParty,
							 String init_unModifiedOriginalCalledParty,
							 String init_unModifiedLastRedirectingParty,
                             boolean init_callingPartyPi,
                             boolean init_callingPartyNamePi,
                             boolean init_calledPartyPi,
                             boolean init_calledPartyNamePi,
                             boolean init_originalCalledPartyPi,
                             boolean init_originalCalledPartyNamePi,
                             boolean init_lastRedirectingPartyPi,
                             boolean init_lastRedirectingPartyNamePi,
                             UnicodeString init_unicodeCallingPartyName,
                             UnicodeString init_unicodeCalledPartyName,
							 UnicodeString init_unicodeOriginalCalledPartyName,
                             UnicodeString init_unicodelastRedirectingPartyName,
                             int init_unicodeCallingPartyLocale,
							 int init_unicodeCalledPartyLocale,
							 int init_unicodeOriginalCalledPartyLocale,
							 int init_unicodeLastRedirectingPartyLocale,
                             PartyDNInfo init_callingPartyDNInfo,
                             PartyDNInfo init_calledPartyDNInfo,
                             PartyDNInfo init_originalCalledPartyDNInfo,
                             PartyDNInfo init_lastRedirectingPartyDNInfo,
                             boolean bHoldReversionDelivered,
                             String _localConferenceBridgeId,
                             String _localConferenceBridgeName,
                             boolean _bAdvanceAdhocConference,
                             int _ctiCallType,
                             int _callingPartyIpAddr,
                             int _overallCallSecurityStatus,
                             String farEndLineIdDN,
                             String farEndLineIdPartition,
                             boolean _callPresentable,
                             int _featurePriority,
                             String _globalizedCallingParty,
                             byte[] _callingPartyIpAddr_v6,
                             int _callingPartyIpAddressingMode,
                             boolean _consultSetupbyRollover
							 )

	{
		// The sequence number and device ID go to the superclass with the code 49; everything
		// after is plain field assignment.
		super(49, init_seq, init_deviceID);
		lineHandleSpecified   = init_lineHandleSpecified;
		deviceName            = init_deviceName;
		callCallManagerID     = init_callCallManagerID;
		callLegID             = init_callLegID;
		globalCallManagerID   = init_globalCallManagerID;
		callID                = init_callID;
		callingParty          = init_callingParty;
		calledParty           = init_calledParty;
		originalCalledParty   = init_originalCalledParty;
		lastRedirectingParty  = init_lastRedirectingParty;
		state                 = init_state;
		origin                = init_origin;
		// userData, participantsInfo and the other array or object arguments are stored by
		// reference, not copied, so the event shares them with the caller.
		userData              = init_userData;
		auxiliaryData         = init_auxiliaryData;
		farEndpointCallManagerID = init_farEndpointCallManagerID;
		farEndpointType       = init_farEndpointType;
		reason                = init_reason;
		cause                 = init_cause;
		participantsInfo      = init_participantsInfo;
		callingPartyName      = init_callingPartyName;
		calledPartyName       = init_calledPartyName;
		originalCalledPartyName = init_originalCalledPartyName;
		lastRedirectingPartyName = init_lastRedirectingPartyName;
		callingPartyDeviceName = init_callingPartyDeviceName;
		controllerParticipant = init_controllerParticipant;
		mediaDeviceName       = init_mediaDeviceName;
		mediaResourceId       = init_mediaResourceId;
		mediaTransmitActive   = init_mediaTransmitActive;
		mediaReceiveActive    = init_mediaReceiveActive;
		bRemoteInUse          = init_bRemoteInUse;
		parentCallManagerID   = init_parentCallManagerID;
		parentCallID          = init_parentCallID;
		bPrivacy              = init_bPrivacy;
        callSelectStatus      = init_callSelectStatus;
		unModifiedCallingParty = init_unModifiedCallingParty;
		unModifiedCalledParty  = init_unModifiedCalledParty;
		unModifiedOriginalCalledParty = init_unModifiedOriginalCalledParty;
		unModifiedLastRedirectingParty = init_unModifiedLastRedirectingParty;
		// The eight Pi booleans follow a fixed pattern: for each of the calling, called, original
		// called and last redirecting party, a number flag comes first and then a name flag.
		callingPartyPi        = init_callingPartyPi;
		callingPartyNamePi    = init_callingPartyNamePi;
		calledPartyPi         = init_calledPartyPi;
		calledPartyNamePi     = init_calledPartyNamePi;
		originalCalledPartyPi = init_originalCalledPartyPi;
		originalCalledPartyNamePi = init_originalCalledPartyNamePi;
		lastRedirectingPartyPi= init_lastRedirectingPartyPi;
		lastRedirectingPartyNamePi = init_lastRedirectingPartyNamePi;
        
        // The Unicode names, the locales and the PartyDNInfo objects below each list the parties
        // in the same order: calling, called, original called, last redirecting.
        unicodeCallingPartyName = init_unicodeCallingPartyName;
        unicodeCalledPartyName = init_unicodeCalledPartyName;
		unicodeOriginalCalledPartyName = init_unicodeOriginalCalledPartyName;
        unicodelastRedirectingPartyName = init_unicodelastRedirectingPartyName;
        
		unicodeCallingPartyLocale = init_unicodeCallingPartyLocale;
		unicodeCalledPartyLocale = init_unicodeCalledPartyLocale;
		unicodeOriginalCalledPartyLocale = init_unicodeOriginalCalledPartyLocale;
		unicodeLastRedirectingPartyLocale = init_unicodeLastRedirectingPartyLocale;

        callingPartyDNInfo = init_callingPartyDNInfo;
        calledPartyDNInfo = init_calledPartyDNInfo;
        originalCalledPartyDNInfo = init_originalCalledPartyDNInfo;
        lastRedirectingPartyDNInfo = init_lastRedirectingPartyDNInfo;
        
        // This parameter, farEndLineIdDN and farEndLineIdPartition share their field's name, so
        // the this. prefix is what reaches the field. Dropping it would assign the parameter to
        // itself and leave the field at its default.
        this.bHoldReversionDelivered = bHoldReversionDelivered;
        localConferenceBridgeId = _localConferenceBridgeId;
        localConferenceBridgeName = _localConferenceBridgeName;

        bAdvanceAdhocConference = _bAdvanceAdhocConference;
        ctiCallType = _ctiCallType;
        callingPartyIpAddr = _callingPartyIpAddr;
        overallCallSecurityStatus = _overallCallSecurityStatus;
        this.farEndLineIdDN = farEndLineIdDN;
        this.farEndLineIdPartition = farEndLineIdPartition;
        callPresentable = _callPresentable;
        featurePriority = _featurePriority;
        globalizedCallingParty = _globalizedCallingParty;
        // The byte-array address form is stored by reference next to the int form set above; both
        // are kept whatever value callingPartyIpAddressingMode has.
        callingPartyIpAddr_v6 = _callingPartyIpAddr_v6;
        callingPartyIpAddressingMode = _callingPartyIpAddressingMode;
        consultSetupbyRollover = _consultSetupbyRollover;
	}

	/**
	 * Leaves strings, arrays and objects null, ints 0 and booleans false, with only the code 49
	 * set in the superclass.
	 */
	public ExistingCallEvent() { super(49); }

	/**
	 * The field groups below follow the constructor's parameter order; being public, they can also
	 * be read or written directly without the constructor.
	 */
	public boolean lineHandleSpecified;
	public String deviceName;
	public int    callCallManagerID;
	public int    callLegID;
	public int    globalCallManagerID;
	public int    callID;
	/**
	 * These are the four party numbers, in the order reused by every later party group: calling,
	 * called, original called, last redirecting.
	 */
	public String callingParty;
	public String calledParty;
	public String originalCalledParty;
	public String lastRedirectingParty;
	public int    state;
	public int    origin;
	public byte[]   userData;
	public int      auxiliaryData;
	public int      farEndpointCallManagerID;
	public int      farEndpointType;
	public int      reason;
	public int    cause;
    /**
     * This array of participants is null unless passed in; controllerParticipant below is a
     * separate single entry.
     */
    public ParticipantInfo[] participantsInfo;
	public String callingPartyName;
	public String calledPartyName;
	public String originalCalledPartyName;
	public String lastRedirectingPartyName;
	public String callingPartyDeviceName;
    public ParticipantInfo controllerParticipant;
	public String   mediaDeviceName;
	public int      mediaResourceId;
	public boolean mediaTransmitActive;
	public boolean mediaReceiveActive;
	public boolean  bRemoteInUse;
	public int      parentCallManagerID;
	public int      parentCallID;
	public boolean  bPrivacy;
    public int     callSelectStatus;

	/**
	 * These are companion strings to the four party numbers above, in the same order, set from
	 * separate constructor arguments with no link enforced between them.
	 */
	public  String   unModifiedCallingParty;
	public  String   unModifiedCalledParty;
	public  String   unModifiedOriginalCalledParty;
	public  String   unModifiedLastRedirectingParty;	

	public boolean callingPartyPi;
	public boolean callingPartyNamePi;
	public boolean calledPartyPi;
	public boolean calledPartyNamePi;
	public boolean originalCalledPartyPi;
	public boolean originalCalledPartyNamePi;
	public boolean lastRedirectingPartyPi;
	public boolean lastRedirectingPartyNamePi;
    /**
     * The field name unicodelastRedirectingPartyName differs in case from its locale sibling
     * unicodeLastRedirectingPartyLocale, so each spelling must be matched exactly wherever these
     * fields are named.
     */
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public UnicodeString unicodeOriginalCalledPartyName;
    public UnicodeString unicodelastRedirectingPartyName;
    /**
     * These are int locale codes paired one to one with the four Unicode names above.
     */
    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    public int unicodeOriginalCalledPartyLocale;
    public int unicodeLastRedirectingPartyLocale;
    /**
     * These are per-party PartyDNInfo details in the same four-party order; all are null after the
     * no-arg constructor.
     */
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    public PartyDNInfo originalCalledPartyDNInfo;
    public PartyDNInfo lastRedirectingPartyDNInfo;
    
    /**
     * The fields from here on are set from the trailing constructor arguments, whose parameter
     * names mostly use an underscore prefix instead of init_.
     */
    public boolean  bHoldReversionDelivered;
    public String   localConferenceBridgeId;
    public String   localConferenceBridgeName;
    public boolean   bAdvanceAdhocConference;
    public int      ctiCallType;
    /**
     * This address is held as a single int; the byte-array form and callingPartyIpAddressingMode
     * follow further down.
     */
    public int      callingPartyIpAddr;
    public int      overallCallSecurityStatus;
    public String   farEndLineIdDN;
    public String   farEndLineIdPartition;
    public boolean  callPresentable;
    public int      featurePriority;
    public String   globalizedCallingParty;
    
    /**
     * This array is stored by reference and is null after the no-arg constructor.
     */
    public byte[]    callingPartyIpAddr_v6;
    public int      callingPartyIpAddressingMode;
    
    public boolean consultSetupbyRollover;
	
	static Class cachedClass;
	/**
	 * cachedClass is still null when this runs because it is declared above with no initializer,
	 * so the ternary takes its load branch during class initialization.
	 */
	private static final Field[] serializableFields =
		Message.calculateSerializableFields(ExistingCallEvent.cachedClass == null ?
		(ExistingCallEvent.cachedClass = ExistingCallEvent.loadClass("com.cisco.cti.protocol.ExistingCallEvent")) : ExistingCallEvent.cachedClass);

	/**
	 * Returns the same array on every call, shared by all ExistingCallEvent instances.
	 */
	final Field[] getSerializableFields()
	{
		return serializableFields;
	}

	/**
	 * Turns a failed lookup into NoClassDefFoundError carrying the original exception as cause,
	 * since a static initializer cannot throw the checked ClassNotFoundException.
	 */
	static final Class loadClass(String className)
	{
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
