package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.CCNSipUrl;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.protocol.CallGetInfoResponse;
import com.cisco.cti.protocol.CallPartyInfoChangedEvent;
import com.cisco.cti.protocol.CallPresentEvent;
import com.cisco.cti.protocol.CallPrivacyChangedEvent;
import com.cisco.cti.protocol.CallSelectChangedEvent;
import com.cisco.cti.protocol.CallStateChangedEvent;
import com.cisco.cti.protocol.ExistingCallEvent;
import com.cisco.cti.protocol.GlobalCallHandleChangedEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.PartyDNInfo;
import com.cisco.cti.util.Endian;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Snapshot of one call's party data, kept as public fields and refreshed in place by the
 * updateCallInfo overloads. Every CCNPartyDnInfo field is rebuilt from its raw PartyDNInfo only by
 * the constructors, the state-changed update, the global-handle update and the party-info update.
 * The privacy and select updates replace the raw PartyDNInfo without rebuilding, so the two can
 * differ until one of those rebuilding paths runs.
 */
public class CallInfo implements ICCNCallInfo
{
    /**
     * Constructor
     *
     * Info from a callGetInfo
     *
     * @param event The CallGetInfoResponse of CallInfo
     * @param call The ICCNCall
     */
    public CallInfo(CallGetInfoResponse event,ICCNCall call)
    {
        // Built from a get-info response. Unlike the event constructors, this one reads activeTone
        // and takes callSelectStatus from the call. It leaves the trace module, the IP addresses,
        // the far-end line ID, the prefix code and both rollover flags at their defaults.
        this.call = call;

        deviceName = event.deviceName;

        originalParty	    = event.originalParty;
        originalPartyName   = event.originalPartyName;
        callingParty	    = event.callingParty;
        callingPartyName    = event.callingPartyName;
        calledParty	        = event.calledParty;
        calledPartyName     = event.calledPartyName;
        lastRedirectingParty = event.lastRedirectingParty;
        lastRedirectingPartyName = event.lastRedirectingPartyName;

        reason			        = event.reason;
        origin			        = event.origin;
        activeTone              = event.activeTone;
        bPrivacy                = event.bPrivacy;
        bRemoteInUse            = event.bRemoteInUse;
        // The select status comes from the call object, not the response, so it reflects whatever
        // the call holds at construction time.
        callSelectStatus        = call.getCallSelectStatus();
        unModifiedCallingParty  = event.unModifiedCallingParty;
        unModifiedCalledParty   = event.unModifiedCalledParty;
        unModifiedOriginalCalledParty   = event.unModifiedOriginalCalledParty;
        unModifiedLastRedirectingParty  = event.unModifiedLastRedirectingParty;
        callingPartyPi                  = event.callingPartyPi;
        callingPartyNamePi              = event.callingPartyNamePi;
        calledPartyPi                   = event.calledPartyPi;
        calledPartyNamePi               = event.calledPartyNamePi;
        originalCalledPartyPi           = event.originalCalledPartyPi;
        originalCalledPartyNamePi       = event.originalCalledPartyNamePi;
        lastRedirectingPartyPi          = event.lastRedirectingPartyPi;
        lastRedirectingPartyNamePi      = event.lastRedirectingPartyNamePi;

        // Each unicode name is read through a nested object, so every one of these event members
        // must be non-null or the constructor throws before any DN info is built.
        unicodeUnModifiedCallingPartyName   = event.unicodeCallingPartyName.unicodedisplayName;
        unicodeUnModifiedCalledPartyName    = event.unicodeCalledPartyName.unicodedisplayName;
        unicodeUnModifiedlastRedirectingPartyName = event.unicodelastRedirectingPartyName.unicodedisplayName;
        unicodeUnModifiedOriginalCalledPartyName = event.unicodeOriginalCalledPartyName.unicodedisplayName;
        unicodeCalledPartyLocale            = event.unicodeCalledPartyLocale;
        unicodeCallingPartyLocale           = event.unicodeCallingPartyLocale;
        unicodeLastRedirectingPartyLocale   = event.unicodeLastRedirectingPartyLocale;
        unicodeOriginalCalledPartyLocale    = event.unicodeOriginalCalledPartyLocale;

        callingPartyDNInfo = event.callingPartyDNInfo;
        calledPartyDNInfo  = event.calledPartyDNInfo;
        originalCalledPartyDNInfo  = event.originalCalledPartyDNInfo;
        lastRedirectingPartyDNInfo = event.lastRedirectingPartyDNInfo;
        globalizedCallingParty = event.globalizedCallingParty;
        // The wrapper is built from both the current and the unmodified SIP URL, field by field.
        // Every PartyDNInfo here, and both of its sipUrl members, must be non-null.
        ccnCallingPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(callingPartyDNInfo.sipUrl.user,
        														 callingPartyDNInfo.sipUrl.host, 
        														 callingPartyDNInfo.sipUrl.port, 
        														 callingPartyDNInfo.sipUrl.transportTye, 
        														 callingPartyDNInfo.sipUrl.urlType),
        											new CCNSipUrl (callingPartyDNInfo.unModifiedsipUrl.user,   
        														  callingPartyDNInfo.unModifiedsipUrl.host, 
        														  callingPartyDNInfo.unModifiedsipUrl.port, 
        														  callingPartyDNInfo.unModifiedsipUrl.transportTye, 
        														  callingPartyDNInfo.unModifiedsipUrl.urlType),
        											callingPartyDNInfo.partition, 
        											callingPartyDNInfo.voiceMailbox, 
        											callingPartyDNInfo.numberType);

