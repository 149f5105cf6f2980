package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.jtapi.extensions.CiscoAddress;

import java.lang.reflect.Array;
import java.util.Hashtable;

/**
 * Keeps per-call state across calls to append: the conference participant arrays, flags and the
 * address-to-connection table.
 */
public final class CallManager
{
    ProviderImpl provider;
    CallImpl currentCall;
    Hashtable addressConnections = new Hashtable();
    Hashtable TYPE = new Hashtable();
    private Hashtable addConnection = new Hashtable();
    EventVector addElement = new EventVector();
    int addPartyInfo = 136;
    boolean append = false;
    boolean conferenceFlag = false;
    boolean callAttributeType = false;
    boolean callStateCause = false;
    AddressImpl[] callStateChanged = null;
    int[] charAt = null;

    /**
     * Builds this address's view of a call: a local connection, one other connection (or one per
     * conference participant), and the events for the initial state in animationType. It returns
     * early, with no other connection and no state events, for a bridged address that already has
     * a connection, or when the other connection or its prefix code comes back null.
     */
    final void append(final ICCNCall iccnCall, final AddressImpl addressImpl, final JTAPICallInfo callInfo, final int animationType, final byte[] data, final int terminalConnectionType, final int connections, final JTAPICCNParticipantInfo[] participants, final boolean bridged, final int localReason, final String bridge, final String localConferenceBridgeId) {
        // currentCall must be non-null once this returns, since the next line dereferences it.
        this.getAvailableTerminal(iccnCall, callInfo, addressImpl);
        AddressImpl calledAddress = (AddressImpl)this.currentCall.getCalledAddress();
        AddressImpl otherAddress = null;
        String otherName = new String("");
        boolean otherNumberPi = true;
        boolean otherNamePi = true;
        JTAPICCNParticipantInfo[] conferenceParticipants = null;
        final boolean createLocal = true;
        boolean createOther = false;
        ConnectionImpl localConnection = null;
        boolean isConference = false;
        final String callingParty = callInfo.getCallingParty();
        final String callingPartyName = callInfo.getCallingPartyName();
        final String calledParty = callInfo.getCalledParty();
        final String calledPartyName = callInfo.getCalledPartyName();
        final int origin = callInfo.getOrigin();
        final int reason = callInfo.getReason();
        boolean isEventOnCalling = true;
        // The event counts as on the calling side unless this address matches the called party by
        // name and partition.
        if (addressImpl.getName().equals(callInfo.getCalledParty()) && this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCalledPartyPartition())) {
            isEventOnCalling = false;
        }
        if (ProviderImpl.traceModule.isTraceEnabled()) {
            ProviderImpl.traceModule.trace(new StringBuffer().append("{Partition Debug isEventOnCalling ").append(isEventOnCalling).append("checkPartition = ").append(this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCalledPartyPartition())).toString());
        }
        AddressImpl callingPartyAddress;
        // The calling side looks up the calling party with type 0; the called side passes the
        // actual terminalConnectionType.
        if (isEventOnCalling) {
            callingPartyAddress = this.getCallingParty(callingParty, callInfo.getCallingPartyPartition(), 0, callInfo.getCallingPartyName());
        }
        else {
            callingPartyAddress = this.getCallingParty(callingParty, callInfo.getCallingPartyPartition(), terminalConnectionType, callInfo.getCallingPartyName());
        }
        // The fallback uses the same type choice as the lookup above, so callingPartyAddress is
        // never null past this block.
        if (callingPartyAddress == null) {
            if (ProviderImpl.traceModule.isTraceEnabled()) {
                ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} CallManager.initializeCallState: Calling Address is null, replacing with Unknown external address").toString());
            }
            if (isEventOnCalling) {
                callingPartyAddress = this.getCallingPartyDeviceName(0);
            }
            else {
                callingPartyAddress = this.getCallingPartyDeviceName(terminalConnectionType);
            }
        }
        ProviderImpl.traceModule.trace(new StringBuffer().append("{SETTING Calling Address ").append(callingPartyAddress.getName()).append("Partition = ").append(callingPartyAddress.getPartition()).append("Display name").append(callingPartyName).toString());
        CiscoUrlInfoImpl urlInfo = null;
        CiscoPartyInfoImpl localPartyInfo = null;
        // More than two participants: local party info comes from the first participant matching
        // this address by number and partition. If none matches, localPartyInfo stays null.
        if (participants != null && participants.length > 2) {
            for (int i = 0; i < participants.length; ++i) {
                final String number = participants[i].number;
                if (addressImpl.getName().equals(number) && this.getCalledPartyPi(participants[i].partition, addressImpl.getPartition())) {
                    if (participants[i] != null && participants[i].partyDnInfo != null && participants[i].partyDnInfo.unModifiedsipUrl != null) {
                        urlInfo = new CiscoUrlInfoImpl(participants[i].partyDnInfo.unModifiedsipUrl.host, participants[i].partyDnInfo.unModifiedsipUrl.user, participants[i].partyDnInfo.unModifiedsipUrl.port, participants[i].partyDnInfo.unModifiedsipUrl.transPortType, participants[i].partyDnInfo.unModifiedsipUrl.urlType);
                    }
                    localPartyInfo = new CiscoPartyInfoImpl(urlInfo, addressImpl, participants[i].name, participants[i].sessionTag, participants[i].sessionIndex, participants[i].numberPI, participants[i].namePI, participants[i].partyDnInfo.getVoiceMailBox(), participants[i].partyDnInfo.getNumberType());
                    break;
                }
            }
        }
        else {
            final ICCNCallInfo ccnCallInfo = callInfo.getCCNCallInfo();
            // The side whose DN info is used follows the same calling test as the events further
            // down, so URL and party info come from one side only.
            if (addressImpl.getName().equals(callingParty) && this.getCalledPartyPi(addressImpl.getPartition(), ccnCallInfo.getCallingPartyDnInfo().getPartition())) {
                if (ccnCallInfo != null && ccnCallInfo.getCallingPartyDnInfo() != null && ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl != null) {
                    urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
                }
                localPartyInfo = new CiscoPartyInfoImpl(urlInfo, addressImpl, callInfo.getCallingPartyName(), callInfo.getCurrentCallingPartyUnicodeDisplayName(), callInfo.getCurrentCallingPartyUnicodeDisplayNamelocale(), callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi(), ccnCallInfo.getCallingPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCallingPartyDnInfo().getNumberType());
            }
            else {
                if (ccnCallInfo != null && ccnCallInfo.getCalledPartyDnInfo() != null && ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl != null) {
                    urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
                }
                localPartyInfo = new CiscoPartyInfoImpl(urlInfo, addressImpl, callInfo.getCalledPartyName(), callInfo.getCurrentCalledPartyUnicodeDisplayName(), callInfo.getCurrentCalledPartyUnicodeDisplayNamelocale(), callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi(), ccnCallInfo.getCalledPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCalledPartyDnInfo().getNumberType());
            }
        }
        int connectionType;
        // 100 for a normal connection, 110 for a bridged one. initialConnectionType keeps the
        // value for the cause computed before the switch.
        if (!bridged) {
            connectionType = 100;
        }
        else {
            this.currentCall.setLocalConferenceBridgeId(bridge);
            connectionType = 110;
            // An existing connection on this address is reused for the bridged call
            localConnection = this.addElement(addressImpl);
            if (localConnection != null) {
                localConnection.replaceCall(iccnCall, localPartyInfo);
                this.TYPE.remove(localConnection);
                this.addressConnections.put(addressImpl, localConnection);
                this.getCalledPartyNamePi(iccnCall, addressImpl, origin);
                return;
            }
        }
        final int initialConnectionType = connectionType;
        String localName = new String("");
        boolean localNumberPi = true;
        boolean localNamePi = true;
        // createLocal is always true. The called-party test runs second, so when this address
        // matches both sides by name and partition, the called party's values win.
        if (createLocal) {
            if (addressImpl.getName().equals(callInfo.getCallingParty()) && this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCallingPartyPartition())) {
                localNumberPi = callInfo.getCallingPartyPi();
                localNamePi = callInfo.getCallingPartyNamePi();
                localName = callInfo.getCallingPartyName();
            }
            if (addressImpl.getName().equals(callInfo.getCalledParty()) && this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCalledPartyPartition())) {
                localNumberPi = callInfo.getCalledPartyPi();
                localNamePi = callInfo.getCalledPartyNamePi();
                localName = callInfo.getCalledPartyName();
            }
            localConnection = this.charAt(iccnCall, addressImpl, localName, connectionType, connections, origin, localReason, true, localNumberPi, localNamePi, localPartyInfo, null);
        }
        if (ProviderImpl.traceModule.isTraceEnabled()) {
            ProviderImpl.traceModule.trace(new StringBuffer().append("{Partition Debug Create Local Connection ").append(localConnection.getAddress().getName()).append("Partition = ").append(((CiscoAddress)(CiscoAddress)localConnection.getAddress()).getPartition()).toString());
        }
        // Non-bridged events, or bridged ones with no participant list, take the other party from
        // the calling and called fields. Otherwise it comes from the participant list.
        if (!bridged || participants == null) {
            String otherNumber = null;
            String otherPartition = null;
            // Same ordering as above: a match on both sides ends with the calling party as the
            // other number.
            if (addressImpl.getName().equals(callingParty) && this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCallingPartyPartition())) {
                otherNumber = calledParty;
                otherName = callInfo.getCalledPartyName();
                otherNumberPi = callInfo.getCalledPartyPi();
                otherNamePi = callInfo.getCalledPartyNamePi();
                otherPartition = callInfo.getCalledPartyPartition();
            }
            // A name match alone is not enough; getCalledPartyPi on the two partitions must also
            // pass, or the other fields keep their defaults.
            if (addressImpl.getName().equals(calledParty) && this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCalledPartyPartition())) {
                otherNumber = callingParty;
                otherName = callInfo.getCallingPartyName();
                otherNumberPi = callInfo.getCallingPartyPi();
                otherNamePi = callInfo.getCallingPartyNamePi();
                otherPartition = callInfo.getCallingPartyPartition();
            }
            ProviderImpl.traceModule.trace(new StringBuffer().append("{SETTING OTHER ADDRESS = ").append(otherNumber).append("at partition").append(otherPartition).append("ADDRESS NAME = ").append(addressImpl.getName()).append("ADDRESS PARTITION = ").append(addressImpl.getPartition()).append("Calling Name = ").append(callingParty).append("Called Name = ").append(calledParty).append("CALLED PARTITION=").append(callInfo.getCalledPartyPartition()).append(" CALLING PARTITION = ").append(callInfo.getCallingPartyPartition()).toString());
            // A null or empty other number leaves otherAddress null. It then becomes
            // getCallingPartyDeviceName(0) with both PIs true.
            if (otherNumber != null && otherNumber.length() > 0) {
                otherAddress = this.getCallingParty(otherNumber, otherPartition, terminalConnectionType, otherName);
                if (!otherAddress.isActive()) {
                    otherAddress = this.firstElement(otherAddress, terminalConnectionType);
                }
            }
        }
        else {
            // With two or fewer participants, the first one that is not this address becomes the
            // other party. A participant with the same number but a partition that fails the check
            // also counts as not this address.
            if (participants.length <= 2) {
                for (int j = 0; j < participants.length; ++j) {
                    final String number = participants[j].number;
                    if (!addressImpl.getName().equals(number) || (addressImpl.getName().equals(number) && !this.getCalledPartyPi(participants[j].partition, addressImpl.getPartition()))) {
                        otherAddress = this.findAddress(number, participants[j].partition, participants[j].endpointType);
                        otherName = participants[j].name;
                        otherNumberPi = participants[j].numberPI;
                        otherNamePi = participants[j].namePI;
                        break;
                    }
                }
            }
            else {
                // Conference with more than two parties: keep every other participant
                isConference = true;
                this.conferenceFlag = true;
                createOther = true;
                this.callStateChanged = new AddressImpl[participants.length];
                conferenceParticipants = new JTAPICCNParticipantInfo[participants.length];
                // Participant states, kept parallel to callStateChanged and filled by the same
                // count.
                this.charAt = (int[])Array.newInstance(Integer.TYPE, participants.length);
                int count = 0;
                for (int l = 0; l < participants.length; ++l) {
                    final String number = participants[l].number;
                    if (!addressImpl.getName().equals(number) || (addressImpl.getName().equals(number) && !this.getCalledPartyPi(participants[l].partition, addressImpl.getPartition()))) {
                        this.charAt[count] = participants[l].state;
                        conferenceParticipants[count] = participants[l];
                        // conferenceParticipants[count] is the same object as participants[l], so
                        // the PI flags forced to true below also change the caller's participant
                        // entry.
                        if (number != null && number.length() != 0) {
                            this.callStateChanged[count++] = this.findAddress(number, participants[l].partition, participants[l].endpointType);
                        }
                        else {
                            this.callStateChanged[count] = this.getCallingPartyDnInfo(participants[l].partition, participants[l].endpointType);
                            conferenceParticipants[count].name = participants[l].name;
                            conferenceParticipants[count].numberPI = true;
                            conferenceParticipants[count++].namePI = true;
                        }
                    }
                }
            }
        }
        boolean isPark = false;
        // isPark only matters in CONNECTED and WHISPER, where it stops the other connection being
        // created.
        if (calledPartyName.equals("Park Number")) {
            isPark = true;
        }
        if (otherAddress == null) {
            otherAddress = this.getCallingPartyDeviceName(0);
            otherNumberPi = true;
            otherNamePi = true;
        }
        else if (otherAddress.getName().equals("Park Number") || calledPartyName.equals("Park Number")) {
            otherAddress.setAddElement(true);
            isPark = true;
            otherNumberPi = true;
            otherNamePi = true;
        }
        if (ProviderImpl.traceModule.isTraceEnabled()) {
            ProviderImpl.traceModule.trace(new StringBuffer().append("{Partition Debug : Create Other Connection ").append(otherAddress.getName()).append("Partition = ").append(otherAddress.getPartition()).toString());
        }
        final int lineStateCause = this.getCalledPartyName(initialConnectionType, reason);
        // Most states decide only whether the other connection is created below. ACCEPTED,
        // CONNECTED, ONHOLD and WHISPER also accept terminalConnectionType 3; RINGBACK, PROCEEDING
        // and PROGRESSING do not. DISCONNECTED and DIALING only trace. 7, 11, 12, 13, 15, 16 and
        // unknown values are logged as unsupported and deliver nothing.
        switch (animationType) {
            case 2: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to OFFERING for ").append(addressImpl.toPrintString()).append(" Cause=").append(JTAPIDecoder.getCallCtlCause(lineStateCause)).append(" Reason= ").append(reason).toString());
                }
                // For reasons 6 and 7, calledAddress is replaced by a lookup of the original
                // called party and partition. This runs before the status update further down, so
                // that update reaches the original party.
                if (reason == 6 || reason == 7) {
                    if ((!callingPartyAddress.isActive() || terminalConnectionType == 2 || terminalConnectionType == 3) && this.addElement(callingPartyAddress) == null) {
                        createOther = true;
                    }
                    final AddressImpl lastRedirectAddress = this.callStateCause(callInfo.getCallingParty(), callInfo.getCalledParty(), terminalConnectionType, callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition());
                    calledAddress = this.findAddress(callInfo.getOriginalParty(), callInfo.getOriginalCalledPartyPartition(), 0);
                    if (ProviderImpl.traceModule.isTraceEnabled()) {
                        ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Received a redirected call -- lastRedAddress is ").append(lastRedirectAddress).toString());
                    }
                    // Only a redirecting address that is inactive and already has a connection
                    // triggers this addConnection, with a null address and 210.
                    if (lastRedirectAddress != null && !lastRedirectAddress.isActive() && this.addElement(lastRedirectAddress) != null) {
                        this.addConnection(null, 1, iccnCall, 1, connectionType, connections, 210, localReason);
                    }
                }
                // Separate from the redirect check above. Bridged calls need only the inactive or
                // type 2/3 test. Unbridged calls also need reason other than 6 and both append and
                // callAttributeType false.
                if ((!callingPartyAddress.isActive() || terminalConnectionType == 2 || terminalConnectionType == 3) && (bridged || reason != 6 && !this.append && !this.callAttributeType)) {
                    createOther = true;
                }
                // Only for non-bridged calls with getProcessOfferingAfterNewcallevent off. An
                // existing connection on otherAddress cancels createOther here, overriding both
                // earlier settings. Events go out with 2 or 3 depending on localNumberPi.
                if (!bridged && !this.provider.getJTAPIProperties().getProcessOfferingAfterNewcallevent()) {
                    if (this.addElement(otherAddress) != null) {
                        createOther = false;
                    }
                    // Reasons 3, 4, 5 and 6 mark calledAddress with status 1. Only 3, 4 and 5 also
                    // change addPartyInfo from its initial 136 to 129.
                    if (reason == 6 || reason == 5 || reason == 3 || reason == 4) {
                        if (calledAddress != null) {
                            calledAddress.setStatus(1);
                        }
                        if (reason != 6) {
                            this.addPartyInfo = 129;
                        }
                    }
                    this.contains(iccnCall, addressImpl, localNumberPi ? 2 : 3, 49, connectionType, connections, localConnection, localReason);
                    this.containsValue(iccnCall, addressImpl, 81, connectionType, connections, lineStateCause, localConnection, localReason);
                    break;
                }
                break;
            }
            case 3: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to ACCEPTED for ").append(addressImpl.toPrintString()).toString());
                }
                // A conference never sets createOther here; its participants were already chosen
                // and createOther set when the list was built.
                if (!isConference && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2 || terminalConnectionType == 3)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 6: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to RINGBACK for ").append(addressImpl.toPrintString()).toString());
                }
                if (!isConference && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 9: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to PROCEEDING for ").append(addressImpl.toPrintString()).toString());
                }
                if (!isConference && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 8: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to CONNECTED for ").append(addressImpl.toPrintString()).toString());
                }
                // A park call never gets an other connection in CONNECTED, even when the other
                // address is inactive.
                if (!isConference && !isPark && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2 || terminalConnectionType == 3)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 10: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to ONHOLD for ").append(addressImpl.toPrintString()).toString());
                }
                if (!isConference && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2 || terminalConnectionType == 3)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 14: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to DISCONNECTED for ").append(addressImpl.toPrintString()).toString());
                    break;
                }
                break;
            }
            case 5: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to DIALING for ").append(addressImpl.toPrintString()).toString());
                    break;
                }
                break;
            }
            case 17: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to PROGRESSING for ").append(addressImpl.toPrintString()).toString());
                }
                if (!isConference && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 4: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to DIALTONE for ").append(addressImpl.toPrintString()).toString());
                }
                // Bridged calls get no events in DIALTONE. Unbridged calls take the 98 event path
                // when the remote is not in use and the call is presentable. Otherwise they take
                // the 66 path, then 101 for privacy on, select status 2 or a non-presentable call,
                // and 100 for the rest.
                if (!bridged) {
                    this.contains(iccnCall, addressImpl, localNumberPi ? 2 : 3, 51, connectionType, connections, localConnection, localReason);
                    this.containsValue(iccnCall, addressImpl, 84, connectionType, connections, lineStateCause, localConnection, localReason);
                    if (!iccnCall.isRemoteInUse() && callInfo.getCallPresentable()) {
                        this.deliverEvents(addressImpl, iccnCall, 98, connectionType, connections, lineStateCause, localConnection, this.decodeCallInfo(addressImpl, iccnCall, 67, connectionType, connections, localConnection, null, localReason), localReason);
                        break;
                    }
                    final TerminalConnectionImpl terminalConnection = this.decodeCallInfo(addressImpl, iccnCall, 66, connectionType, connections, localConnection, null, localReason);
                    if (iccnCall.isPrivacyOn() || iccnCall.getCallSelectStatus() == 2 || !callInfo.getCallPresentable()) {
                        this.deliverEvents(addressImpl, iccnCall, 101, connectionType, connections, lineStateCause, localConnection, terminalConnection, localReason);
                        break;
                    }
                    this.deliverEvents(addressImpl, iccnCall, 100, connectionType, connections, lineStateCause, localConnection, terminalConnection, localReason);
                    break;
                }
                break;
            }
            case 18: {
                if (ProviderImpl.traceModule.isTraceEnabled()) {
                    ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to WHISPER for ").append(addressImpl.toPrintString()).toString());
                }
                if (!isConference && !isPark && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2 || terminalConnectionType == 3)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 7:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            default: {
                ProviderImpl.traceModule.trace(new StringBuffer().append("{").append(this.currentCall).append("} Unsupported initial state ").append(animationType).append(" for ").append(addressImpl.toPrintString()).toString());
                break;
            }
        }
        CiscoPartyInfoImpl otherPartyInfo = null;
        CiscoUrlInfoImpl otherUrlInfo = null;
        // callAttributeType being set blocks every other connection, whatever the switch decided.
        if (createOther && !this.callAttributeType) {
            if (isConference && this.callStateChanged != null) {
                // First pass: only inactive addresses with no connection from addElement get a new
                // connection. A null connection or null prefix code skips the rest of this
                // participant, including addConnection, and the loop moves on.
                for (int index = 0; index < this.callStateChanged.length && this.callStateChanged[index] != null; ++index) {
                    if (!this.callStateChanged[index].isActive() && this.addElement(this.callStateChanged[index]) == null) {
                        otherUrlInfo = null;
                        otherPartyInfo = null;
                        if (conferenceParticipants[index] != null && conferenceParticipants[index].partyDnInfo != null && conferenceParticipants[index].partyDnInfo.unModifiedsipUrl != null) {
                            otherUrlInfo = new CiscoUrlInfoImpl(conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.host, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.user, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.port, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.transPortType, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.urlType);
                        }
                        otherPartyInfo = new CiscoPartyInfoImpl(otherUrlInfo, this.callStateChanged[index], conferenceParticipants[index].name, conferenceParticipants[index].sessionTag, conferenceParticipants[index].sessionIndex, conferenceParticipants[index].numberPI, conferenceParticipants[index].namePI, conferenceParticipants[index].partyDnInfo.getVoiceMailBox(), conferenceParticipants[index].partyDnInfo.getNumberType());
                        final ConnectionImpl participantConnection = this.charAt(iccnCall, this.callStateChanged[index], conferenceParticipants[index].name, connectionType, connections, origin, reason, false, conferenceParticipants[index].numberPI, conferenceParticipants[index].namePI, otherPartyInfo, conferenceParticipants[index].callId);
                        if (participantConnection == null) {
                            continue;
                        }
                        participantConnection.setConferenceCI(conferenceParticipants[index].callId);
                        final String prefixCode = this.getCallingAddress(conferenceParticipants[index].name);
                        if (prefixCode == null) {
                            continue;
                        }
                        participantConnection.setPrefixCode(prefixCode);
                        this.addConnection(this.callStateChanged[index], 1, iccnCall, 20, connectionType, connections, connections, localReason);
                    }
                }
                // Second pass runs after the first. An inactive participant address that already
                // has a connection gets this participant's party info added, unless its callId is
                // already a value in that connection's partyInfoTable. Duplicate callIds are
                // therefore added once.
                for (int index = 0; index < conferenceParticipants.length && this.callStateChanged[index] != null; ++index) {
                    if (!this.callStateChanged[index].isActive()) {
                        final ConnectionImpl existingConnection = this.addElement(this.callStateChanged[index]);
                        if (existingConnection != null && !existingConnection.partyInfoTable.containsValue(conferenceParticipants[index].callId)) {
                            otherPartyInfo = null;
                            otherUrlInfo = null;
                            if (conferenceParticipants[index] != null && conferenceParticipants[index].partyDnInfo != null && conferenceParticipants[index].partyDnInfo.unModifiedsipUrl != null) {
                                otherUrlInfo = new CiscoUrlInfoImpl(conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.host, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.user, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.port, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.transPortType, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.urlType);
                            }
                            existingConnection.addPartyInfo(new CiscoPartyInfoImpl(otherUrlInfo, this.callStateChanged[index], conferenceParticipants[index].name, conferenceParticipants[index].sessionTag, conferenceParticipants[index].sessionIndex, conferenceParticipants[index].numberPI, conferenceParticipants[index].namePI, conferenceParticipants[index].partyDnInfo.getVoiceMailBox(), conferenceParticipants[index].partyDnInfo.getNumberType()), conferenceParticipants[index].callId);
                        }
                    }
                }
            }
            else {
                final ICCNCallInfo ccnCallInfo2 = callInfo.getCCNCallInfo();
                otherUrlInfo = null;
                otherPartyInfo = null;
                // The side test matches the one used for local party info, but here the party info
                // is read from currentCall's current calling or called fields.
                if (addressImpl.getName().equals(callingParty) && this.getCalledPartyPi(addressImpl.getPartition(), ccnCallInfo2.getCallingPartyDnInfo().getPartition())) {
                    if (ccnCallInfo2 != null && ccnCallInfo2.getCallingPartyDnInfo() != null && ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl != null) {
                        otherUrlInfo = new CiscoUrlInfoImpl(ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
                    }
                    otherPartyInfo = new CiscoPartyInfoImpl(otherUrlInfo, this.currentCall.getCurrentCallingAddress(), this.currentCall.getCurrentCallingPartyDisplayName(), this.currentCall.getCurrentCallingPartyUnicodeDisplayName(), this.currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), this.currentCall.getCurrentCallingAddressPI(), this.currentCall.getCurrentCallingDisplayNamePI(), ccnCallInfo2.getCallingPartyDnInfo().getVoiceMailBox(), ccnCallInfo2.getCallingPartyDnInfo().getNumberType());
                }
                else {
                    if (ccnCallInfo2 != null && ccnCallInfo2.getCalledPartyDnInfo() != null && ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl != null) {
                        otherUrlInfo = new CiscoUrlInfoImpl(ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
                    }
                    otherPartyInfo = new CiscoPartyInfoImpl(otherUrlInfo, this.currentCall.getCurrentCalledAddress(), this.currentCall.getCurrentCalledPartyDisplayName(), this.currentCall.getCurrentCalledPartyUnicodeDisplayName(), this.currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), this.currentCall.getCurrentCalledAddressPI(), this.currentCall.getCurrentCalledDisplayNamePI(), ccnCallInfo2.getCalledPartyDnInfo().getVoiceMailBox(), ccnCallInfo2.getCalledPartyDnInfo().getNumberType());
                }
                // A null connection or null prefix code ends the method before addConnection, so
                // no 20 event is sent for the other party.
                final ConnectionImpl otherConnection = this.charAt(iccnCall, otherAddress, otherName, connectionType, connections, origin, reason, false, otherNumberPi, otherNamePi, otherPartyInfo, null);
                if (otherConnection == null) {
                    return;
                }
                final String prefixCode2 = this.getCallingAddress(otherName);
                if (prefixCode2 == null) {
                    return;
                }
                otherConnection.setPrefixCode(prefixCode2);
                this.addConnection(otherAddress, 1, iccnCall, 20, connectionType, connections, connections, localReason);
            }
        }
    }
}
