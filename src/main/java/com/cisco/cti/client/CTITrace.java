/*
 * Turns numeric CTI codes and client call, line and participant objects into readable text for
 * trace output. The int-to-name methods are switch tables, and each one falls back to a label that
 * keeps the raw number, so no code ever comes out blank. The object formatters build a
 * StringBuffer field by field and reuse the tables and each other: decodeCallInfo names origin and
 * reason codes, participantInfoToString names the endpoint type and formats the call ID, and
 * decodeLineInfo lists calls and forward entries through parseCalls and parseForwardInfo. The
 * class holds no fields, so the methods share no state and can be called in any order from any
 * thread.
 */
package com.cisco.cti.client;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Only static members and a private constructor, so the class is never instantiated and every
 * result depends only on the arguments and what their getters return.
 */
public final class CTITrace {
    // Static Methods

    private CTITrace() {
    }

    // ///////////////////
    // Device
    // ///////////////////

    final static public String deviceMode(int mode) {
        // Only codes 1 to 3 have names; any other value keeps its number in the default label, so
        // 7 gives "UNKNOWN (7)" and a trace still shows the exact code received.
        switch (mode) {
        case 1:
            return "FIRSTPARTY";
        case 2:
            return "THIRDPARTY";
        case 3:
            return "ANY";
        default:
            return "UNKNOWN (" + mode + ")";
        }
    }

    final static public String featureButton(int button) {
        // The named codes are 1 to 17 and 33 to 37; the gap 18 to 32 and anything above 37 fall to
        // the default, so 20 yields "UNKNOWN (20)".
        switch (button) {
        case 1:
            return "LASTNUMBERREDIAL";
        case 2:
            return "SPEEDDIAL";
        case 3:
            return "HOLD";
        case 4:
            return "TRANSFER";
        case 5:
            return "FORWARDALL";
        case 6:
            return "FORWARDBUSY";
        case 7:
            return "FORWARDNOANSWER";
        case 8:
            return "DISPLAY";
        case 9:
            return "LINE";
        case 10:
            return "T120CHAT";
        case 11:
            return "T120WHITEBOARD";
        case 12:
            return "T120APPLICATIONSHARING";
        case 13:
            return "T120FILETRANSFER";
        case 14:
            return "VIDEO";
        case 15:
            return "VOICEMAIL";
        case 16:
            return "ANSWERRELEASE";
        case 17:
            return "AUTOANSWER";
        case 33:
            return "GENERICAPPB1";
        case 34:
            return "GENERICAPPB2";
        case 35:
            return "GENERICAPPB3";
        case 36:
            return "GENERICAPPB4";
        case 37:
            return "GENERICAPPB5";
        default:
            return "UNKNOWN (" + button + ")";

        }
    }

    final static public String lampMode(int mode) {
        // Named modes run from 1 to 5; 0 is not listed and so returns "UNKNOWN (0)" rather than
        // "OFF".
        switch (mode) {

        case 1:
            return "OFF";
        case 2:
            return "ON";
        case 3:
            return "WINK";
        case 4:
            return "FLASH";
        case 5:
            return "BLINK";
        default:
            return "UNKNOWN (" + mode + ")";
        }
    }

    final static public String ringMode(int mode) {
        // "OFF" is also what lampMode returns for 1, so a caller that logs both should label the
        // field, because the bare text does not show which table produced it.
        switch (mode) {
        case 1:
            return "OFF";
        case 2:
            return "INSIDERING";
        case 3:
            return "OUTSIDERING";
        case 4:
            return "FEATURERING";
        default:
            return "UNKNOWN (" + mode + ")";
        }
    }

    // ///////////////////
    // CALL
    // ///////////////////

    final static public String callState(int state) {
        // Code 0 returns a plain "UNKNOWN", while unlisted codes such as 16, 19 or 21 return
        // "UNKNOWN (16)" and so on; the number in parentheses is what separates an explicitly
        // unknown state from a code this table does not name.
        switch (state) {
        case 0:
            return "UNKNOWN";
        case 1:
            return "IDLE";
        case 2:
            return "OFFERING";
        case 3:
            return "ACCEPTED";
        case 4:
            return "DIALTONE";
        case 5:
            return "DIALING";
        case 6:
            return "RINGBACK";
        case 7:
            return "BUSY";
        case 8:
            return "CONNECTED";
        case 9:
            return "PROCEEDING";
        case 10:
            return "ONHOLD";
        case 11:
            return "ONHOLDPENDING";
        case 12:
            return "TRANSFERONHOLD";
        case 13:
            return "TRANSFERONHOLDPENDING";
        case 14:
            return "DISCONNECTED";
        case 15:
            return "WAITING";
        case 17:
            return "PROGRESSING";
        case 18:
            return "WHISPER";
        case 20:
            return "QUEUED";
        default:
            return "UNKNOWN (" + state + ")";
        }
    }

