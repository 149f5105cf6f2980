package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import java.util.Hashtable;

public final class CallManager
{

    ProviderImpl provider;
    CallImpl currentCall;
    Hashtable typeTable = new Hashtable();
    private Hashtable connectionTable = new Hashtable();
    EventVector eventVector = new EventVector();
    TransferManager transferManager = null;
    boolean attributeTypeFlag = false;
    ConferenceManager conferenceManager = null;
    boolean callIdFlag = true;
    AddressImpl pendingAddresses[] = null;
    int pendingCodes[] = null;

    /**
     * Applies a party-info change on one local address to the current call's connections. Reasons
     * 10, 15 and 16 are delegated, and park reasons go through processDirectedPark. Reason 2 with
     * a transfer manager is finished in the transfer block at the end.
     */
    final void handleCallPartyInfoChanged(AddressImpl address, ICCNCall call, JTAPICallInfo callInfo, boolean flag1, boolean flag2, int addressMode)
    {
        String callingParty = callInfo.getCallingParty();
        String callingPartyName = callInfo.getCallingPartyName();
        String calledParty = callInfo.getCalledParty();
        String calledPartyName = callInfo.getCalledPartyName();
        int reason = callInfo.getReason();
        int handled = 0;
        // This runs before any branching, so even the early return for reasons 10, 15 and 16 sees
        // the updated party info. The second update further down runs only on paths that don't
        // return early.
        updateCallPartyInfo(callInfo, callInfo.getCallingParty(), callInfo.getCallingPartyName(), callInfo.getCalledParty(), callInfo.getCalledPartyName(), callInfo.getModifiedCallingParty(), callInfo.getModifiedCalledParty(), address, addressMode, callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(), callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(), callInfo.getGlobalizedCallingParty());
        // false when the local address is the called party of this call
        boolean isCallingSide = true;
        if(address.getName().equals(callInfo.getCalledParty()) && partitionMatches(address.getPartition(), callInfo.getCalledPartyPartition()))
            isCallingSide = false;
        // When either name is a special party name, no connection handling happens; only the
        // second party-info update runs.
        if(!isSpecialPartyName(callingPartyName) && !isSpecialPartyName(calledPartyName))
        {
            // The conference flag is cleared for reason 9 before the special-reason dispatch, so
            // that handler sees a non-conference call.
            if(currentCall != null && currentCall.isConference() && 9 == reason)
                currentCall.setConference(false);
            if(10 == reason || 16 == reason || 15 == reason)
            {
                handleSpecialReason(call, callingParty, callingPartyName, calledParty, calledPartyName, reason, callInfo, isCallingSide, addressMode);
                return;
            }
            // The first branch is taken for reason 2 only when a transfer manager exists, or when
            // the call state is 4 or 5 and the reason is not 11. Reasons 28 and 29 always go to
            // the else branch, and so do reasons 2 and 24 when either name starts with the park
            // marker.
            if((!callingPartyName.startsWith("Park Number:(") && !calledPartyName.startsWith("Park Number:(") || reason != 2 && reason != 24) && reason != 29 && reason != 28 && (reason == 2 && (reason != 2 || transferManager != null) || (call.getState() == 5 || call.getState() == 4) && reason != 11))
            {
                // Only reason 2 leaves handled at 0, so that reason alone falls through to the
                // transfer-manager block below. Every other case ends after the second party-info
                // update.
                if(reason != 2)
                    handled = 1;
            } else
            {
                int cause = JTAPIDecoder.getCallCtlCauseFromReason(reason);
                AddressImpl callingAddress;
                AddressImpl calledAddress;
                // The local side is resolved with mode 1 and the far side with the caller's
                // addressMode, so the mode follows whichever side is remote.
                if(isCallingSide)
                {
                    callingAddress = getPartyAddress(callingParty, callInfo.getCallingPartyPartition(), 1, callingPartyName);
                    calledAddress = getPartyAddress(calledParty, callInfo.getCalledPartyPartition(), addressMode, calledPartyName);
                } else
                {
                    callingAddress = getPartyAddress(callingParty, callInfo.getCallingPartyPartition(), addressMode, callingPartyName);
                    calledAddress = getPartyAddress(calledParty, callInfo.getCalledPartyPartition(), 1, calledPartyName);
                }
                AddressImpl otherAddress;
                String otherPartyName;
                boolean otherPartyPi;
                boolean otherPartyNamePi;
                // The other party is whichever of calling and called is not the local address.
                if(address.equals(callingAddress))
                {
                    otherAddress = calledAddress;
                    otherPartyName = calledPartyName;
                    otherPartyPi = callInfo.getCalledPartyPi();
                    otherPartyNamePi = callInfo.getCalledPartyNamePi();
                } else
                {
                    otherAddress = callingAddress;
                    otherPartyName = callingPartyName;
                    otherPartyPi = callInfo.getCallingPartyPi();
                    otherPartyNamePi = callInfo.getCallingPartyNamePi();
                }
                AddressImpl joinedAddresses[] = currentCall.getJoinedAddresses();
                AddressImpl thirdAddress = null;
                // When several joined addresses match neither party, the last one in the array
                // wins. The result stays null when the call has no joined addresses.
                if(joinedAddresses != null)
                {
                    for(int index = 0; index < joinedAddresses.length; index++)
                        if(!joinedAddresses[index].equals(callingAddress) && !joinedAddresses[index].equals(calledAddress))
                            thirdAddress = joinedAddresses[index];

                }
                // Both branches make the same calls; this property only decides whether the third
                // party's connection update is issued before or after the party change. Swapping
                // them changes the order of events that listeners see.
                if(provider.getJTAPIProperties().getDiscConnBeforeCreatingInCPIC())
                {
                    if(thirdAddress != null && !thirdAddress.isActive())
                        addConnection(thirdAddress, 1, call, 1, 100, 31, cause, reason);
                    processPartyChange(address, call, callInfo, addressMode, callingParty, callingPartyName, calledParty, calledPartyName, reason, cause, callingAddress, calledAddress, otherAddress, otherPartyName, otherPartyPi, otherPartyNamePi, thirdAddress);
                } else
                {
                    processPartyChange(address, call, callInfo, addressMode, callingParty, callingPartyName, calledParty, calledPartyName, reason, cause, callingAddress, calledAddress, otherAddress, otherPartyName, otherPartyPi, otherPartyNamePi, thirdAddress);
                    if(thirdAddress != null && !thirdAddress.isActive())
                        addConnection(thirdAddress, 1, call, 1, 100, 31, cause, reason);
                }
                handled = 1;
            }
        } else
        {
            handled = 1;
        }
        try
        {
            // Exceptions from this second update are only traced; the handled check still runs
            // afterwards.
            updateCallPartyInfo(callInfo, callInfo.getCallingParty(), callInfo.getCallingPartyName(), callInfo.getCalledParty(), callInfo.getCalledPartyName(), callInfo.getModifiedCallingParty(), callInfo.getModifiedCalledParty(), address, addressMode, callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(), callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(), callInfo.getGlobalizedCallingParty());
        }
        catch(Exception e)
        {
            ProviderImpl.traceModule.errorln(new StringBuffer().append("CallPartyInfoChangedEv: Exception caught").append(e).toString());
            if(callInfo == null)
                ProviderImpl.traceModule.debugln("Partition Debug : NULL CPIC Received ");
        }
        if(handled != 0)
            return;
        if(transferManager != null)
        {
            AddressImpl transferControllerAddress = transferManager.getTransferControllerAddress();
            // Events whose local address is the transfer controller itself are left alone.
            if(transferControllerAddress != null && transferControllerAddress.equals(address))
                return;
            // The flag lets the transfer block below run at most once per transfer manager; later
            // events for the same transfer return here.
            if(transferManager.getCallPtyInfoChg())
                return;
            transferManager.setCallPtyInfoChg(true);
            if(transferControllerAddress != null && !transferControllerAddress.isActive())
                addConnection(null, 1, call, 1, 100, 31, 212, reason);
            AddressImpl calledAddress;
            // This uses the same side-based mode choice as the lookup above: the local party gets
            // mode 1 and the remote party gets addressMode.
            if(isCallingSide)
                calledAddress = findAddress(calledParty, callInfo.getCalledPartyPartition(), addressMode);
            else
                calledAddress = findAddress(calledParty, callInfo.getCalledPartyPartition(), 1);
            if(!calledAddress.isActive())
                updateConnectionState(call, calledAddress, 2, callInfo, JTAPIMapper.getJtapiCauseFromCause(call.getState()), null, null);
            AddressImpl callingAddress;
            if(isCallingSide)
                callingAddress = findAddress(callingParty, callInfo.getCallingPartyPartition(), 1);
            else
                callingAddress = findAddress(callingParty, callInfo.getCallingPartyPartition(), addressMode);
            if(!callingAddress.isActive())
                updateConnectionState(call, callingAddress, 2, callInfo, JTAPIMapper.getJtapiCauseFromCause(call.getState()), null, null);
            return;
        }
        if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debugln(new StringBuffer().append("{").append(currentCall).append("} ERROR: Transfer manager is null").toString());
    }

