package com.cisco.jtapi;

import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import java.util.Enumeration;
import java.util.Hashtable;

public final class CallManager
{

    ProviderImpl provider;
    CallImpl currentCall;
    Hashtable addressConnections = new Hashtable();
    Hashtable TYPE = new Hashtable();
    private Hashtable addConnection = new Hashtable();
    EventVector addElement = new EventVector();
    TransferManager transferManager = null;
    CallFactory callReason;
    boolean callStateCause = false;
    AddressImpl[] callStateChanged = null;
    int charAt[] = null;

    /**
     * Either turns an existing external connection into an internal one, or, only for reason 23,
     * builds a new connection. Any other reason without an external connection changes nothing
     * here.
     */
    final void changeConnToInternal(ICCNCall iccncall, CallImpl callimpl, AddressImpl address, ConnectionImpl connection, int reason, JTAPICallInfo callInfo)
    {
        ProviderImpl.trace.log(new StringBuffer().append("{").append(currentCall).append("} CallManager.changeConntoInternal for ").append(address.getName()).append("partition").append(address.getPartition()).append("reason = ").append(CTITrace.callReason(reason)).toString());
        // A reason with no call-control mapping comes back as -1 and falls back to 100.
        int ctlCause = JTAPIDecoder.getCallCtlCauseFromReason(reason);
        if(ctlCause == -1)
            ctlCause = 100;
        int cause = 100;
        int metaCode = 100;
        ICCNCallInfo ccnCallInfo = callInfo.getCCNCallInfo();
        CiscoUrlInfoImpl urlInfo = null;
        String callingParty = callInfo.getCallingParty();
        CiscoPartyInfoImpl partyInfo;
        // The address is the calling side when its name and partition match the calling party
        if(address.getName().equals(callingParty) && getCalledPartyPi(address.getPartition(), ccnCallInfo.getCallingPartyDnInfo().getPartition()))
        {
            // urlInfo stays null unless the party carries an unmodified SIP URL.
            if(ccnCallInfo != null && ccnCallInfo.getCallingPartyDnInfo() != null && ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl != null)
                urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
            partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCallingAddress(), currentCall.getCurrentCallingPartyDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(), ccnCallInfo.getCallingPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCallingPartyDnInfo().getNumberType());
        } else
        {
            if(ccnCallInfo != null && ccnCallInfo.getCalledPartyDnInfo() != null && ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl != null)
                urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
            partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCalledAddress(), currentCall.getCurrentCalledPartyDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(), ccnCallInfo.getCalledPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCalledPartyDnInfo().getNumberType());
        }
        if(connection != null && connection.isExternal())
        {
            ProviderImpl.trace.log(new StringBuffer().append("Converting external connection to internal for address = ").append(address.getName()).append(":").append(address.getPartition()).append(":").append(address.toPrintString()).toString());
            // The connection object is reused, so earlier references to it stay valid after the
            // conversion.
            connection.convertToInternal(iccncall, partyInfo);
            // Once converted, the connection is moved from TYPE to addressConnections, keyed by
            // its address.
            TYPE.remove(connection);
            addressConnections.put(address, connection);
            ProviderImpl.trace.log(new StringBuffer().append("Converted external to internal = ").append(connection.getConnectionID()).toString());
        } else
        if(23 == reason)
        {
            if(ProviderImpl.trace.isEnabled())
                ProviderImpl.trace.log(new StringBuffer().append("Creating connection for ").append(reason).append("address=").append(address.getName()).append(":").append(address.toPrintString()).toString());
            charAt(iccncall, address, address.deviceName, cause, metaCode, 0, reason, true, true, true, partyInfo, null);
            contains(iccncall, address, 2, 51, cause, metaCode, connection, getCalledPartyPartition(reason));
            containsValue(iccncall, address, 88, cause, metaCode, ctlCause, connection, getCalledPartyPartition(reason));
        }
    }

    /**
     * Maps a reason code to the cause passed on for the new connection. Most codes map to
     * themselves. Code 1 and any unlisted code map to 12, code 7 maps to 2, and code 15 maps to
     * 16. For example, 7 gives 2, 8 gives 12 and 15 gives 16.
     */
    private final int getCalledPartyPartition(int i)
    {
        int j = 12;
        switch(i)
        {
        case 1: // '\001'
            j = 12;
            break;

        case 2: // '\002'
            j = 2;
            break;

        case 3: // '\003'
            j = 3;
            break;

        case 4: // '\004'
            j = 4;
            break;

        case 5: // '\005'
            j = 5;
            break;

        case 6: // '\006'
            j = 6;
            break;

        case 7: // '\007'
            j = 2;
            break;

        case 9: // '\t'
            j = 9;
            break;

        case 8: // '\b'
        case 13: // '\r'
        case 14: // '\016'
        case 17: // '\021'
        case 18: // '\022'
        case 19: // '\023'
        case 28: // '\034'
        case 29: // '\035'
        case 30: // '\036'
        case 32: // ' '
        default:
            j = 12;
            break;

        case 10: // '\n'
            j = 10;
            break;

        case 11: // '\013'
            j = 11;
            break;

        case 15: // '\017'
            j = 16;
            break;

        case 16: // '\020'
            j = 16;
            break;

        case 20: // '\024'
            j = 20;
            break;

        case 21: // '\025'
            j = 21;
            break;

        case 22: // '\026'
            j = 22;
            break;

        case 23: // '\027'
            j = 23;
            break;

        case 24: // '\030'
            j = 24;
            break;

        case 25: // '\031'
            j = 25;
            break;

        case 26: // '\032'
            j = 26;
            break;

        case 27: // '\033'
            j = 27;
            break;

        case 31: // '\037'
            j = 31;
            break;

        case 33: // '!'
            j = 33;
            break;

        case 34: // '"'
            j = 34;
            break;

        case 35: // '#'
            j = 35;
            break;

        case 36: // '$'
            j = 36;
            break;

        case 37: // '%'
            j = 37;
            break;

        case 38: // '&'
            j = 38;
            break;

        case 39: // '\''
            j = 39;
            break;

        case 40: // '('
            j = 40;
            break;
        }
        return j;
    }

    /**
     * Treats an empty string the same as null. The result is true when both values are equal
     * non-empty strings, or when both are null or empty. For example, ("", null) gives true and
     * ("A", "") gives false.
     */
    private boolean getCalledPartyPi(String s, String s1)
    {
        if(s != null && s.length() == 0)
            s = null;
        if(s1 != null && s1.length() == 0)
            s1 = null;
        if(s != null && s1 != null && s.equals(s1))
            return true;
        return s == null && s1 == null;
    }

    final boolean getCallStateCause()
    {
        return callStateCause;
    }

    /**
     * Returns the text after the 13-character marker "Park Number:(" up to the first ")". For
     * example, "Park Number:(1234)" gives "1234". Returns null when the marker is absent or the
     * input is null.
     */
    final String getCallingAddress(String s)
    {
        if(s != null && s.indexOf("Park Number:(") >= 0)
            return s.substring(s.indexOf("Park Number:(") + 13, s.indexOf(")"));
        else
            return null;
    }

    /**
     * Names starting with "Monitoring" are looked up with the fixed value 5 in place of i. Any
     * ExtraProviderAddress found is recorded on the current call.
     */
    private final AddressImpl getCallingParty(String s, String s1, int i, String s2)
    {
        AddressImpl address = null;
        if(s2 != null && s2.startsWith("Monitoring"))
            address = provider.findMonitoringAddress(s, s1, 5);
        else
            address = provider.lookupAddress(s, s1, i);
        if(address instanceof ExtraProviderAddress)
            currentCall.insertExternalAddress((ExtraProviderAddress)address);
        return address;
    }

    final AddressImpl findAddress(String s, String s1, int i)
    {
        AddressImpl address = null;
        address = provider.lookupAddress(s, s1, i);
        if(address instanceof ExtraProviderAddress)
            currentCall.insertExternalAddress((ExtraProviderAddress)address);
        return address;
    }

    /**
     * The provider result is cast to ExtraProviderAddress. Any other AddressImpl subtype makes the
     * cast throw ClassCastException. The same applies to the two methods below.
     */
    private final AddressImpl getCallingPartyDeviceName(int i)
    {
        AddressImpl address = provider.getUnknownAddress(i);
        currentCall.insertExternalAddress((ExtraProviderAddress)address);
        return address;
    }

    private final AddressImpl getCallingPartyDnInfo(String s, int i)
    {
        AddressImpl address = provider.getExternalAddress(s, i);
        currentCall.insertExternalAddress((ExtraProviderAddress)address);
        return address;
    }

    private final AddressImpl getCallingPartyIpAddr(String s, int i)
    {
        AddressImpl address = provider.getExternalIpAddress(s, i);
        currentCall.insertExternalAddress((ExtraProviderAddress)address);
        return address;
    }

    /**
     * charAt is parallel to callStateChanged, and each address uses the entry at the same index.
     * It must therefore be at least as long as callStateChanged. Null or missing addresses and
     * active addresses are skipped. Nothing happens when either array is null or empty.
     */
    private final void getCallingPartyIpAddr_v6(ICCNCall iccncall, int i, int j, int k, int l)
    {
        if(callStateChanged != null && charAt != null && callStateChanged.length > 0 && callStateChanged.length > 0)
        {
            for(int i1 = 0; i1 < callStateChanged.length; i1++)
            {
                AddressImpl address = callStateChanged[i1];
                if(address != null && !address.isActive())
                    addConnection(address, 1, iccncall, charAt[i1], i, j, k, l);
            }

        }
    }

    /**
     * Returns null when the map is null, so callers must check for null.
     */
    final Enumeration getConnections2()
    {
        Enumeration enumeration = null;
        if(addConnection != null)
            enumeration = addConnection.elements();
        return enumeration;
    }

    final void postCallFeatureCancelled(ICCNCall iccncall, ICCNCall iccncall1)
    {
        // The event refers to a call only when the second ICCNCall is non-null. Otherwise it
        // carries null.
        addElement.addElement(new CiscoCallFeatureCancelledEvImpl(currentCall, 100, 12, iccncall1 != null ? callReason.findCall(iccncall1.getGlobalCallID()) : null));
        getCallPresentable();
    }
}