    final static public String callOrigin(int origin) {
        // Origins 1 to 8 and 99 are named; values 9 to 98 or below 1 take the default, for example
        // 0 gives "UNKNOWN (0)".
        switch (origin) {
        case 1:
            return "INBOUNDINTERNAL";
        case 2:
            return "INBOUNDINTERNALENTERPRISE";
        case 3:
            return "INBOUNDEXTERNAL";
        case 4:
            return "OUTBOUND";
        case 5:
            return "OUTBOUNDHOLD";
        case 6:
            return "OUTBOUNDCONFERENCE";
        case 7:
            return "OUTBOUNDTRANSFER";
        case 8:
            return "OUTBOUNDPARK";
        case 99:
            return "UNAVAILABLE";
        default:
            return "UNKNOWN (" + origin + ")";
        }
    }

    final static public String callReason(int reason) {
        // Unlike most tables here, the default label is "OTHER (n)", and plain "UNKNOWN" is
        // returned only for code 99; so 26 gives "OTHER (26)", and a trace reading "UNKNOWN" means
        // the reason was exactly 99.
        switch (reason) {
        case 1:
            return "DIRECTCALL";
        case 2:
            return "TRANSFERREDCALL";
        case 3:
            return "FORWARDNOANWSER";
        case 4:
            return "FORWARDBUSY";
        case 5:
            return "FORWARDALL";
        case 6:
            return "REDIRECT";
        case 7:
            return "BLINDTRANSFER";
        case 8:
            return "CONSULTTRANSFER";
        case 9:
            return "CONFERENCE";
        case 10:
            return "PARK";
        case 11:
            return "CALLPICKUP";
        case 12:
            return "NORMAL";
        case 13:
            return "FORWARD";
        case 14:
            return "MEETMECONFERENCE";
        case 15:
            return "PARKREMINDER";
        case 16:
            return "UNPARK";
        case 20:
            return "BARGE";
        case 21:
            return "IMMEDIATEDIVERT";
        // The same "FAC_CMC" label is also returned by featureID for 121, so the text alone does
        // not show which table produced it.
        case 22:
            return "FAC_CMC";
        case 23:
            return "QSIG_PR";
        case 24:
            return "REFER";
        case 25:
            return "REPLACE";
        case 27:
            return "DPARK";
        case 28:
            return "DPARKREVERSION";
        case 29:
            return "DPARK_UNPARK";
        case 31:
            return "SILENTMONITORING";
        case 32:
            return "RECORDING";
        case 39:
            return "CLICK_2_CONF";
        case 40:
            return "FORWARD_NO_RETRIEVE";
        case 99:
            return "UNKNOWN";
        default:
            return "OTHER (" + reason + ")";
        }
    }