    /**
     * Acts only when the other party is inactive, or addressMode is 2 or 3, and the call has no
     * connection for that address yet. A new connection is created only when lookupConnection also
     * finds none; otherwise connection stays null. Reasons 24 and 25 take the shorter second
     * branch.
     */
    private final void processPartyChange(AddressImpl address, ICCNCall call, JTAPICallInfo callInfo, int addressMode, String callingParty, String callingPartyName, String calledParty, String calledPartyName, 
            int reason, int cause, AddressImpl callingAddress, AddressImpl calledAddress, AddressImpl otherAddress, String otherPartyName, boolean otherPartyPi, boolean otherPartyNamePi, 
            AddressImpl thirdAddress)
    {
        ConnectionImpl connection = null;
        if(24 != reason && 25 != reason)
        {
            if((!otherAddress.isActive() || 2 == addressMode || 3 == addressMode) && (ConnectionImpl)currentCall.getConnectionForAddress(otherAddress) == null)
            {
                if(lookupConnection(otherAddress) == null)
                {
                    if(0 != addressMode)
                        otherAddress = resolveAddress(otherAddress, addressMode);
                    ICCNCallInfo ccnCallInfo = callInfo.getCCNCallInfo();
                    CiscoUrlInfoImpl urlInfo = null;
                    CiscoPartyInfoImpl partyInfo;
                    if(address.getName().equals(callingParty) && partitionMatches(address.getPartition(), ccnCallInfo.getCallingPartyDnInfo().getPartition()))
                    {
                        if(ccnCallInfo != null && ccnCallInfo.getCallingPartyDnInfo() != null && ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl != null)
                        {
                            urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
                        }
                        partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCallingAddress(), currentCall.getCurrentCallingPartyDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(), ccnCallInfo.getCallingPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCallingPartyDnInfo().getNumberType());
                    } else
                    {
                        if(ccnCallInfo != null && ccnCallInfo.getCalledPartyDnInfo() != null && ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl != null)
                        {
                            urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
                        }
                        partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCalledAddress(), currentCall.getCurrentCalledPartyDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(), ccnCallInfo.getCalledPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCalledPartyDnInfo().getNumberType());
                    }
                    connection = createConnection(call, otherAddress, otherPartyName, 100, 31, 0, reason, false, otherPartyPi, otherPartyNamePi, partyInfo, null);
                }
                // Mode 3 takes precedence over the reason-based handling below.
                if(addressMode == 3)
                    addConnection(otherAddress, 1, call, 15, 100, 31, cause, reason);
                else
                if(reason == 2 && 2 == addressMode && transferManager == null || reason == 23)
                    addConnection(null, 1, call, 8, 100, 31, cause, reason);
                else
                if(otherPartyName.startsWith("Park Number:(") && reason == 2 || reason == 27 || reason == 29 || reason == 28 || reason == 7 || reason == 6)
                    processDirectedPark(call, callingParty, callingPartyName, calledParty, calledPartyName, reason, callInfo, thirdAddress, otherAddress, connection);
                else
                if(!otherAddress.isActive())
                {
                    // The name is compared without the partition here, unlike the calling-side
                    // check above. Two updates follow in sequence; the second one uses a fixed
                    // cause of 100 and reason 12.
                    if(address.getName().equals(callingParty))
                    {
                        addConnection(otherAddress, 1, call, 2, 100, 31, cause, reason);
                        addConnection(otherAddress, 1, call, 3, 100, 31, 100, 12);
                    } else
                    {
                        addConnection(null, 1, call, 8, 100, 31, cause, reason);
                    }
                }
            }
        } else
        if((!otherAddress.isActive() || 2 == addressMode || 3 == addressMode) && (ConnectionImpl)currentCall.getConnectionForAddress(otherAddress) == null)
        {
            if(lookupConnection(otherAddress) == null)
            {
                if(0 != addressMode)
                    otherAddress = resolveAddress(otherAddress, addressMode);
                ICCNCallInfo ccnCallInfo = callInfo.getCCNCallInfo();
                CiscoUrlInfoImpl urlInfo = null;
                CiscoPartyInfoImpl partyInfo;
                if(address.getName().equals(callingParty) && partitionMatches(address.getPartition(), ccnCallInfo.getCallingPartyDnInfo().getPartition()))
                {
                    if(ccnCallInfo != null && ccnCallInfo.getCallingPartyDnInfo() != null && ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl != null)
                    {
                        urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
                    }
                    partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCallingAddress(), currentCall.getCurrentCallingPartyDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(), ccnCallInfo.getCallingPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCallingPartyDnInfo().getNumberType());
                } else
                {
                    if(ccnCallInfo != null && ccnCallInfo.getCalledPartyDnInfo() != null && ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl != null)
                    {
                        urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
                    }
                    partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCalledAddress(), currentCall.getCurrentCalledPartyDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(), ccnCallInfo.getCalledPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCalledPartyDnInfo().getNumberType());
                }
                connection = createConnection(call, otherAddress, otherPartyName, 100, 31, 0, reason, false, otherPartyPi, otherPartyNamePi, partyInfo, null);
            }
            if(addressMode == 3)
                addConnection(otherAddress, 1, call, 15, 100, 31, cause, reason);
            else
            if(otherPartyName.startsWith("Park Number:("))
                processDirectedPark(call, callingParty, callingPartyName, calledParty, calledPartyName, reason, callInfo, thirdAddress, otherAddress, connection);
            else
                addConnection(otherAddress, 1, call, JTAPIMapper.getJtapiCauseFromCause(call.getState()), 100, 31, cause, reason);
        }
    }

    /**
     * Builds park connections from the event. For reasons 2, 24 and 27, a connection is added on
     * the park DN and the created connection receives the prefix code. Reason 29 and reason 28
     * each add their own fixed updates; any other reason only clears state.
     */
    private final void processDirectedPark(ICCNCall call, String callingParty, String callingPartyName, String calledParty, String calledPartyName,
            int reason, JTAPICallInfo callInfo, AddressImpl thirdAddress, AddressImpl otherAddress, ConnectionImpl connection)
    {
        String prefixCode = null;
        String parkDn = null;
        ProviderImpl.traceModule.debugln("Entering Process CPIC for DPARK ");
        // the party whose display name carries the park marker is the park DN
        if(calledPartyName.indexOf("Park Number:(") >= 0)
        {
            prefixCode = callInfo.getPrefixCode();
            parkDn = calledParty;
        } else
        if(callingPartyName.indexOf("Park Number:(") >= 0)
        {
            prefixCode = callInfo.getPrefixCode();
            parkDn = callingParty;
        }
        // Reasons 2, 24 and 27 go to the else branch; only those use parkDn, prefixCode and
        // connection.
        if(reason != 2 && reason != 27 && reason != 24)
        {
            if(reason == 29)
            {
                addConnection(otherAddress, 1, call, 8, 100, 513, 513, reason);
                if(thirdAddress != null && !thirdAddress.isActive())
                {
                    // This is set before addConnection so that the call for the third address is
                    // made with it already cleared.
                    thirdAddress.setAddElement(false);
                    addConnection(thirdAddress, 1, call, 1, 100, 513, 513, reason);
                }
            } else
            if(reason == 28)
            {
                AddressImpl partitionAddress = currentCall.getPartitionAddress();
                // The partition address gets its update only when the call has one; otherAddress
                // is updated either way.
                if(partitionAddress != null)
                    addConnection(partitionAddress, 1, call, 1, 100, 508, 508, reason);
                addConnection(otherAddress, 1, call, 2, 100, 514, 514, reason);
                addConnection(otherAddress, 1, call, 3, 100, 31, 100, reason);
            }
        } else
        {
            // If neither name carries the park marker, parkDn is still null at this point.
            AddressImpl parkAddress = getAddressForDn(parkDn, 0);
            ProviderImpl.traceModule.debugln(new StringBuffer().append("DPark Details : Address : ").append(parkAddress.getName()).append(":PC:").append(prefixCode).append("DPDN:").append(parkDn).toString());
            addConnection(parkAddress, 1, call, 20, 100, 512, 512, reason);
            ProviderImpl.traceModule.debugln("DPark : Moving connection to queued state ");
            connection.setPrefixCode(prefixCode);
            ProviderImpl.traceModule.debugln(new StringBuffer().append("DPark Conn Created : Prefix : (").append(connection.getDParkPrefixCode()).append(") DPARK DN : ").append(parkDn).toString());
        }
        // State is cleared on every path, including reasons that match neither branch.
        cleanUpState();
    }
}