        // Same conversion as for the calling party, applied to the called party's DN info.
        ccnCalledPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(calledPartyDNInfo.sipUrl.user, 
        														 calledPartyDNInfo.sipUrl.host, 
        														 calledPartyDNInfo.sipUrl.port,
        														 calledPartyDNInfo.sipUrl.transportTye,
        														 calledPartyDNInfo.sipUrl.urlType),
        											new CCNSipUrl (calledPartyDNInfo.unModifiedsipUrl.user, 
        														   calledPartyDNInfo.unModifiedsipUrl.host, 
        														   calledPartyDNInfo.unModifiedsipUrl.port,
        														   calledPartyDNInfo.unModifiedsipUrl.transportTye,
        														   calledPartyDNInfo.unModifiedsipUrl.urlType),
        											calledPartyDNInfo.partition, 
        											calledPartyDNInfo.voiceMailbox, 
        											calledPartyDNInfo.numberType);
        
        // Same conversion, applied to the last redirecting party.
        ccnLastRedirectingPartyDnInfo =   new CCNPartyDnInfo(new CCNSipUrl(lastRedirectingPartyDNInfo.sipUrl.user,
        																    lastRedirectingPartyDNInfo.sipUrl.host, 
        																    lastRedirectingPartyDNInfo.sipUrl.port,
        																    lastRedirectingPartyDNInfo.sipUrl.transportTye,
        																    lastRedirectingPartyDNInfo.sipUrl.urlType),
        														   new CCNSipUrl(lastRedirectingPartyDNInfo.unModifiedsipUrl.user,
        														   				 lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
        														   				 lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
        														   				 lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
        														   				 lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType),
        														   lastRedirectingPartyDNInfo.partition, 
        														   lastRedirectingPartyDNInfo.voiceMailbox, 
        														   lastRedirectingPartyDNInfo.numberType);
        
        // Same conversion, applied to the original called party. No forwarded-destination wrapper
        // is made here, so getfwdDestinationPartyDnInfo stays null for an object built this way.
        ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(originalCalledPartyDNInfo.sipUrl.user,
        																 originalCalledPartyDNInfo.sipUrl.host,
        																 originalCalledPartyDNInfo.sipUrl.port,
        																 originalCalledPartyDNInfo.sipUrl.transportTye,
        																 originalCalledPartyDNInfo.sipUrl.urlType),
        														 new CCNSipUrl(originalCalledPartyDNInfo.unModifiedsipUrl.user,
        																 	   originalCalledPartyDNInfo.unModifiedsipUrl.host,
        																 	   originalCalledPartyDNInfo.unModifiedsipUrl.port,
        																 	   originalCalledPartyDNInfo.unModifiedsipUrl.transportTye,
        																 	   originalCalledPartyDNInfo.unModifiedsipUrl.urlType),
        														 originalCalledPartyDNInfo.partition, 
        														 originalCalledPartyDNInfo.voiceMailbox, 
        														 originalCalledPartyDNInfo.numberType);
    }

    /**
     * Constructor
     *
     * new call
     *
     * @param event The newCallEvent of Call
     * @param call The ICCNCall
     */
    CallInfo(NewCallEvent event,ICCNCall call,Provider primaryProvider)
    {
        // Built from a new-call event. This is the only path that sets isRolloverCall;
        // consultSetupbyRollover stays false unless a later state-changed update sets it.
        this.call = call;

        deviceName = event.deviceName;

        // The event's original called party fills originalParty.
        originalParty	    = event.originalCalledParty;
        originalPartyName   = event.originalPartyName;
        callingParty	    = event.callingParty;
        callingPartyName    = event.callingPartyName;
        calledParty	        = event.calledParty;
        calledPartyName     = event.calledPartyName;
        lastRedirectingParty = event.lastRedirectingParty;
        lastRedirectingPartyName = event.lastRedirectingPartyName;
        callingPartyDeviceName = event.callingPartyDeviceName;

        reason			    = event.reason;
        origin			    = event.origin;
        bPrivacy		    = event.bPrivacy;
        bRemoteInUse	    = event.bRemoteInUse;
        callSelectStatus    = call.getCallSelectStatus();

        unModifiedCallingParty	= event.unModifiedCallingParty;
        unModifiedCalledParty	= event.unModifiedCalledParty;
        unModifiedOriginalCalledParty   = event.unModifiedOriginalCalledParty;
        unModifiedLastRedirectingParty  = event.unModifiedLastRedirectingParty;
        callingPartyPi                  = event.callingPartyPi;
        callingPartyNamePi              = event.callingPartyNamePi;
        calledPartyPi                   = event.calledPartyPi;
        calledPartyNamePi               = event.calledPartyNamePi;
        originalCalledPartyPi           = event.originalCalledPartyPi;
        originalCalledPartyNamePi       = event.originalCalledPartyNamePi;
        lastRedirectingPartyPi          = event.lastRedirectingPartyPi;
        lastRedirectingPartyNamePi      = event.lastRedirectingPartyNamePi;

        unicodeUnModifiedCallingPartyName   = event.unicodeCallingPartyName.unicodedisplayName;
        unicodeUnModifiedCalledPartyName    = event.unicodeCalledPartyName.unicodedisplayName;
        unicodeUnModifiedlastRedirectingPartyName = event.unicodelastRedirectingPartyName.unicodedisplayName;
        unicodeUnModifiedOriginalCalledPartyName = event.unicodeOriginalCalledPartyName.unicodedisplayName;
        unicodeCalledPartyLocale            = event.unicodeCalledPartyLocale;
        unicodeCallingPartyLocale           = event.unicodeCallingPartyLocale;
        unicodeLastRedirectingPartyLocale   = event.unicodeLastRedirectingPartyLocale;
        unicodeOriginalCalledPartyLocale    = event.unicodeOriginalCalledPartyLocale;

        callingPartyDNInfo = event.callingPartyDNInfo;
        calledPartyDNInfo  = event.calledPartyDNInfo;
        originalCalledPartyDNInfo  = event.originalCalledPartyDNInfo;
        lastRedirectingPartyDNInfo = event.lastRedirectingPartyDNInfo;
        globalizedCallingParty     = event.globalizedCallingParty;
        // The provider's trace module is stored in this field and used only to write debug traces
        // when an address conversion fails. Only the two constructors that take a Provider assign
        // it.
        traceModule = primaryProvider.getTraceModule();

        // addressing mode: 0 = IPv4, 1 = IPv6, 2 = both
        if (event.callingPartyIpAddressingMode == 0 ||event.callingPartyIpAddressingMode == 2)
        {
            // Mode 0 or 2 carries an IPv4 address packed in an int. Its four bytes are written
            // into b through Endian.toSwappedArray before conversion.
            byte[] b = new byte[4];
            Endian.toSwappedArray(event.callingPartyIpAddr,b,0);

            try
            {
                // getByAddress throws only for an array whose length is neither 4 nor 16, so with
                // this four-byte array the catch below is not reached.
                callingPartyIpAddr = InetAddress.getByAddress(b);
            }
            catch (UnknownHostException e)
            {
            	// A failed conversion leaves the field null and is traced only when misc debug
            	// tracing is on; construction carries on either way.
            	if (traceModule.miscDebugTraceEnabled())
				{
				traceModule.miscDebugTrace(this + " UnknownHostException:" + b + " " + e);
				}
            }

        }
        // Mode 1 or 2 carries an IPv6 address as raw bytes. Mode 2 fills both fields. Any value
        // other than 0, 1 or 2 fills neither, and both getters then return null.
        if (event.callingPartyIpAddressingMode == 1 ||event.callingPartyIpAddressingMode == 2)
        {

            try
            {
                // The byte array is passed as is. A length of 16 gives an IPv6 address, a length
                // of 4 gives an IPv4 address, and any other length goes to the catch.
                callingPartyIpAddr_v6 = InetAddress.getByAddress(event.callingPartyIpAddr_v6);
            }
            catch (UnknownHostException e)
            {

            	if (traceModule.miscDebugTraceEnabled())
				{
            		traceModule.miscDebugTrace(this + " UnknownHostException_v6:" + event.callingPartyIpAddr_v6 + " " + e);
				}
            }
        }

        // Wrappers are rebuilt from the DN info fields just assigned above, so those fields must
        // be set first.
        ccnCallingPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(callingPartyDNInfo.sipUrl.user, 
        												  		 callingPartyDNInfo.sipUrl.host, 
        												  		 callingPartyDNInfo.sipUrl.port,
        												  		 callingPartyDNInfo.sipUrl.transportTye,
        												  		 callingPartyDNInfo.sipUrl.urlType),
        												 new CCNSipUrl(callingPartyDNInfo.unModifiedsipUrl.user,   
        												 			   callingPartyDNInfo.unModifiedsipUrl.host, 
        												 			   callingPartyDNInfo.unModifiedsipUrl.port, 
        												 			   callingPartyDNInfo.unModifiedsipUrl.transportTye, 
        												 			   callingPartyDNInfo.unModifiedsipUrl.urlType),
        												 callingPartyDNInfo.partition, 
        												 callingPartyDNInfo.voiceMailbox, 
        												 callingPartyDNInfo.numberType);
        
        ccnCalledPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(calledPartyDNInfo.sipUrl.user, 
				  												calledPartyDNInfo.sipUrl.host, 
				  												calledPartyDNInfo.sipUrl.port,
				  												calledPartyDNInfo.sipUrl.transportTye,
				  												calledPartyDNInfo.sipUrl.urlType),
				  									new CCNSipUrl (calledPartyDNInfo.unModifiedsipUrl.user, 
				  												   calledPartyDNInfo.unModifiedsipUrl.host,
				  												   calledPartyDNInfo.unModifiedsipUrl.port,
				  												   calledPartyDNInfo.unModifiedsipUrl.transportTye,
				  												   calledPartyDNInfo.unModifiedsipUrl.urlType),
				  									calledPartyDNInfo.partition, 
				  									calledPartyDNInfo.voiceMailbox, 
				  									calledPartyDNInfo.numberType);

        ccnLastRedirectingPartyDnInfo =  new CCNPartyDnInfo(new CCNSipUrl(lastRedirectingPartyDNInfo.sipUrl.user,
        													lastRedirectingPartyDNInfo.sipUrl.host, 
        													lastRedirectingPartyDNInfo.sipUrl.port,
        													lastRedirectingPartyDNInfo.sipUrl.transportTye,
        													lastRedirectingPartyDNInfo.sipUrl.urlType),
        										new CCNSipUrl(lastRedirectingPartyDNInfo.unModifiedsipUrl.user,
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType),
        									lastRedirectingPartyDNInfo.partition, 
        									lastRedirectingPartyDNInfo.voiceMailbox, 
        									lastRedirectingPartyDNInfo.numberType);

        ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(originalCalledPartyDNInfo.sipUrl.user,
        											originalCalledPartyDNInfo.sipUrl.host, 
        											originalCalledPartyDNInfo.sipUrl.port,
        											originalCalledPartyDNInfo.sipUrl.transportTye,
        											originalCalledPartyDNInfo.sipUrl.urlType),
        									new CCNSipUrl(originalCalledPartyDNInfo.unModifiedsipUrl.user,
        											      originalCalledPartyDNInfo.unModifiedsipUrl.host,
        											      originalCalledPartyDNInfo.unModifiedsipUrl.port,
        											      originalCalledPartyDNInfo.unModifiedsipUrl.transportTye,
        											      originalCalledPartyDNInfo.unModifiedsipUrl.urlType),
        									originalCalledPartyDNInfo.partition, 
        									originalCalledPartyDNInfo.voiceMailbox, 
        									originalCalledPartyDNInfo.numberType);

        // This must come after the party names are set, because the code is read from
        // calledPartyName or callingPartyName.
        parsePrefixCode();

        /**
         * Far End Line Identify
         */
        farEndLineIdDN           = event.farEndLineIdDN;
        // The far-end line identity is copied after the prefix code is parsed. That order does not
        // matter, since the parse reads only the names.
        farEndLineIdPartition    = event.farEndLineIdPartition;

        callPresentable = event.callPresentable;
        featurePriority = event.featurePriority;
        // isRolloverCall is set only here; every other path leaves it as it was.
        isRolloverCall =  event.bIsRolloverCall;
    }

    /**
     * Constructor
     *
     * existing call
     *
     * @param event The existing call event of a ICCNCall
     * @param call The ICCNCall
     */
    CallInfo(ExistingCallEvent event,ICCNCall call,Provider primaryProvider)
    {
        // Built from an existing-call event. Unlike the new-call constructor, this one takes
        // callSelectStatus from the event rather than the call, and it sets consultSetupbyRollover
        // instead of isRolloverCall.
        this.call = call;

        deviceName = event.deviceName;

        // Both originalParty and originalPartyName come from the event's original-called members.
        originalParty	    = event.originalCalledParty;
        originalPartyName   = event.originalCalledPartyName;
        callingParty	    = event.callingParty;
        callingPartyName    = event.callingPartyName;
        calledParty	        = event.calledParty;
        calledPartyName     = event.calledPartyName;
        lastRedirectingParty = event.lastRedirectingParty;
        lastRedirectingPartyName = event.lastRedirectingPartyName;
        callingPartyDeviceName = event.callingPartyDeviceName;

        reason			    = event.reason;
        origin			    = event.origin;
        bPrivacy		    = event.bPrivacy;
        bRemoteInUse	    = event.bRemoteInUse;
        callSelectStatus    = event.callSelectStatus;

        unModifiedCallingParty	= event.unModifiedCallingParty;
        unModifiedCalledParty	= event.unModifiedCalledParty;
        unModifiedOriginalCalledParty   = event.unModifiedOriginalCalledParty;
        unModifiedLastRedirectingParty  = event.unModifiedLastRedirectingParty;
        callingPartyPi                  = event.callingPartyPi;
        callingPartyNamePi              = event.callingPartyNamePi;
        calledPartyPi                   = event.calledPartyPi;
        calledPartyNamePi               = event.calledPartyNamePi;
        originalCalledPartyPi           = event.originalCalledPartyPi;
        originalCalledPartyNamePi       = event.originalCalledPartyNamePi;
        lastRedirectingPartyPi          = event.lastRedirectingPartyPi;
        lastRedirectingPartyNamePi      = event.lastRedirectingPartyNamePi;

        unicodeUnModifiedCallingPartyName = event.unicodeCallingPartyName.unicodedisplayName;
        unicodeUnModifiedCalledPartyName  = event.unicodeCalledPartyName.unicodedisplayName;
        unicodeUnModifiedlastRedirectingPartyName = event.unicodelastRedirectingPartyName.unicodedisplayName;
        unicodeUnModifiedOriginalCalledPartyName = event.unicodeOriginalCalledPartyName.unicodedisplayName;
        unicodeCalledPartyLocale            = event.unicodeCalledPartyLocale;
        unicodeCallingPartyLocale           = event.unicodeCallingPartyLocale;
        unicodeLastRedirectingPartyLocale   = event.unicodeLastRedirectingPartyLocale;
        unicodeOriginalCalledPartyLocale    = event.unicodeOriginalCalledPartyLocale;

        callingPartyDNInfo = event.callingPartyDNInfo;
        calledPartyDNInfo  = event.calledPartyDNInfo;
        originalCalledPartyDNInfo  = event.originalCalledPartyDNInfo;
        lastRedirectingPartyDNInfo = event.lastRedirectingPartyDNInfo;
        globalizedCallingParty = event.globalizedCallingParty;
        // Trace module for the address conversion failures below, as in the new-call constructor.
        traceModule = primaryProvider.getTraceModule();

        // addressing mode: 0 = IPv4, 1 = IPv6, 2 = both
        if (event.callingPartyIpAddressingMode == 0 ||event.callingPartyIpAddressingMode == 2)
        {
            // The int address is byte-swapped into a fresh four-byte array; this length never
            // makes getByAddress throw.
            byte[] b = new byte[4];
            Endian.toSwappedArray(event.callingPartyIpAddr,b,0);

            try
            {
                callingPartyIpAddr = InetAddress.getByAddress(b);
            }
            catch (UnknownHostException e)
            {
            	if (traceModule.miscDebugTraceEnabled())
				{
				traceModule.miscDebugTrace(this + " UnknownHostException:" + b + " " + e);
				}
            }

        }
        if (event.callingPartyIpAddressingMode == 1 ||event.callingPartyIpAddressingMode == 2)
        {

            try
            {
                // A v6 byte array with a length other than 4 or 16 leaves callingPartyIpAddr_v6
                // null and is traced only when debug tracing is on.
                callingPartyIpAddr_v6 = InetAddress.getByAddress(event.callingPartyIpAddr_v6);
            }
            catch (UnknownHostException e)
            {

            	if (traceModule.miscDebugTraceEnabled())
				{
            		traceModule.miscDebugTrace(this + " UnknownHostException_v6:" + event.callingPartyIpAddr_v6 + " " + e);
				}
            }
        }

        // The DN info wrappers are rebuilt from the raw fields set just above. Each raw
        // PartyDNInfo and its two SIP URLs must be non-null.
        ccnCallingPartyDnInfo =   new CCNPartyDnInfo(new CCNSipUrl(callingPartyDNInfo.sipUrl.user, 
        														 	callingPartyDNInfo.sipUrl.host, 
        														 	callingPartyDNInfo.sipUrl.port, 
        														 	callingPartyDNInfo.sipUrl.transportTye, 
        														 	callingPartyDNInfo.sipUrl.urlType),
        										 	new CCNSipUrl (callingPartyDNInfo.unModifiedsipUrl.user, 
        												 		   callingPartyDNInfo.unModifiedsipUrl.host, 
        												 		   callingPartyDNInfo.unModifiedsipUrl.port, 
        												 		   callingPartyDNInfo.unModifiedsipUrl.transportTye, 
        												 		   callingPartyDNInfo.unModifiedsipUrl.urlType),
        										 	callingPartyDNInfo.partition, 
        										 	callingPartyDNInfo.voiceMailbox, 
        										 	callingPartyDNInfo.numberType);
        
        ccnCalledPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(calledPartyDNInfo.sipUrl.user, 
  															    calledPartyDNInfo.sipUrl.host, 
  															    calledPartyDNInfo.sipUrl.port,
  															    calledPartyDNInfo.sipUrl.transportTye,
  															    calledPartyDNInfo.sipUrl.urlType),
        											new CCNSipUrl(calledPartyDNInfo.unModifiedsipUrl.user, 
        														  calledPartyDNInfo.unModifiedsipUrl.host,
        														  calledPartyDNInfo.unModifiedsipUrl.port,
        														  calledPartyDNInfo.unModifiedsipUrl.transportTye,
        														  calledPartyDNInfo.unModifiedsipUrl.urlType),
        											calledPartyDNInfo.partition, 
        											calledPartyDNInfo.voiceMailbox, 
        											calledPartyDNInfo.numberType);

        ccnLastRedirectingPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(lastRedirectingPartyDNInfo.sipUrl.user,
        													   lastRedirectingPartyDNInfo.sipUrl.host, 
        													   lastRedirectingPartyDNInfo.sipUrl.port,
        													   lastRedirectingPartyDNInfo.sipUrl.transportTye,
        													   lastRedirectingPartyDNInfo.sipUrl.urlType),
        										new CCNSipUrl(lastRedirectingPartyDNInfo.unModifiedsipUrl.user, 
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType),
        										lastRedirectingPartyDNInfo.partition, 
        										lastRedirectingPartyDNInfo.voiceMailbox, 
        										lastRedirectingPartyDNInfo.numberType);

        ccnOriginalCalledPartyDnInfo =  new CCNPartyDnInfo(new CCNSipUrl(originalCalledPartyDNInfo.sipUrl.user, 
        													 originalCalledPartyDNInfo.sipUrl.host, 
        													 originalCalledPartyDNInfo.sipUrl.port,
        													 originalCalledPartyDNInfo.sipUrl.transportTye,
        													 originalCalledPartyDNInfo.sipUrl.urlType),
        										new CCNSipUrl(originalCalledPartyDNInfo.unModifiedsipUrl.user, 
        													  originalCalledPartyDNInfo.unModifiedsipUrl.host,
        													  originalCalledPartyDNInfo.unModifiedsipUrl.port,
        													  originalCalledPartyDNInfo.unModifiedsipUrl.transportTye,
        													  originalCalledPartyDNInfo.unModifiedsipUrl.urlType),
        										originalCalledPartyDNInfo.partition, 
        										originalCalledPartyDNInfo.voiceMailbox, 
        										originalCalledPartyDNInfo.numberType);

        // Parsed after the names are set. If neither name holds the marker, prefixCode stays null.
        parsePrefixCode();

        /**
         * Far End Line Identify
         */
        farEndLineIdDN           = event.farEndLineIdDN;
        farEndLineIdPartition    = event.farEndLineIdPartition;

        callPresentable = event.callPresentable;
        featurePriority = event.featurePriority;
        // consultSetupbyRollover is set here and by the state-changed update only.
        consultSetupbyRollover =  event.consultSetupbyRollover;

    }

    /**
     * Return the ICCNCall of this CallInfo
     *
     * @return the ICCNCall of this CallInfo
     */
    public final ICCNCall getCall()
    {
        return call;
    }

    /**
     * Return the deviceName of this CallInfo
     *
     * @return the deviceName of this call
     */
    public final String getDeviceName()
    {
        return deviceName;
    }

    /**
     * Return the original party of this CallInfo
     *
     * @return the original party of this CallInfo
     */
    public final String getOriginalParty()
    {
        return originalParty;
    }

    /**
     * Return the original party name of this CallInfo
     *
     * @return the original party name of this CallInfo
     */
    public final String getOriginalPartyName()
    {
        return originalPartyName;
    }

    /**
     * Return the calling party of this CallInfo
     *
     * @return the calling party of this CallInfo
     */
    public final String getCallingParty()
    {
        return callingParty;
    }

    /**
     * Return the calling party name of this CallInfo
     *
     * @return the calling party name of this CallInfo
     */
    public final String getCallingPartyName()
    {
        return callingPartyName;
    }

    /**
     * Return the called party of this CallInfo
     *
     * @return the called party of this CallInfo
     */
    public final String getCalledParty()
    {
        return calledParty;
    }

    /**
     * Return the called party name of this CallInfo
     *
     * @return the called party name of this CallInfo
     */
    public final String getCalledPartyName()
    {
        return calledPartyName;
    }

    /**
     * Return the reason of this CallInfo
     *
     * @return the reason of this CallInfo
     */
    public final int getReason()
    {
        return reason;
    }

    /**
     * Return the origin of this CallInfo
     *
     * @return the origin of this CallInfo
     */
    public final int getOrigin()
    {
        return origin;
    }

    /**
     * Return the active Tone of the call
     *
     * @return the active Tone of the call
     */
    public final int getActiveTone()
    {
        return activeTone;
    }

    /**
     * Return the last redirected party of this CallInfo
     *
     * @return the last redirected party of this CallInfo
     */
    public final String getLastRedirectedParty()
    {
        return lastRedirectingParty;
    }

    /**
     * Return the last redirected party name of this CallInfo
     *
     * @return the last redirected party name of this CallInfo
     */
    public final String getLastRedirectedPartyName()
    {
        return lastRedirectingPartyName;
    }

    /**
     * Return the callingPartyDeviceName of this CallInfo
     *
     * @return the  deviceName of this call
     */
    public final String getCallingPartyDeviceName()
    {
        return callingPartyDeviceName;
    }

    /**
     * Check if the remote phone is in use
     *
     * @return true if and only if the remote phone is in use.
     */
    public final boolean isRemoteInUse()
    {
        return bRemoteInUse;
    }

    /**
     * Check the current privacy status
     *
     * @return true if and only if the privacy is on
     */
    public final boolean isPrivacyOn()
    {
        return bPrivacy;
    }

    /**
     * Return the current Select Status
     *
     * @return status One of CALL_SELECT_STATUS_xxxxx
     */
    public final int getCallSelectStatus()
    {
        return callSelectStatus;
    }

    /**
     * Return the unmodifiedcalling party of this CallInfo
     *
     * @return the unmodifiedcalling party of this CallInfo
     */
    public final String getUnModifiedCallingParty()
    {
        return unModifiedCallingParty;
    }

    /**
     * Return the unmodifiedcalled party of this CallInfo
     *
     * @return the called party of this CallInfo
     */
    public final String getUnModifiedCalledParty()
    {
        return unModifiedCalledParty;
    }

    /**
     * Return the unmodified original Called Party of this CallInfo
     *
     * @return the unmodified original Called Party of this CallInfo
     */
    public final String getUnModifiedOriginalCalledParty()
    {
        return unModifiedOriginalCalledParty;
    }

    /**
     * Return the unmodified last Redirected Party of this CallInfo
     *
     * @return the unmodified last Redirected Party of this CallInfo
     */
    public final String getUnModifiedLastRedirectedParty()
    {
        return unModifiedLastRedirectingParty;
    }

    /**
     * Return true if and only if presentation is allowed for the party
     *
     * @return true if presentation is allowed
     */
    public final boolean getCallingPartyPi()
    {
        return callingPartyPi;
    }

    /**
     * Return true if and only if presentation is allowed for the party name
     *
     * @return true if presentation is allowed
     */
    public final boolean getCallingPartyNamePi()
    {
        return callingPartyNamePi;
    }

    /**
     * Return true if and only if presentation is allowed for the party
     *
     * @return true if presentation is allowed
     */
    public final boolean getCalledPartyPi()
    {
        return calledPartyPi;
    }

    /**
     * Return true if and only if presentation is allowed for the party name
     *
     * @return true if presentation is allowed
     */
    public final boolean getCalledPartyNamePi()
    {
        return calledPartyNamePi;
    }

    /**
     * Return true if and only if presentation is allowed for the party
     *
     * @return true if presentation is allowed
     */
    public final boolean getOriginalCalledPartyPi()
    {
        return originalCalledPartyPi;
    }

    /**
     * Return true if and only if presentation is allowed for the party name
     *
     * @return true if presentation is allowed
     */
    public final boolean getOriginalCalledPartyNamePi()
    {
        return originalCalledPartyNamePi;
    }

    /**
     * Return true if and only if presentation is allowed for the party
     *
     * @return true if presentation is allowed
     */
    public final boolean getLastRedirectingPartyPi()
    {
        return lastRedirectingPartyPi;
    }

    /**
     * Return true if and only if presentation is allowed for the party name
     *
     * @return true if presentation is allowed
     */
    public final boolean getLastRedirectingPartyNamePi()
    {
        return lastRedirectingPartyNamePi;
    }

    /**
     * Return the unmodifiedcalling party name of this UnicodeunModifiedCallingPartyName
     *
     * @return the unmodifiedcalling party name of this CallInfo in Unicode format
     */
    public final String getUnicodeUnModifiedCallingPartyDisplayName()
    {
        return unicodeUnModifiedCallingPartyName;
    }

    /**
     * Return the unmodifiedcalled party name of this UnicodeUnModifiedCalledPartyName
     *
     * @return the called party name of this CallInfo in Unicode format
     */
    public final String getUnicodeUnModifiedCalledPartyDisplayName()
    {
        return unicodeUnModifiedCalledPartyName;
    }

    /**
     * Return the unmodified original Called Party name of this UnicodeUnModifiedOriginalCalledPartyDisplayname
     *
     * @return the unmodified original Called Party name of this CallInfo in Unicode format
     */
    public final String getUnicodeUnModifiedOriginalCalledPartyDisplayName()
    {
        return unicodeUnModifiedOriginalCalledPartyName;
    }

    /**
     * Return the unmodified last Redirected Party Name of LastRedierectedDisplayName
     *
     * @return the unmodified last Redirected Party Name of this CallInfo in Unicode format
     */
    public final String getUnicodeUnModifiedLastRedirectedPartyDisplayName()
    {
        return unicodeUnModifiedlastRedirectingPartyName;
    }

    /**
     * Return the unmodified Calling Party Locale of UnicodeCallingLocale
     *
     * @return the Calling Party Locale of this CallInfo in Unicode format
     */
    public final int getCallingPartyLocale()
    {
        return unicodeCallingPartyLocale;
    }

    /**
     * Return the unicodeUnModifiedCalledpartyLocale of this event
     *
     * @return the int value of unicodeCalledPartyLocale in this event
     */
    public final int getCalledPartyLocale()
    {
        return unicodeCalledPartyLocale;
    }

    /**
     * Return the unicodeUnModifiedOriginalCalledPartyLocale of this event
     *
     * @return the int value of unicodeUnmodifiedOriginalCalledPartyLocale in this event
     */
    public final int getOriginalCalledPartyLocale()
    {
        return unicodeOriginalCalledPartyLocale;
    }

    /**
     * Return the UnicodeUnModifiedLastRedirectingPartyLocale of this event
     *
     * @return the int value of unicodeUnmodifiedlastRedirectingPartyLocale in this event
     */
    public final int getLastRedirectingPartyLocale()
    {
        return unicodeLastRedirectingPartyLocale;
    }

    /**
     * Return the PartyDNInfo of this call Info that corresponds to the DNs which are applicable for
     * the deviceCTI.
     *
     * @return the PartyDNInfo structure of this call Info
     */
    public final CCNPartyDnInfo getCallingPartyDnInfo()
    {
    	return ccnCallingPartyDnInfo;
    }

    /**
     * Return the PartyDNInfo of this call Info that corresponds to the DNs which are applicable for
     * the device CTI.
     *
     * @return the PartyDNInfo structure of this call Info
     */
    public final CCNPartyDnInfo getCalledPartyDnInfo()
    {
    	return ccnCalledPartyDnInfo;
    }

    /**
     * Return the PartyDNInfo of this call Info that corresponds to the DNs  which are applicable for
     * the deviceCTI.
     *
     * @return the PartyDNInfo structure of this call Info
     */
    public final CCNPartyDnInfo getOriginalCalledPartyDnInfo()
    {
    	return ccnOriginalCalledPartyDnInfo;
    }

    /**
     * Return the PartyDNInfo of this call Info that corresponds to the DNs  which are applicable for
     * the device CTI.
     *
     * @return the PartyDNInfo structure of this call Info
     */
    public final CCNPartyDnInfo getlastRedirectingPartyDnInfo()
    {
    	return ccnLastRedirectingPartyDnInfo;
    }

    /**
     * Return globalized calling Party of this CallInfo
     *
     * @return the globalizedcalling party of this CallInfo
     */
    public final String getGlobalizedCallingParty()
    {
        return globalizedCallingParty;
    }

    /**
     * Return the PartyDNInfo of this call Info that corresponds to the forwarded destination
     * DN applicable to this particular call leg.
     *
     * @return the PartyDNInfo structure of this call Info
     */
    public final CCNPartyDnInfo getfwdDestinationPartyDnInfo ()
    {
    	// Non-null only after a state-changed update has run; every constructor leaves it null.
    	return ccnfwdDestinationPartyDNInfo;
    }

    /**
     * Get the IP address of the calling party
     *
     * @return The calling party's IP Address; or null if not known.
     */
    public final InetAddress getCallingPartyIpAddr()
    {
        // Null when the addressing mode excluded IPv4 or the conversion failed. An update whose
        // mode excludes IPv4 keeps the previous value rather than clearing it.
        return callingPartyIpAddr;
    }

    /**
     * Extract the number following "Park Number:(" in the called or calling party name
     */
    private void parsePrefixCode()
    {
        // Called party takes precedence: the calling party name is examined only when the called
        // name is null or lacks the marker.
        if (calledPartyName != null
            && calledPartyName.indexOf(append) >= 0)
        {
            // The marker is 13 characters long, so the code starts just after it and ends at the
            // first ')' after the marker. For example, "Park Number:(4567)" gives "4567". If
            // neither name matches, the earlier prefixCode is kept rather than cleared.
            prefixCode = prefixCodeIn(calledPartyName);
        }
        else if (callingPartyName != null
                 && callingPartyName.indexOf(append) >= 0)
        {
            prefixCode = prefixCodeIn(callingPartyName);
        }
    }

    /**
     * The code between the marker and the first ')' after it, or the current prefixCode when no
     * ')' follows.
     */
    private String prefixCodeIn(String partyName)
    {
        int start = partyName.indexOf(append) + 13;
        int end = partyName.indexOf(")", start);
        return end >= 0 ? partyName.substring(start, end) : prefixCode;
    }

    /**
     * Get the prefix code parsed from the called or calling party name
     *
     * @return the prefix code, or null if none was found
     */
    public final String getPrefixCode()
    {
        return prefixCode;
    }

    /**
     * The associated farEndLineIdDN on the remote device.
     *
     * @return farEndLineIdDN on the remote device
     *
     */
    public final String getFarEndLineIdDN()
    {
        return farEndLineIdDN;
    }

    /**
     * The associated farEndLineIdPartition on the remote device.
     *
     * @return farEndLineIdPartition on the remote device
     *
     */
    public final String getFarEndLineIdPartition()
    {
        return farEndLineIdPartition;
    }

    /**
     * Return the call presentable flag
     *
     * @return true if the call is presentable
     */
    public final boolean getCallPresentable()
    {
        return callPresentable;
    }


    /**
     * The priority status for the Feature operation after CTI FAC entry.
     *
     * @return Feature Priority status for the call
     *
     */
    public final int getFeaturePriority()
    {
        return featurePriority;
    }

    /**
     * The IPv6 address of the device that placed this call.
     *
     * @return IPv6 address of the calling party.
     *
     */
    public final InetAddress getCallingPartyIpAddr_v6()
    {
        // Null unless the last mode seen was 1 or 2 and the byte array converted. A later update
        // with mode 0 keeps the earlier value.
        return callingPartyIpAddr_v6;
    }

    /**
     * The status whether the call is rollover call
     *
     * @return isRolloverCall or Not.
     *
     */
    public final boolean isRolloverCall()
    {
        // Set only by the new-call constructor.
        return isRolloverCall;
    }

    /**
     * The consultSetupbyRollover
     *
     * @return consultSetupbyRollover or not.
     *
     */
    public final boolean consultSetupbyRollover()
    {
        // Set by the existing-call constructor and refreshed by each state-changed update.
        return consultSetupbyRollover;
    }
    /**
     * Update the privacy status of this CallInfo
     *
     * @param event to update this CallInfo from
     */
    public final void updateCallInfo(CallPrivacyChangedEvent event)
    {
        // The privacy update replaces the calling and called identities, the reason, the
        // presentation flags and the locales. It leaves the original and last-redirecting parties,
        // the names in unicode and the select status as they were.
        this.bPrivacy = event.bPrivacy;
        // bRemoteInUse is taken from the event's privacy flag here, not from a separate member.
        bRemoteInUse = event.bPrivacy;
        callingParty = event.callingParty ;
        callingPartyName = event.callingPartyName;
        calledParty	= event.calledParty ;
        calledPartyName = event.calledPartyName ;
        unModifiedCallingParty = event.unModifiedCallingParty;
        unModifiedCalledParty = event.unModifiedCalledParty;
        reason = event.reason;
        callingPartyPi                  = event.callingPartyPi;
        callingPartyNamePi              = event.callingPartyNamePi;
        calledPartyPi                   = event.calledPartyPi;
        calledPartyNamePi               = event.calledPartyNamePi;
        unicodeCallingPartyLocale           = event.unicodeCallingPartyLocale;
        unicodeCalledPartyLocale            = event.unicodeCalledPartyLocale;
        // Only the raw DN info is replaced. ccnCallingPartyDnInfo and ccnCalledPartyDnInfo, and so
        // their getters, keep the values from the last rebuild, and prefixCode is not reparsed.
        callingPartyDNInfo = event.callingPartyDNInfo;
        calledPartyDNInfo  = event.calledPartyDNInfo;
        globalizedCallingParty = event.globalizedCallingParty;
    }

    /**
     * Update the status of this CallInfo
     *
     * @param event to update this CallInfo from
     */
    public final void updateCallInfo(CallSelectChangedEvent event)
    {
        // Same as the privacy update, plus the select status taken from the event.
        this.bPrivacy = event.bPrivacy;
        // As in the privacy update, bRemoteInUse follows the event's privacy flag.
        bRemoteInUse = event.bPrivacy;
        callSelectStatus = event.callSelectStatus;
        callingParty = event.callingParty ;
        callingPartyName = event.callingPartyName;
        calledParty	= event.calledParty ;
        calledPartyName = event.calledPartyName ;
        unModifiedCallingParty = event.unModifiedCallingParty;
        unModifiedCalledParty = event.unModifiedCalledParty;
        reason = event.reason;
        callingPartyPi                  = event.callingPartyPi;
        callingPartyNamePi              = event.callingPartyNamePi;
        calledPartyPi                   = event.calledPartyPi;
        calledPartyNamePi               = event.calledPartyNamePi;
        unicodeCallingPartyLocale           = event.unicodeCallingPartyLocale;
        unicodeCalledPartyLocale            = event.unicodeCalledPartyLocale;
        // The raw DN info changes, but the CCN wrappers and the prefix code are left as they were.
        callingPartyDNInfo = event.callingPartyDNInfo;
        calledPartyDNInfo  = event.calledPartyDNInfo;
        globalizedCallingParty = event.globalizedCallingParty;
    }

    /**
     * Update the status of this CallInfo
     *
     * @param event to update this CallInfo from
     * @param call from the update the call field
     */
    public final void updateCallInfo(CallStateChangedEvent event,ICCNCall call)
    {
        // Full refresh from a state change. It also replaces the call reference, and it is the
        // only path that sets the forwarded-destination info.
        this.call = call;

        originalParty	    = event.originalParty;
        originalPartyName   = event.originalPartyName;
        callingParty	    = event.callingParty;
        callingPartyName    = event.callingPartyName;
        calledParty	        = event.calledParty;
        calledPartyName     = event.calledPartyName;
        lastRedirectingParty = event.lastRedirectingParty;
        lastRedirectingPartyName = event.lastRedirectingPartyName;
        callingPartyDeviceName = event.callingPartyDeviceName;

        reason			    = event.reason;
        bPrivacy		    = event.bPrivacy;
        bRemoteInUse	    = event.bRemoteInUse;
        // The select status comes from the event here, not from the call.
        callSelectStatus    = event.callSelectStatus;
        unModifiedCallingParty	= event.unModifiedCallingParty;
        unModifiedCalledParty	= event.unModifiedCalledParty;
        unModifiedOriginalCalledParty   = event.unModifiedOriginalCalledParty;
        unModifiedLastRedirectingParty  = event.unModifiedLastRedirectingParty;
        callingPartyPi                  = event.callingPartyPi;
        callingPartyNamePi              = event.callingPartyNamePi;
        calledPartyPi                   = event.calledPartyPi;
        calledPartyNamePi               = event.calledPartyNamePi;
        originalCalledPartyPi           = event.originalCalledPartyPi;
        originalCalledPartyNamePi       = event.originalCalledPartyNamePi;
        lastRedirectingPartyPi          = event.lastRedirectingPartyPi;
        lastRedirectingPartyNamePi      = event.lastRedirectingPartyNamePi;
        unicodeUnModifiedCallingPartyName = event.unicodeCallingPartyName.unicodedisplayName;
        unicodeUnModifiedCalledPartyName  = event.unicodeCalledPartyName.unicodedisplayName;
        unicodeUnModifiedlastRedirectingPartyName = event.unicodelastRedirectingPartyName.unicodedisplayName;
        unicodeUnModifiedOriginalCalledPartyName = event.unicodeOriginalCalledPartyName.unicodedisplayName;
        unicodeCalledPartyLocale            = event.unicodeCalledPartyLocale;
        unicodeCallingPartyLocale           = event.unicodeCallingPartyLocale;
        unicodeLastRedirectingPartyLocale   = event.unicodeLastRedirectingPartyLocale;
        unicodeOriginalCalledPartyLocale    = event.unicodeOriginalCalledPartyLocale;
        callingPartyDNInfo = event.callingPartyDNInfo;
        calledPartyDNInfo  = event.calledPartyDNInfo;
        originalCalledPartyDNInfo  = event.originalCalledPartyDNInfo;
        lastRedirectingPartyDNInfo = event.lastRedirectingPartyDNInfo;
        globalizedCallingParty = event.globalizedCallingParty;
        // fwdDestinationPartyDNInfo must be non-null, together with both of its SIP URLs, because
        // it is unwrapped unconditionally below.
        fwdDestinationPartyDNInfo = event.fwdDestinationPartyDNInfo;
        // addressing mode: 0 = IPv4, 1 = IPv6, 2 = both
        if (event.callingPartyIpAddressingMode == 0 ||event.callingPartyIpAddressingMode == 2)
        {
            byte[] b = new byte[4];
            Endian.toSwappedArray(event.callingPartyIpAddr,b,0);

            try
            {
                callingPartyIpAddr = InetAddress.getByAddress(b);
            }
            catch (UnknownHostException e)
            {
            	// The trace call below uses the trace module, which only the Provider-taking
            	// constructors set.
            	e.printStackTrace();
            	// The trace module is only assigned by the constructors that take a Provider. On
            	// an object built from a get-info response it is null, so reaching this line there
            	// would throw.
            	if (traceModule.miscDebugTraceEnabled())
				{
				traceModule.miscDebugTrace(this + " UnknownHostException:" + b + "  " + e);
				}
            }

        }
        if (event.callingPartyIpAddressingMode == 1 ||event.callingPartyIpAddressingMode == 2)
        {

            try
            {
                callingPartyIpAddr_v6 = InetAddress.getByAddress(event.callingPartyIpAddr_v6);
            }
            catch (UnknownHostException e)
            {

            	// The trace module is only assigned by the constructors that take a Provider. On
            	// an object built from a get-info response it is null, so reaching this line there
            	// would throw.
            	if (traceModule.miscDebugTraceEnabled())
				{
            		traceModule.miscDebugTrace(this + " UnknownHostException_v6:" + event.callingPartyIpAddr_v6 + " " + e);
				}
            }
        }
        // All five wrappers are rebuilt after the raw fields above, so getters agree with the
        // event once this method returns.
        ccnCallingPartyDnInfo =   new CCNPartyDnInfo(new CCNSipUrl(callingPartyDNInfo.sipUrl.user, 
					 									 			callingPartyDNInfo.sipUrl.host, 
					 									 			callingPartyDNInfo.sipUrl.port, 
					 									 			callingPartyDNInfo.sipUrl.transportTye, 
					 									 			callingPartyDNInfo.sipUrl.urlType),
					 								new CCNSipUrl (callingPartyDNInfo.unModifiedsipUrl.user, 
					 										 	   callingPartyDNInfo.unModifiedsipUrl.host, 
					 										 	   callingPartyDNInfo.unModifiedsipUrl.port, 
					 										 	   callingPartyDNInfo.unModifiedsipUrl.transportTye, 
					 										 	   callingPartyDNInfo.unModifiedsipUrl.urlType),
					 								callingPartyDNInfo.partition, 
					 								callingPartyDNInfo.voiceMailbox, 
					 								callingPartyDNInfo.numberType);

        ccnCalledPartyDnInfo =  new CCNPartyDnInfo(new CCNSipUrl(calledPartyDNInfo.sipUrl.user, 
															    calledPartyDNInfo.sipUrl.host, 
															    calledPartyDNInfo.sipUrl.port,
															    calledPartyDNInfo.sipUrl.transportTye,
															    calledPartyDNInfo.sipUrl.urlType),
        										new CCNSipUrl(calledPartyDNInfo.unModifiedsipUrl.user, 
        													  calledPartyDNInfo.unModifiedsipUrl.host,
        													  calledPartyDNInfo.unModifiedsipUrl.port,
        													  calledPartyDNInfo.unModifiedsipUrl.transportTye,
        													  calledPartyDNInfo.unModifiedsipUrl.urlType),
        										calledPartyDNInfo.partition, 
        										calledPartyDNInfo.voiceMailbox, 
        										calledPartyDNInfo.numberType);
                                                
        ccnLastRedirectingPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(lastRedirectingPartyDNInfo.sipUrl.user, 
        													lastRedirectingPartyDNInfo.sipUrl.host, 
        													lastRedirectingPartyDNInfo.sipUrl.port,
        													lastRedirectingPartyDNInfo.sipUrl.transportTye,
        													lastRedirectingPartyDNInfo.sipUrl.urlType),
        										new CCNSipUrl(lastRedirectingPartyDNInfo.unModifiedsipUrl.user, 
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
        													  lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType),
        										lastRedirectingPartyDNInfo.partition, 
        										lastRedirectingPartyDNInfo.voiceMailbox, 
        										lastRedirectingPartyDNInfo.numberType);
        		
        ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(originalCalledPartyDNInfo.sipUrl.user, 
        														originalCalledPartyDNInfo.sipUrl.host, 
        														originalCalledPartyDNInfo.sipUrl.port,
        														originalCalledPartyDNInfo.sipUrl.transportTye,
        														originalCalledPartyDNInfo.sipUrl.urlType),
        										new CCNSipUrl(originalCalledPartyDNInfo.unModifiedsipUrl.user, 
        													  originalCalledPartyDNInfo.unModifiedsipUrl.host,
        													  originalCalledPartyDNInfo.unModifiedsipUrl.port,
        													  originalCalledPartyDNInfo.unModifiedsipUrl.transportTye,
        													  originalCalledPartyDNInfo.unModifiedsipUrl.urlType),
        										originalCalledPartyDNInfo.partition, 
        										originalCalledPartyDNInfo.voiceMailbox, 
        										originalCalledPartyDNInfo.numberType);
        
        // The forwarded-destination wrapper is built only here.
        ccnfwdDestinationPartyDNInfo = new CCNPartyDnInfo(new CCNSipUrl(fwdDestinationPartyDNInfo.sipUrl.user, 
				 								  						 fwdDestinationPartyDNInfo.sipUrl.host, 
				 								  						 fwdDestinationPartyDNInfo.sipUrl.port,
				 								  						 fwdDestinationPartyDNInfo.sipUrl.transportTye,
				 								  						 fwdDestinationPartyDNInfo.sipUrl.urlType),
				 			new CCNSipUrl(fwdDestinationPartyDNInfo.unModifiedsipUrl.user, 
				 						  fwdDestinationPartyDNInfo.unModifiedsipUrl.host,
				 						  fwdDestinationPartyDNInfo.unModifiedsipUrl.port,
				 						  fwdDestinationPartyDNInfo.unModifiedsipUrl.transportTye,
				 						  fwdDestinationPartyDNInfo.unModifiedsipUrl.urlType),
				 			fwdDestinationPartyDNInfo.partition, 
				 			fwdDestinationPartyDNInfo.voiceMailbox, 
				 			fwdDestinationPartyDNInfo.numberType);


        
        
        // Reparsed after the names change. A name without the marker keeps the earlier code.
        parsePrefixCode();
        // Set last, after the address and wrapper work.
        consultSetupbyRollover = event.bIsConsultSetupByRollover;
    }

    /**
     * Update the call present status
     *
     * @param event to update this CallInfo from
     */
    public final void updateCallInfo(CallPresentEvent event)
    {
        // Only the presentable flag changes; everything else is left as it was.
        callPresentable = event.bPresentable;
    }

    /**
     * Update the Call Info from the GlobalCallHandleChanged Event
     * @param event
     * @param call
     */
    public final void updateCallInfo(GlobalCallHandleChangedEvent event,ICCNCall call)
    {
        // Refresh after the global call handle changes. It replaces the call reference and takes
        // the select status from that new call, so the call must be assigned first.
        this.call = call;

        originalParty	    = event.originalParty;
        originalPartyName   = event.originalPartyName;
        callingParty	    = event.callingParty;
        callingPartyName    = event.callingPartyName;
        calledParty	        = event.calledParty;
        calledPartyName     = event.calledPartyName;
        lastRedirectingParty = event.lastRedirectingParty;
        lastRedirectingPartyName = event.lastRedirectingPartyName;
        reason			    = event.reason;
        bPrivacy		    = event.bPrivacy;
        bRemoteInUse	    = event.bRemoteInUse;
        // This reads from the call just stored above; reordering the two lines would read the old
        // call.
        callSelectStatus    = call.getCallSelectStatus();
        unModifiedCallingParty	= event.unModifiedCallingParty;
        unModifiedCalledParty	= event.unModifiedCalledParty;
        unModifiedOriginalCalledParty   = event.unModifiedOriginalCalledParty;
        unModifiedLastRedirectingParty  = event.unModifiedLastRedirectingParty;
        callingPartyPi                  = event.callingPartyPi;
        callingPartyNamePi              = event.callingPartyNamePi;
        calledPartyPi                   = event.calledPartyPi;
        calledPartyNamePi               = event.calledPartyNamePi;
        originalCalledPartyPi           = event.originalCalledPartyPi;
        originalCalledPartyNamePi       = event.originalCalledPartyNamePi;
        lastRedirectingPartyPi          = event.lastRedirectingPartyPi;
        lastRedirectingPartyNamePi      = event.lastRedirectingPartyNamePi;
        globalizedCallingParty          = event.globalizedCallingParty;
        unicodeUnModifiedCallingPartyName = event.unicodeCallingPartyName.unicodedisplayName;
        unicodeUnModifiedCalledPartyName  = event.unicodeCalledPartyName.unicodedisplayName;
        unicodeUnModifiedlastRedirectingPartyName = event.unicodelastRedirectingPartyName.unicodedisplayName;
        unicodeUnModifiedOriginalCalledPartyName = event.unicodeOriginalCalledPartyName.unicodedisplayName;
        unicodeCalledPartyLocale            = event.unicodeCalledPartyLocale;
        unicodeCallingPartyLocale           = event.unicodeCallingPartyLocale;
        unicodeLastRedirectingPartyLocale   = event.unicodeLastRedirectingPartyLocale;
        unicodeOriginalCalledPartyLocale    = event.unicodeOriginalCalledPartyLocale;
        callingPartyDNInfo = event.callingPartyDNInfo;
        calledPartyDNInfo  = event.calledPartyDNInfo;
        originalCalledPartyDNInfo  = event.originalCalledPartyDNInfo;
        // No IP address, device name, forwarded destination or rollover flag is touched here;
        // those keep their earlier values.
        lastRedirectingPartyDNInfo = event.lastRedirectingPartyDNInfo;

        // The four wrappers are rebuilt from the raw DN info just assigned, so the getters match
        // the event afterwards.
        ccnCallingPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(callingPartyDNInfo.sipUrl.user, 
        														 callingPartyDNInfo.sipUrl.host, 
        														 callingPartyDNInfo.sipUrl.port, 
        														 callingPartyDNInfo.sipUrl.transportTye, 
        														 callingPartyDNInfo.sipUrl.urlType),
        										  new CCNSipUrl (callingPartyDNInfo.unModifiedsipUrl.user, 
        												 			callingPartyDNInfo.unModifiedsipUrl.host, 
        												 			callingPartyDNInfo.unModifiedsipUrl.port, 
        												 			callingPartyDNInfo.unModifiedsipUrl.transportTye, 
        												 			callingPartyDNInfo.unModifiedsipUrl.urlType),
        										  callingPartyDNInfo.partition, 
        										  callingPartyDNInfo.voiceMailbox, 
        										  callingPartyDNInfo.numberType);

        ccnCalledPartyDnInfo =  new CCNPartyDnInfo(new CCNSipUrl(calledPartyDNInfo.sipUrl.user, 
  															    calledPartyDNInfo.sipUrl.host,
  															    calledPartyDNInfo.sipUrl.port,
  															    calledPartyDNInfo.sipUrl.transportTye,
  															    calledPartyDNInfo.sipUrl.urlType),
				 								new CCNSipUrl(calledPartyDNInfo.unModifiedsipUrl.user, 
				 											  calledPartyDNInfo.unModifiedsipUrl.host,
				 											  calledPartyDNInfo.unModifiedsipUrl.port,
				 											  calledPartyDNInfo.unModifiedsipUrl.transportTye,
				 											  calledPartyDNInfo.unModifiedsipUrl.urlType),
				 								calledPartyDNInfo.partition, 
				 								calledPartyDNInfo.voiceMailbox, 
				 								calledPartyDNInfo.numberType);

        ccnLastRedirectingPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(lastRedirectingPartyDNInfo.sipUrl.user, 
        													lastRedirectingPartyDNInfo.sipUrl.host, 
        													lastRedirectingPartyDNInfo.sipUrl.port,
        													lastRedirectingPartyDNInfo.sipUrl.transportTye,
        													lastRedirectingPartyDNInfo.sipUrl.urlType),
        															new CCNSipUrl(lastRedirectingPartyDNInfo.unModifiedsipUrl.user, 
        																		lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
        																		lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
        																		lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
        																		lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType),
        															lastRedirectingPartyDNInfo.partition, 
        															lastRedirectingPartyDNInfo.voiceMailbox, 
        															lastRedirectingPartyDNInfo.numberType);

        ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(originalCalledPartyDNInfo.sipUrl.user, 
        														originalCalledPartyDNInfo.sipUrl.host, 
        														originalCalledPartyDNInfo.sipUrl.port,
        														originalCalledPartyDNInfo.sipUrl.transportTye,
        														originalCalledPartyDNInfo.sipUrl.urlType),
        												new CCNSipUrl(originalCalledPartyDNInfo.unModifiedsipUrl.user, 
        															  originalCalledPartyDNInfo.unModifiedsipUrl.host, 
        															  originalCalledPartyDNInfo.unModifiedsipUrl.port, 
        															  originalCalledPartyDNInfo.unModifiedsipUrl.transportTye, 
        															  originalCalledPartyDNInfo.unModifiedsipUrl.urlType),
        												originalCalledPartyDNInfo.partition, 
        												originalCalledPartyDNInfo.voiceMailbox, 
        												originalCalledPartyDNInfo.numberType);
        
        // Reparsed after the new names are set.
        parsePrefixCode();
    }

    /**
     * Update the Call Info from a CallPartyInfoChanged Event
     * @param event
     */
    final void updateCallInfoFromPartyInfo(
    CallPartyInfoChangedEvent event, ICCNCall call)
    {
    	// Refresh from a party-info change. The call is stored first because the select status
    	// below is read from it.
    	this.call = call;
        // The event's original-called members fill originalParty and originalPartyName.
        originalParty = event.originalCalledParty;
        originalPartyName = event.originalCalledPartyName;
        callingParty = event.callingParty;
        callingPartyName = event.callingPartyName;
        calledParty = event.calledParty;
        calledPartyName = event.calledPartyName;
        lastRedirectingParty = event.lastRedirectingParty ;
        lastRedirectingPartyName = event.lastRedirectingPartyName;
        reason = event.reason;
        bPrivacy = event.bPrivacy;
        bRemoteInUse = event.bRemoteInUse;
        // This reads the call just assigned above, so that assignment must stay first.
        callSelectStatus    = call.getCallSelectStatus();
        unModifiedCallingParty = event.unModifiedCallingParty;
        unModifiedCalledParty = event.unModifiedCalledParty;
        unModifiedOriginalCalledParty = event.unModifiedOriginalCalledParty;
        unModifiedLastRedirectingParty = event.unModifiedLastRedirectingParty;
        callingPartyPi                  = event.callingPartyPi;
        callingPartyNamePi              = event.callingPartyNamePi;
        calledPartyPi                   = event.calledPartyPi;
        calledPartyNamePi               = event.calledPartyNamePi;
        originalCalledPartyPi           = event.originalCalledPartyPi;
        originalCalledPartyNamePi       = event.originalCalledPartyNamePi;
        lastRedirectingPartyPi          = event.lastRedirectingPartyPi;
        lastRedirectingPartyNamePi      = event.lastRedirectingPartyNamePi;
        unicodeUnModifiedCallingPartyName = event.unicodeCallingPartyName.unicodedisplayName;
        unicodeUnModifiedCalledPartyName  = event.unicodeCalledPartyName.unicodedisplayName;
        unicodeUnModifiedlastRedirectingPartyName = event.unicodelastRedirectingPartyName.unicodedisplayName;
        unicodeUnModifiedOriginalCalledPartyName = event.unicodeOriginalCalledPartyName.unicodedisplayName;
        unicodeCalledPartyLocale            = event.unicodeCalledPartyLocale;
        unicodeCallingPartyLocale           = event.unicodeCallingPartyLocale;
        unicodeLastRedirectingPartyLocale   = event.unicodeLastRedirectingPartyLocale;
        unicodeOriginalCalledPartyLocale    = event.unicodeOriginalCalledPartyLocale;
        callingPartyDNInfo = event.callingPartyDNInfo;
        calledPartyDNInfo  = event.calledPartyDNInfo;
        originalCalledPartyDNInfo  = event.originalCalledPartyDNInfo;
        lastRedirectingPartyDNInfo = event.lastRedirectingPartyDNInfo;
        // These four lines assign the same values as the four just above, so the result is the
        // same either way.
        callingPartyDNInfo = event.callingPartyDNInfo;
        calledPartyDNInfo  = event.calledPartyDNInfo;
        originalCalledPartyDNInfo  = event.originalCalledPartyDNInfo;
        lastRedirectingPartyDNInfo = event.lastRedirectingPartyDNInfo;

        globalizedCallingParty = event.globalizedCallingParty;

        // The wrappers are rebuilt from the raw DN info, so each one and its two SIP URLs must be
        // non-null.
        ccnCallingPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(callingPartyDNInfo.sipUrl.user,
				  													 callingPartyDNInfo.sipUrl.host, 
				  													 callingPartyDNInfo.sipUrl.port,
				  													 callingPartyDNInfo.sipUrl.transportTye,
				  													 callingPartyDNInfo.sipUrl.urlType),
				  		new CCNSipUrl(callingPartyDNInfo.unModifiedsipUrl.user, 
											  callingPartyDNInfo.unModifiedsipUrl.host, 
											  callingPartyDNInfo.unModifiedsipUrl.port,
											  callingPartyDNInfo.unModifiedsipUrl.transportTye,
											  callingPartyDNInfo.unModifiedsipUrl.urlType),
									callingPartyDNInfo.partition, 
									callingPartyDNInfo.voiceMailbox, 
									callingPartyDNInfo.numberType);

        ccnCalledPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(calledPartyDNInfo.sipUrl.user,
  															    calledPartyDNInfo.sipUrl.host, 
  															    calledPartyDNInfo.sipUrl.port,
  															    calledPartyDNInfo.sipUrl.transportTye,
  															    calledPartyDNInfo.sipUrl.urlType),
  									new CCNSipUrl(calledPartyDNInfo.unModifiedsipUrl.user, 
  												  calledPartyDNInfo.unModifiedsipUrl.host,
  												  calledPartyDNInfo.unModifiedsipUrl.port,
  												  calledPartyDNInfo.unModifiedsipUrl.transportTye,
  												  calledPartyDNInfo.unModifiedsipUrl.urlType),
  									calledPartyDNInfo.partition, 
  									calledPartyDNInfo.voiceMailbox, 
  									calledPartyDNInfo.numberType);

        ccnLastRedirectingPartyDnInfo =  new CCNPartyDnInfo(new CCNSipUrl(lastRedirectingPartyDNInfo.sipUrl.user, 
        													lastRedirectingPartyDNInfo.sipUrl.host, 
        													lastRedirectingPartyDNInfo.sipUrl.port,
        													lastRedirectingPartyDNInfo.sipUrl.transportTye,
        													lastRedirectingPartyDNInfo.sipUrl.urlType),
        															new CCNSipUrl(lastRedirectingPartyDNInfo.unModifiedsipUrl.user, 
        																		lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
        																		lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
        																		lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
        																		lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType),
        															lastRedirectingPartyDNInfo.partition, 
        															lastRedirectingPartyDNInfo.voiceMailbox, 
        															lastRedirectingPartyDNInfo.numberType);

        ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo(new CCNSipUrl(originalCalledPartyDNInfo.sipUrl.user, 
        														originalCalledPartyDNInfo.sipUrl.host, 
        														originalCalledPartyDNInfo.sipUrl.port,
        														originalCalledPartyDNInfo.sipUrl.transportTye,
        														originalCalledPartyDNInfo.sipUrl.urlType),
        												new CCNSipUrl(originalCalledPartyDNInfo.unModifiedsipUrl.user, 
        															  originalCalledPartyDNInfo.unModifiedsipUrl.host, 
        															  originalCalledPartyDNInfo.unModifiedsipUrl.port, 
        															  originalCalledPartyDNInfo.unModifiedsipUrl.transportTye, 
        															  originalCalledPartyDNInfo.unModifiedsipUrl.urlType),
        												originalCalledPartyDNInfo.partition, 
        												originalCalledPartyDNInfo.voiceMailbox, 
        												originalCalledPartyDNInfo.numberType);

        // Parsed after the names are updated and before the far-end line fields; the parse depends
        // only on the names.
        parsePrefixCode();

        /**
         * Far End Line Identify
         */
        farEndLineIdDN           = event.farEndLineIdDN;
        // Only this update and the two event constructors set the far-end line identity.
        farEndLineIdPartition    = event.farEndLineIdPartition;
    }

    // -------------------------------------------------------------------------
    // Fields
    //

    public String deviceName;
    /**
     * The device number to which the call is made.
     *
     */
    public String originalParty;
    /**
     * The device name to which the call is made.
     */
    public String originalPartyName;
    /**
     * Device number of calling party
     */
    public String callingParty;
    /**
     * Display name of calling party
     */
    public String callingPartyName;
    /**
     * Device number of called party
     */
    public String calledParty;
    /**
     * Display name of called party
     */
    public String calledPartyName;
    /**
     * Device number of last redirected party
     */
    public String lastRedirectingParty;
    /**
     * Display name of last redirected party
     */
    public String lastRedirectingPartyName;

    /**
     * Device name of the calling party
     */
    public String callingPartyDeviceName;
    /**
     * The reason the call was created
     */
    public int reason;
    /**
     * The origin of the call
     */
    public int origin;
    /**
     * Identifies which party should be played the CallProg tone
     */
    public int activeTone;
    /** The status of the remote party */
    public boolean bRemoteInUse;
    /**
     * The privacy status. true if privacy is on.
     */
    public boolean bPrivacy;
    /**
     * The select status
     */
    public int callSelectStatus;
    /** unmodified DN of calling party
     *
     */
    public String unModifiedCallingParty;
    /** unmodified DN of called party
     *
     */
    public String unModifiedCalledParty;
    /** unmodified DN of the original called party
    *
    */
    public String unModifiedOriginalCalledParty;
    /** unmodified DN of the last redirecting party
     *
     */
    public String unModifiedLastRedirectingParty;
    /** presentation allowed for the caller's ID DN
     *
     */
    public boolean callingPartyPi;
    /** presentation allowed for the caller's ID NN
     *
     */
    public boolean callingPartyNamePi;
    /** presentation allowed for the DN of the called party
     *
     */
    public boolean calledPartyPi;
    /** presentation allowed for the name of the called party
     *
     */
    public boolean calledPartyNamePi;
    /** presentation allowed for the DN of the original called party
     *
     */
    public boolean originalCalledPartyPi;
    /** presentation allowed for the name of the original called party
     *
     */
    public boolean originalCalledPartyNamePi;
    /** presentation allowed for the DN of the last redirecting party
     *
     */
    public boolean lastRedirectingPartyPi;
    /** presentation allowed for the name of the last redirecting party
     *
     */
    public boolean lastRedirectingPartyNamePi;

    /** Marker in a party name that precedes the prefix code */
    private String append = "Park Number:(";
    /**
     * Unicode unmodified display name of the calling party
     */
    public String unicodeUnModifiedCallingPartyName;
    /**
     * Unicode unmodified display name of the called party
     */
    public String unicodeUnModifiedCalledPartyName;
    /**
     * Unicode unmodified display name of the original called party
     */
    public String unicodeUnModifiedOriginalCalledPartyName;
    /**
     * Unicode unmodified display name of the last redirecting party
     */
    public String unicodeUnModifiedlastRedirectingPartyName;
    /**
     * The locale of the caller party DN to be displayed
     */
    public int unicodeCallingPartyLocale;
    /**
     * The locale of the called party DN to be displayed
     */
    public int unicodeCalledPartyLocale;
    /**
     * The locale of the original called party DN to be displayed
     */
    public int unicodeOriginalCalledPartyLocale;
    /**
     *The locale of the last redirecting party DN to be displayed
     */
    public int unicodeLastRedirectingPartyLocale;
    /**
     * Struct including the DN and its partition for the calling party device.
     */
    public PartyDNInfo callingPartyDNInfo;
    /**
     * Struct including the DN and its partition for the called party device.
     */
    public PartyDNInfo calledPartyDNInfo;
    /**
     * Struct including the DN and its partition of the original call party device.
     */
    public PartyDNInfo originalCalledPartyDNInfo;
    /**
     * Struct including the DN and its partition of the last redirecting party device.
     */
    public PartyDNInfo lastRedirectingPartyDNInfo;
    /**
     * Struct including the DN and its partition for the calling party device.
     */
    public CCNPartyDnInfo ccnCallingPartyDnInfo = null;
    /**
     * Struct including the DN and its partition for the called party device.
     */
    public CCNPartyDnInfo ccnCalledPartyDnInfo = null;
    /**
     * Struct including the DN and its partition of the original called party device.
     */
    public CCNPartyDnInfo ccnOriginalCalledPartyDnInfo = null;
    /**
     * Struct including the DN and its partition of the last redirecting party device.
     */
    public CCNPartyDnInfo ccnLastRedirectingPartyDnInfo = null;

    /**
     * Struct including the DN and its partition of the forward destination party device.
     */
    public PartyDNInfo fwdDestinationPartyDNInfo;

    /**
     * Wrapper for fwdDestinationPartyDNInfo. It is null until the first state-changed update.
     */
    public CCNPartyDnInfo ccnfwdDestinationPartyDNInfo = null;

    /**
     * Globalized Calling Party
     */
    public String globalizedCallingParty;
    /**
     * The IP address of the device that placed this call.
     */
    public InetAddress callingPartyIpAddr;
    /**
     * Set only by parsePrefixCode on a match. It is never reset to null, so it can outlive the
     * name it came from.
     */
    private String prefixCode;

    /**
     * associated device on remote side
     */
    public String farEndLineIdDN;
    /**
     * Partition paired with farEndLineIdDN, set alongside it.
     */
    public String farEndLineIdPartition;
    /**
     * Set by the two event constructors and by each CallPresentEvent update.
     */
    public boolean callPresentable;
    /**
     * Copied from the new-call and existing-call events only.
     */
    public int featurePriority;
    /**
     * The IPv6 address of the device that placed this call.
     */
    public InetAddress callingPartyIpAddr_v6;

    /**
     * Reassigned by the state-changed, global-handle and party-info updates, so it can change
     * after construction.
     */
    public ICCNCall call;
    
    /** Flag where consult call by rollover app*/
    public boolean consultSetupbyRollover;
    
    /** Flag telling CallInfo is a call to rollover app */
    public boolean isRolloverCall;
    
    /**
     * The provider's trace module. It is assigned only by the constructors that take a Provider,
     * and it stays null when the object is built from a get-info response.
     */
    CTITraceModule traceModule;
}