    final static public String callStateCause(int cause) {
        // The table is sparse, with many gaps between 0 and 200, so any unnamed cause such as 4
        // comes back as "UNKNOWN (4)" with its number preserved.
        switch (cause) {
        case 0:
            return "NOERROR";
        case 1:
            return "UNALLOCATEDNUMBER";
        case 2:
            return "NOROUTETOTRANSITNET";
        case 3:
            return "NOROUTETODDESTINATION";
        case 6:
            return "CHANUNACCEPTABLE";
        case 7:
            return "CALLBEINGDELIVERED";
        case 8:
            return "CTIPREEMPTNOREUSE";
        case 9:
            return "CTIPREEMPTFORREUSE";
        case 16:
            return "NORMALCALLCLEARING";
        case 17:
            return "USERBUSY";
        case 18:
            return "NOUSERRESPONDING";
        case 19:
            return "NOANSWERFROMUSER";
        case 20:
            return "SUBSCRIBERABSENT";
        case 21:
            return "CALLREJECTED";
        case 22:
            return "NUMBERCHANGED";
        case 25:
            return "EXCHANGEROUTINGERROR";
        case 26:
            return "NONSELECTEDUSERCLEARING";
        case 27:
            return "DESTINATIONOUTOFORDER";
        case 28:
            return "INVALIDNUMBERFORMAT";
        case 29:
            return "FACILITYREJECTED";
        case 30:
            return "RESPONSETOSTATUSENQUIRY";
        case 31:
            return "NORMALUNSPECIFIED";
        case 34:
            return "NOCIRCAVAIL";
        case 38:
            return "NETOUTOFORDER";
        case 41:
            return "TEMPORARYFAILURE";
        case 42:
            return "SWITCHINGEQUIPMENTCONGESTION";
        case 43:
            return "ACCESSINFORMATIONDISCARDED";
        case 44:
            return "REQCIRCNAVIL";
        case 46:
            return "CTIPRECEDENCECALLBLOCKED";
        case 47:
            return "RESOURCESNAVAIL";
        case 49:
            return "QUALOFSERVNAVAIL";
        case 50:
            return "REQFACILITYNOTSUBSCRIBED";
        case 53:
            return "SERVOPERATIONVIOLATED";
        case 54:
            return "INCOMINGCALLBARRED";
        case 57:
            return "BCNAUTHORIZED";
        case 58:
            return "BCBPRESENTLYAVAIL";
        case 63:
            return "SERVNOTAVAILUNSPECIFIED";
        case 65:
            return "BEARERCAPNIMPL";
        case 66:
            return "CHANTYPENIMPL";
        case 69:
            return "REQFACILITYNIMPL";
        case 70:
            return "ONLYRDIVEARERCAPAVAIL";
        case 79:
            return "SERVOROPTNAVAILORIMPL";
        case 81:
            return "INVALIDCALLREFVALUE";
        case 82:
            return "IDENTIFIEDCHANDOESNOTEXIST";
        case 83:
            return "SUSPCALLBUTNOTTHISONE";
        case 84:
            return "CALLIDINUSE";
        case 85:
            return "NOCALLSUSPENDED";
        case 86:
            return "REQCALLIDHASBEENCLEARED";
        case 88:
            return "INCOMPATABLEDDESTINATION";
        case 90:
            return "DESTNUMMISSANDDCNOTSUB";
        case 91:
            return "INVALIDTRANSITNETSEL";
        case 95:
            return "INVALIDMESSAGEUNSPECIFIED";
        case 96:
            return "MANDATORYIEMISSING";
        case 97:
            return "MSGTYPENIMPL";
        case 98:
            return "MSGTYPENCOMPATWCS";
        case 99:
            return "IENIMPL";
        case 100:
            return "INVALIDIECONTENTS";
        case 102:
            return "RECOVERYONTIMEREXPIRY";
        case 111:
            return "PROTOCOLERRORUNSPECIFIED";
        case 122:
            return "CTIPRECEDENCELEVELEXCEEDED";
        case 123:
            return "CTIDEVICENOTPREEMPTABLE";
        case 125:
            return "OUTOFBANDWIDTH";
        case 127:
            return "INTERWORKINGUNSPECIFIED";
        case 129:
            return "CTIPRECEDENCEOUTOFBANDWIDTH";
        case 200:
            return "REDIRECTED";
        // These two cases match only those exact int values, written in hex; a value that differs
        // in any bit, such as 0x060001, falls to the default and prints in decimal inside "UNKNOWN
        // (...)".
        case 0x060000:
            return "CALLSPLIT";
        case 0x070000:
            return "CTIDROPCONFEREE";
        default:
            return "UNKNOWN (" + cause + ")";
        }
    }

    final static public String destinationType(int endpointType) {
        // Because 0 already returns "UNKNOWN", unlisted types are labelled "NOT_DEFINED (n)"
        // instead, so 5 gives "NOT_DEFINED (5)" and stays distinguishable from 0.
        switch (endpointType) {
        case 0:
            return "UNKNOWN";
        case 1:
            return "IN_CLUSTER";
        case 2:
            return "EXTERNAL";
        case 3:
            return "SERVER_CALL";
        default:
            return "NOT_DEFINED (" + endpointType + ")";
        }
    }

    final static public String callForwardType(int type) {
        // Only 0 and 1 are named; any other forward type, negative ones included, returns
        // "NOT_DEFINED (n)".
        switch (type) {
        case 0:
            return "FORWARD_ALL_OFF";
        case 1:
            return "FORWARD_ALL_ON";
        default:
            return "NOT_DEFINED (" + type + ")";
        }
    }

    final static public String parkState(int state) {

        // Named states start at 2, so 0 and 1 come back as "UNKNOWN (0)" and "UNKNOWN (1)".
        switch (state) {
        case 2:
            return "PARKED";
        case 3:
            return "REMINDER";
        case 4:
            return "RETRIEVED";
        case 5:
            return "ABANDONED";
        case 6:
            return "FORWARDED";
        default:
            return "UNKNOWN (" + state + ")";
        }
    }

