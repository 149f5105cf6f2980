/*
 * Tracks one barge session between a target call and an initiator call for the BargeFactory that
 * created it. Barge-started and cBarge-started events look up both CallImpl objects from the call
 * factory and increment a start/end count. The matching end events decrement the count, and when
 * it reaches zero the manager removes itself from the factory. In between, global call id changes
 * move the connection into the final call using the stored reason code, and conference state
 * changes mark the target call as a conference.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;

public final class BargeManager
{

	BargeManager(ProviderImpl providerImpl, int bargeManagerID, BargeFactory bargeFactory, CCNGlobalCallID targetCallID, CCNGlobalCallID initiatorCallID)
	{
		// Reason code passed to call managers in globalCallIDChanged. It starts at 100, and only
		// bargeStartedEvent changes it, to 509.
		this.reasonCode = 100;
		this.bargeFactory = bargeFactory;
		this.callFactory = providerImpl.getCallFactory();
		this.managerId = bargeManagerID;
		this.targetCallId = targetCallID;
		this.initiatorCallId = initiatorCallID;
	}

	public final void bargeStartedEvent(AddressCallObserver addresscallobserver, ICCNLine ccnline, int managerId, String remoteParty, String controllerNumber, CCNGlobalCallID targetCallId, CCNGlobalCallID initiatorCallId, boolean bRemoteInUse, String controllerInfo)
	{
		this.initiatorCall = this.callFactory.findCall(initiatorCallId);
		this.targetCall = this.callFactory.findCall(targetCallId);
		this.controllerInfo = controllerInfo;
		this.reasonCode = 509;
		this.bargeStartEndCount++;
		ProviderImpl.traceModule.traceJtapiImpl("BargeManager:BargeStartedEvent(): bargeStartEndCount=" + this.bargeStartEndCount + " bRemoteInUse=" + bRemoteInUse + " controllerName=" + remoteParty + " controllerNumber=" + controllerNumber + " addressCallObserver=" + addresscallobserver + " ccnLine=" + ccnline + " transactionID=" + managerId);
	}

	public final void bargeEndedEvent(ICCNLine ccnline, int managerId, boolean success, boolean bRemoteInUse)
	{
		// Started and ended events of both barge kinds share one count. For example, a barge
		// start, then a cBarge start, then two ends move the count 1, 2, 1, 0, and only the last
		// end removes the manager. Removal uses this event's managerId argument, not the stored
		// field.
		this.bargeStartEndCount--;
		if(this.bargeStartEndCount == 0)
		{
			this.bargeFactory.removeBargeManager(managerId, this.targetCallId, this.initiatorCallId);
			ProviderImpl.traceModule.traceJtapiImpl("BargeManager:BargeEndedEvent(): removing the BargeManager from BargeFactory");
		}
		ProviderImpl.traceModule.traceJtapiImpl("BargeManager:BargeEndedEvent(): bargeStartEndCount=" + this.bargeStartEndCount + " transactonID=" + managerId + " success=" + success + " bRemoteInUse=" + bRemoteInUse + " ccnLine=" + ccnline);
	}

	public final void cBargeStartedEvent(AddressCallObserver addresscallobserver, ICCNLine ccnline, int managerId, String remoteParty, String controllerNumber, CCNGlobalCallID targetCallId, CCNGlobalCallID initiatorCallId, boolean bRemoteInUse, String controllerInfo)
	{
		this.initiatorCall = this.callFactory.findCall(initiatorCallId);
		this.targetCall = this.callFactory.findCall(targetCallId);
		this.controllerInfo = controllerInfo;
		this.bargeStartEndCount++;
		ProviderImpl.traceModule.traceJtapiImpl("BargeManager:CBargeStartedEvent(): bargeStartEndCount=" + this.bargeStartEndCount + " controllerName=" + remoteParty + " controllerNumber=" + controllerNumber + " addressCallObserver=" + addresscallobserver + " ccnLine=" + ccnline + " transactionID=" + managerId + " bRemoteInUse=" + bRemoteInUse);
	}

	public final void cBargeEndedEvent(ICCNLine ccnline, int managerId, boolean success, boolean bRemoteInUse)
	{
		this.bargeStartEndCount--;
		if(this.bargeStartEndCount == 0)
		{
			this.bargeFactory.removeBargeManager(managerId, this.targetCallId, this.initiatorCallId);
			ProviderImpl.traceModule.traceJtapiImpl("BargeManager:CargeEndedEvent(): removing the BargeManager from BargeFactory");
		}
		ProviderImpl.traceModule.traceJtapiImpl("BargeManager:CBargeEndedEvent(): bargeStartEndCount=" + this.bargeStartEndCount + " ccnLine=" + ccnline + " bRemoteInUse=" + bRemoteInUse + " success=" + success);
	}

	/**
	 * A null finalCall is only traced and nothing changes. With a non-null thisCall, the
	 * connection is barged into finalCall and thisCall's connections are released. With a null
	 * thisCall, finalCall gains a remote connection instead.
	 */
	public final void globalCallIDChanged(ICCNCall ccncall, JTAPICallInfo callInfo, AddressImpl address, CallImpl finalCall, CallImpl thisCall)
	{
		if(finalCall == null)
		{
			ProviderImpl.traceModule.traceJtapiImpl("BargeManager:GlobalCallIDChanged(): finalCall is null, possible error !!");
			return;
		}
		ProviderImpl.traceModule.traceJtapiImpl("BargeManager:GlobalCallIDChanged(): " + "Address=" + address.toPrintString() + " FinalCall=" + finalCall + " ThisCall=" + thisCall + " Reason=" + callInfo.getReason());
		if(thisCall != null)
		{
			finalCall.callManager.bargeConnection(ccncall, address, callInfo.getReason(), callInfo, this.reasonCode);
			thisCall.callManager.releaseCallConnections(ccncall, callInfo.getReason(), this.reasonCode);
		}
		else
		{
			finalCall.callManager.remoteConnection(ccncall, address, callInfo.getReason(), callInfo, this.reasonCode);
		}
	}

	public final void callPartyInfoChanged(ICCNCall ccncall, JTAPICallInfo callInfo, boolean bRemoteInUse, boolean isPreempt, int mageSwitchCallControlID)
	{
	}

	/**
	 * Relies on targetCall, which only the started events set, so it must follow one of them; all
	 * of its arguments are ignored.
	 */
	public final void conferenceStateChanged(ICCNCall ccncall, AddressImpl addressImpl, int state, CCNGlobalCallID callId, int participantId, JTAPICCNParticipantInfo thisParty, JTAPICCNParticipantInfo participants[], JTAPICCNParticipantInfo participantEnded, int reason)
	{
		this.targetCall.setConference(true);
	}

	CallFactory callFactory;
	BargeFactory bargeFactory;
	/**
	 * Net number of started minus ended events; reaching zero removes this manager from the
	 * factory.
	 */
	int bargeStartEndCount;
	int managerId;
	CCNGlobalCallID initiatorCallId;
	CCNGlobalCallID targetCallId;
	CallImpl initiatorCall;
	CallImpl targetCall;
	int reasonCode;
	String controllerInfo;
}