    /**
     * Requires a non-null lineInfo, a non-null getLine() result and a non-null forward table,
     * since each is dereferenced without a check and a null raises NullPointerException; a null
     * call enumeration is tolerated because parseCalls turns it into an empty string.
     */
    final static public String decodeLineInfo(ICCNLineInfo lineInfo) {
        // Counts, limits and the message-waiting lamp mode are appended as raw values, so the lamp
        // mode prints as a number here and not through lampMode; the fields are written in a fixed
        // order, each after a leading space.
        return new StringBuffer()
                .append("ICCNLineInfo:")
                .append(" blidTransfer="
                        + lineInfo.CanBlindTransfer())
                .append(" completeCall="
                        + lineInfo.CanCompleteCall())
                .append(" conference="
                        + lineInfo.CanConference())
                .append(" forward=" + lineInfo.CanForward())
                .append(" hold=" + lineInfo.CanHold())
                .append(" park=" + lineInfo.CanPark())
                .append(" transfer="
                        + lineInfo.CanTransfer())
                .append(" calls="
                        + CTITrace.parseCalls(lineInfo.EnumerateCalls()))
                .append(" name="
                        + lineInfo.getLine().getName())
                .append(" activeCalls="
                        + lineInfo.getNumActiveCalls())
                .append(" heldCalls="
                        + lineInfo.getNumCallsOnHold())
                .append(" holdPending="
                        + lineInfo.getNumHoldPending())
                .append(" MaxActiveCalls="
                        + lineInfo.getMaxActiveCalls())
                .append(" MaxHeldCalls="
                        + lineInfo.getMaxCallsOnHold())
                .append(" MessageWaitingLampMode="
                        + lineInfo.getMessageWaitingLampMode())
                .append(" ForwardInfo="
                        + parseForwardInfo(lineInfo
                                .getCtiForwardInfo()))
                .append(" Number of parked calls="
                        + lineInfo.getNumParkedCalls()).toString();
    }

    /**
     * Writes every entry inside one pair of parentheses with no separator between entries, so a
     * table holding 1 mapped to 2000 gives "(FwdType =1FwdAddr=2000)" and an empty table gives
     * "()"; the order follows the Hashtable enumeration, not key order, and a null table fails at
     * keys().
     */
    final static public String parseForwardInfo(Hashtable fordwardInfo) {
        StringBuffer buffer = new StringBuffer();
        Enumeration allKeys = fordwardInfo.keys();
        Integer tmpKey;
        buffer.append('(');
        while (allKeys.hasMoreElements()) {
            // Every key must be an Integer, or the cast throws ClassCastException partway through
            // building the text.
            tmpKey = (Integer) allKeys.nextElement();
            buffer.append("FwdType ="); //$NON-NLS-1$
            buffer.append(tmpKey);
            buffer.append("FwdAddr="); //$NON-NLS-1$
            // The value is appended through its own toString; a Hashtable cannot hold null values,
            // so each key found has a value.
            buffer.append(fordwardInfo.get(tmpKey));
        }
        buffer.append(')');
        return buffer.toString();
    }

    /**
     * Returns "" for a null enumeration, "()" for an empty one, and otherwise each call ID
     * followed by a space, so two calls give "(a b )" with a trailing space before the closing
     * parenthesis.
     */
    final static public String parseCalls(Enumeration calls) {
        StringBuffer buf = new StringBuffer();
        ICCNCall dbg;
        if (calls != null) {
            buf.append('(');
            while (calls.hasMoreElements()) {
                // Each element must be an ICCNCall; the ID is appended through its own toString
                // rather than through callIDToString, and the enumeration is consumed, so it
                // cannot be read again afterwards.
                dbg = (ICCNCall) calls.nextElement();
                buf.append(dbg.getCallID());
                buf.append(' ');
            }
            buf.append(')');
        }
        return buf.toString();
    }

    final static public String decodeCallInfo(ICCNCallInfo callInfo) {
        // A null callInfo returns an empty string; the capacity of 256 is only a starting size,
        // and the buffer grows as the many fields are added.
        StringBuffer buf = new StringBuffer(256);
        if (callInfo != null) {
            buf.append(" unModifiedCg=");
            buf.append(callInfo.getUnModifiedCallingParty());
            buf.append(" unModifiedCd=");
            buf.append(callInfo.getUnModifiedCalledParty());
            buf.append(" unModifiedOriginalCd=");
            buf.append(callInfo.getUnModifiedOriginalCalledParty());
            buf.append(" unModifiedLastRedirected=");
            buf.append(callInfo.getUnModifiedLastRedirectedParty());
            buf.append(" calling=");
            buf.append(callInfo.getCallingParty());
            buf.append(" callingName=");
            buf.append(callInfo.getCallingPartyName());
            buf.append(" called=");
            buf.append(callInfo.getCalledParty());
            buf.append(" calledName=");
            buf.append(callInfo.getCalledPartyName());
            buf.append(" origParty=");
            buf.append(callInfo.getOriginalParty());
            buf.append(" origName=");
            buf.append(callInfo.getOriginalPartyName());
            buf.append(" lastRedirected=");
            buf.append(callInfo.getLastRedirectedParty());
            buf.append(" lastRedirectedName=");
            buf.append(callInfo.getLastRedirectedPartyName());
            buf.append(" origin=");
            // Origin and reason pass through callOrigin and callReason to become names; the other
            // party fields are appended as returned, and a null string prints as "null".
            buf.append(callOrigin(callInfo.getOrigin()));
            buf.append(" reason=");
            buf.append(callReason(callInfo.getReason()));
            buf.append(" activeTone=");
            buf.append(callInfo.getActiveTone());
            buf.append(" deviceName=");
            buf.append(callInfo.getDeviceName());
            buf.append(" bRemoteInUse=");
            // Booleans appended directly print as lower-case "true" or "false", while the
            // presentation-indicator flags below are written as "True" or "False" by the
            // ternaries.
            buf.append(callInfo.isRemoteInUse());
            buf.append(" bPrivacy=");
            buf.append(callInfo.isPrivacyOn());
            buf.append(" CallSelectStatus="); //$NON-NLS-1$
            buf.append(callInfo.getCallSelectStatus());
            buf.append(" CallingPartyPI="); //$NON-NLS-1$
            buf.append(callInfo.getCallingPartyPi() ? "True" : "False"); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append(" CallingPartyDisplayNamePI="); //$NON-NLS-1$
            buf.append(callInfo.getCallingPartyNamePi() ? "True" : "False"); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append(" CalledPartyPI="); //$NON-NLS-1$
            buf.append(callInfo.getCalledPartyPi() ? "True" : "False"); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append(" CalledPartyDisplayNamePI="); //$NON-NLS-1$
            buf.append(callInfo.getCalledPartyNamePi() ? "True" : "False"); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append(" OriginalCalledPartyPI="); //$NON-NLS-1$
            buf.append(callInfo.getOriginalCalledPartyPi() ? "True" : "False"); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append(" OriginalCalledPartyDisplayNamePI="); //$NON-NLS-1$
            buf.append(callInfo.getOriginalCalledPartyNamePi() ? "True" : "False"); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append(" LastRedirectPartyPI="); //$NON-NLS-1$
            buf.append(callInfo.getLastRedirectingPartyPi() ? "True" : "False"); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append(" LastRedirectPartyDisplayNamePI="); //$NON-NLS-1$
            buf.append(callInfo.getLastRedirectingPartyNamePi() ? "True" : "False"); //$NON-NLS-1$ //$NON-NLS-2$
            buf.append(" UnicodeCingPName= ");
            buf.append(callInfo.getUnicodeUnModifiedCallingPartyDisplayName());
            buf.append(" Locale = ");
            buf.append(callInfo.getCallingPartyLocale());
            buf.append(" UnicodeCedPName= ");
            buf.append(callInfo.getUnicodeUnModifiedCalledPartyDisplayName());
            buf.append(" Locale = ");
            buf.append(callInfo.getCalledPartyLocale());
            buf.append(" CallingIPAddr = ");
            // The getter is called twice; a non-null address prints as its textual host address,
            // and the null branch appends the null reference, which StringBuffer writes as "null",
            // so the label is never left empty.
            if (callInfo.getCallingPartyIpAddr() != null) {
                buf.append(callInfo.getCallingPartyIpAddr().getHostAddress());
            } else {
                buf.append(callInfo.getCallingPartyIpAddr());
            }
            buf.append(" CallingIPAddress(IPv6) = ");
            // Same pattern for the IPv6 address: text when present and "null" otherwise.
            if (callInfo.getCallingPartyIpAddr_v6() != null) {
                buf.append(callInfo.getCallingPartyIpAddr_v6().getHostAddress());
            } else {
                buf.append(callInfo.getCallingPartyIpAddr_v6());
            }
            buf.append(" farEndLineIdDn = ");
            buf.append(callInfo.getFarEndLineIdDN());
            buf.append(" farEndLineIdPartition = ");
            buf.append(callInfo.getFarEndLineIdPartition());
            buf.append(" globalizedCallingParty = ");
            buf.append(callInfo.getGlobalizedCallingParty());
            // The DN info block is written only when present, but its sipUrl and unModifiedsipUrl
            // are dereferenced without checks, so both must be non-null whenever the DN info is;
            // the label has no leading space and the user, host, port, transport and URL type are
            // run together with no separators.
            if (callInfo.getCalledPartyDnInfo() != null) {
                buf.append("CalledDnInfo=");
                buf.append(callInfo.getCalledPartyDnInfo().sipUrl.user);
                buf.append(callInfo.getCalledPartyDnInfo().sipUrl.host);
                buf.append(callInfo.getCalledPartyDnInfo().sipUrl.port);
                buf.append(callInfo.getCalledPartyDnInfo().sipUrl.transPortType);
                buf.append(callInfo.getCalledPartyDnInfo().sipUrl.urlType);
                buf.append("UnmodUrl= ");
                buf.append(callInfo.getCalledPartyDnInfo().unModifiedsipUrl.user);
                buf.append(callInfo.getCalledPartyDnInfo().unModifiedsipUrl.host);
                buf.append(callInfo.getCalledPartyDnInfo().unModifiedsipUrl.port);
                buf.append(callInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType);
                buf.append(callInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
                buf.append("CalledPartyNumberType= ");
                buf.append(callInfo.getCalledPartyDnInfo().numberType);
            }
            // Same layout and the same non-null requirements as the called-party block, applied to
            // the calling party's DN info.
            if (callInfo.getCallingPartyDnInfo() != null) {
                buf.append("CallingDnInfo=");
                buf.append(callInfo.getCallingPartyDnInfo().sipUrl.user);
                buf.append(callInfo.getCallingPartyDnInfo().sipUrl.host);
                buf.append(callInfo.getCallingPartyDnInfo().sipUrl.port);
                buf.append(callInfo.getCallingPartyDnInfo().sipUrl.transPortType);
                buf.append(callInfo.getCallingPartyDnInfo().sipUrl.urlType);
                buf.append("UnmodUrl= ");
                buf.append(callInfo.getCallingPartyDnInfo().unModifiedsipUrl.user);
                buf.append(callInfo.getCallingPartyDnInfo().unModifiedsipUrl.host);
                buf.append(callInfo.getCallingPartyDnInfo().unModifiedsipUrl.port);
                buf.append(callInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType);
                buf.append(callInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
                buf.append("CallingPartyNumberType= ");
                buf.append(callInfo.getCallingPartyDnInfo().numberType);
            }
            // Same layout again for the forwarding destination's DN info; its label too follows
            // the previous text with no space.
            if (callInfo.getfwdDestinationPartyDnInfo() != null) {
                buf.append("fwdDestinationDnInfo=");
                buf.append(callInfo.getfwdDestinationPartyDnInfo().sipUrl.user);
                buf.append(callInfo.getfwdDestinationPartyDnInfo().sipUrl.host);
                buf.append(callInfo.getfwdDestinationPartyDnInfo().sipUrl.port);
                buf.append(callInfo.getfwdDestinationPartyDnInfo().sipUrl.transPortType);
                buf.append(callInfo.getfwdDestinationPartyDnInfo().sipUrl.urlType);
                buf.append("UnmodUrl= ");
                buf.append(callInfo.getfwdDestinationPartyDnInfo().unModifiedsipUrl.user);
                buf.append(callInfo.getfwdDestinationPartyDnInfo().unModifiedsipUrl.host);
                buf.append(callInfo.getfwdDestinationPartyDnInfo().unModifiedsipUrl.port);
                buf.append(callInfo.getfwdDestinationPartyDnInfo().unModifiedsipUrl.transPortType);
                buf.append(callInfo.getfwdDestinationPartyDnInfo().unModifiedsipUrl.urlType);
                buf.append("FwdDestinationPartyNumberType= ");
                buf.append(callInfo.getfwdDestinationPartyDnInfo().numberType);
            }
            // These two fields close the text for any non-null callInfo, whether or not any DN
            // info block was written.
            buf.append(" CallPresentable=");
            buf.append(callInfo.getCallPresentable());
            buf.append(" FeaturePriority=");
            buf.append(callInfo.getFeaturePriority());
        }
        return buf.toString();
    }

    /**
     * Formats as "CID[manager/leg]", so manager 1 and leg 42 give "CID[1/42]"; callID must be
     * non-null because its fields are read directly.
     */
    final static public String callIDToString(CCNCallID callID) {
        StringBuffer buf = new StringBuffer();
        buf.append("CID"); //$NON-NLS-1$
        buf.append('['); //$NON-NLS-1$
        buf.append(callID.callManagerID);
        buf.append('/'); //$NON-NLS-1$
        buf.append(callID.callLegID);
        buf.append(']'); //$NON-NLS-1$
        return buf.toString();
    }

    /**
     * Same shape with a "GCID" prefix, for example "GCID[1/7]"; a null argument throws
     * NullPointerException.
     */
    final static public String globalCallIDToString(
            CCNGlobalCallID globalCallID) {
        StringBuffer buf = new StringBuffer();
        buf.append("GCID"); //$NON-NLS-1$
        buf.append('['); //$NON-NLS-1$
        buf.append(globalCallID.callManagerID);
        buf.append('/'); //$NON-NLS-1$
        buf.append(globalCallID.callID);
        buf.append(']'); //$NON-NLS-1$
        return buf.toString();
    }

    /**
     * The two IDs are joined with no separator and the flags follow with leading spaces, so a call
     * could print as "CID[1/42]GCID[1/7] RemoteInUse"; a null call returns "Call=null" instead of
     * throwing.
     */
    final static public String callToString(ICCNCall call) {
        if (call != null) {
            StringBuffer buf = new StringBuffer();
            buf.append(callIDToString(call.getCallID()));
            buf.append(globalCallIDToString(call.getGlobalCallID()));
            if (call.isRemoteInUse()) {
                buf.append(" RemoteInUse"); //$NON-NLS-1$
            }
            if (call.isPrivacyOn()) {
                buf.append(" PrivacyOn"); //$NON-NLS-1$
            }
            return buf.toString();
        }
        return "Call=null"; //$NON-NLS-1$
    }

    final static public String participantInfoToString(
            CCNParticipantInfo roParticipant) {
        // Produces "PARTY(number/name/displayName locale TYPE/CID[..])" except that display name,
        // locale and the destination type are appended back to back with no separators; the callId
        // must be non-null because callIDToString reads its fields.
        if (roParticipant != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("PARTY"); //$NON-NLS-1$
            buf.append('('); //$NON-NLS-1$
            buf.append(roParticipant.number);
            buf.append('/'); //$NON-NLS-1$
            buf.append(roParticipant.name);
            buf.append('/');
            buf.append(roParticipant.unicodeUnModifiedNumberDisplayName);
            buf.append(roParticipant.locale);
            buf.append(destinationType(roParticipant.endpointType));
            buf.append('/'); //$NON-NLS-1$
            buf.append(callIDToString(roParticipant.callId));
            buf.append(')'); //$NON-NLS-1$
            return buf.toString();
        }
        return "PARTY(null)"; //$NON-NLS-1$
    }

    final static public String participantInfoToString(
            CCNParticipantInfo[] roParticipant) {

        // A null array returns "PARTY[](null)", while null elements inside a non-null array each
        // become "PARTY(null)" through the single-item overload.
        if (roParticipant != null) {
            StringBuffer buf = new StringBuffer();
            buf.append('['); //$NON-NLS-1$
            // Each entry is followed by a comma, so after the loop the buffer ends in a comma
            // exactly when the array has at least one element.
            for (int i = 0; i < roParticipant.length; i++) {
                buf.append(participantInfoToString(roParticipant[i]));
                buf.append(',');
            }
            // replace the trailing comma, but keep the opening bracket of an empty list
            if (roParticipant.length > 0) {
                buf.setCharAt(buf.length() - 1, ']'); //$NON-NLS-1$
            } else {
                buf.append(']');
            }
            return buf.toString();
        }
        return "PARTY[](null)"; //$NON-NLS-1$
    }

    final static public String callForwardInfoToString(
            CCNCallForwardInformation callForwardInfo) {
        // Formats as "CALLFORWARD(type/destination)" with the type named by callForwardType, for
        // example "CALLFORWARD(FORWARD_ALL_ON/2000)"; a null argument yields "CALLFORWARD(null)".
        if (callForwardInfo != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("CALLFORWARD"); //$NON-NLS-1$
            buf.append('('); //$NON-NLS-1$
            buf.append(callForwardType(callForwardInfo.getForwardType()));
            buf.append('/'); //$NON-NLS-1$
            buf.append(callForwardInfo.getForwardDestination());
            buf.append(')'); //$NON-NLS-1$
            return buf.toString();
        }
        return "CALLFORWARD(null)"; //$NON-NLS-1$
    }

    final static public String callForwardInfoToString(
            CCNCallForwardInformation[] callForwardInfo) {

        // Same list layout as the participant array: entries separated by commas inside brackets,
        // "[]" for an empty array, and "CALLFORWARD[](null)" for a null one.
        if (callForwardInfo != null) {
            StringBuffer buf = new StringBuffer();
            buf.append('['); //$NON-NLS-1$
            for (int i = 0; i < callForwardInfo.length; i++) {
                buf.append(callForwardInfoToString(callForwardInfo[i]));
                buf.append(',');
            }
            // replace the trailing comma, but keep the opening bracket of an empty list
            if (callForwardInfo.length > 0) {
                buf.setCharAt(buf.length() - 1, ']'); //$NON-NLS-1$
            } else {
                buf.append(']');
            }
            return buf.toString();
        }
        return "CALLFORWARD[](null)"; //$NON-NLS-1$
    }

    final static public String tone(int toneId) {
        // Named tones come in blocks, 0 to 15, 33 to 51, 64 to 70, 80 to 106, then 127 and 128;
        // codes in the gaps, such as 20 or 110, return "UNKNOWN (20)" and so on.
        switch (toneId) {
        case 0:
            return "DTMF0";
        case 1:
            return "DTMF1";
        case 2:
            return "DTMF2";
        case 3:
            return "DTMF3";
        case 4:
            return "DTMF4";
        case 5:
            return "DTMF5";
        case 6:
            return "DTMF6";
        case 7:
            return "DTMF7";
        case 8:
            return "DTMF8";
        case 9:
            return "DTMF9";
        case 10:
            return "DTMFA";
        case 11:
            return "DTMFB";
        case 12:
            return "DTMFC";
        case 13:
            return "DTMFD";
        case 14:
            return "DTMFSTAR";
        case 15:
            return "DTMFPOUND";
        case 33:
            return "INSIDEDDIALTONE";
        case 34:
            return "OUTSIDEDDIALTONE";
        case 35:
            return "LINEBUSYTONE";
        case 36:
            return "ALERTINGTONE";
        case 37:
            return "REORDERTONE";
        case 38:
            return "RECORDERWARNINGTONE";
        case 39:
            return "RECORDERDETECTEDTONE";
        case 40:
            return "REVERTINGTONE";
        case 41:
            return "RECEIVEROFFHOOKTONE";
        case 42:
            return "PARTIALDIALTONE";
        case 43:
            return "NOSUCHNUMBERTONE";
        case 44:
            return "BUSYVERIFICATIONTONE";
        case 45:
            return "CALLWAITINGTONE";
        case 46:
            return "CONFIRMATIONTONE";
        case 47:
            return "CAMPONINDICATIONTONE";
        case 48:
            return "RECALLDIALTONE";
        case 49:
            return "ZIPZIP";
        case 50:
            return "ZIP";
        case 51:
            return "BEEPBONK";
        case 64:
            return "ADDCALLWAITING";
        case 65:
            return "PRIORITYCALLWAIT";
        case 66:
            return "RECALLDIAL";
        case 67:
            return "BARGIN";
        case 68:
            return "DISTINCTALERT";
        case 69:
            return "PRIORITYALERT";
        case 70:
            return "REMINDERRING";
        case 80:
            return "MF1";
        case 81:
            return "MF2";
        case 82:
            return "MF3";
        case 83:
            return "MF4";
        case 84:
            return "MF5";
        case 85:
            return "MF6";
        case 86:
            return "MF7";
        case 87:
            return "MF8";
        case 88:
            return "MF9";
        case 89:
            return "MF0";
        case 90:
            return "MFKP1";
        case 91:
            return "MSFT";
        case 92:
            return "MFKP2";
        case 93:
            return "MFSTP";
        case 94:
            return "MFST3P";
        case 95:
            return "MILLIWATT";
        case 96:
            return "MILLIWATTEST";
        case 97:
            return "HIGHTONE";
        case 98:
            return "FLASSHOVERRIDE";
        case 99:
            return "FLASH";
        case 100:
            return "PRIORITY";
        case 101:
            return "IMMEDIATE";
        case 102:
            return "PREAMPWARN";
        case 103:
            return "FREQ_2105HZ";
        case 104:
            return "FREQ_2600HZ";
        case 105:
            return "FREQ_440HZ";
        case 106:
            return "FREQ_300HZ";
        case 127:
            return "NOTONE";
        case 128:
            return "MAX";
        default:
            return "UNKNOWN (" + toneId + ")";
        }
    }

    final static public String featureID(int featureID) {

        // Only 0, 1, 2, 4 and 121 are named, so 3 returns "UNKNOWN (3)" even though it lies
        // between named codes.
        switch (featureID) {
        case 0:
            return "NOFEATURECALL";
        case 1:
            return "ADHOCCONFERENCECALL";
        case 2:
            return "BARGECALL";
        case 4:
            return "BARGEDCALL";
        case 121:
            return "FAC_CMC";
        default:
            return "UNKNOWN (" + featureID + ")";
        }
    }

    final static public String whichCodeRequired(int whichCode) {
        // Codes 0 to 3 are named; anything else, negative values included, keeps its number in the
        // default label.
        switch (whichCode) {
        case 0:
            return "FAC_REQUIRED";
        case 1:
            return "CMC_REQUIRED";
        case 2:
            return "FAC_CMC_REQUIRED";
        case 3:
            return "NONE_REQUIRED";
        default:
            return "UNKNOWN (" + whichCode + ")";
        }
    }

    final static public String recordConfig(int recordingFlag) {
        // Unlike the other tables, the name for 2 contains spaces, so code that splits trace lines
        // on whitespace will see it as three tokens.
        switch (recordingFlag) {
        case 0:
            return "NONE";
        case 1:
            return "AUTO";
        case 2:
            return "APP CONTROLLED CALL";
        default:
            return "UNKNOWN (" + recordingFlag + ")";
        }
    }

}
