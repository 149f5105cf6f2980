package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNPartyDnInfo;

/**
 * Participant Info
 */
public final class JTAPICCNParticipantInfo
{
    public String modifiedNumber;
    public String number;
    public String name;
    public boolean numberPI;
    public boolean namePI;
    public int endpointType;
    public int state;
    public String partition;
    String sessionTag;
    int sessionIndex;
    public CCNPartyDnInfo partyDnInfo;
    public CCNCallID callId;
    /**
     * JTAPICCNParticipantInfo constructor
     *
     * @param modifiedNumber partipant modified number
     * @param number orignal party number
     * @param name calling party name
     * @param numberPI numberPI
     * @param namePI namePI
     * @param endpointType end point type
     * @param state connecction state.
     * @param partition Partiton
     * @param sessionTag SessionTag
     * @param sessionIndex Session Index
     * @param partyDnInfo CCNPartyDnInfo
     * @param callId call id info.
     */
    public JTAPICCNParticipantInfo(String modifiedNumber, String number, String name,
                                   boolean numberPI, boolean namePI,
                                   int endpointType, int state, String partition,
                                   String sessionTag, int sessionIndex, CCNPartyDnInfo partyDnInfo, CCNCallID callId)
    {
        this.modifiedNumber = modifiedNumber;
        this.number = number;
        this.name = name;
        this.numberPI = numberPI;
        this.namePI = namePI;
        this.endpointType = endpointType;
        this.state = state;
        this.partition = partition;
        this.sessionTag = sessionTag;
        this.sessionIndex = sessionIndex;
        this.partyDnInfo = partyDnInfo;
        this.callId = callId;
    }

    /** Method equals compares the participants using the following fields:
    * number, partition, name, partyDnInfo, callId, endpointType,
    * numberPI and namePI.
    *
    * @param obj the object to compare with
    */

    public final boolean equals(Object obj)
    {
        if (obj == null)
            return false;

        if (!(obj instanceof JTAPICCNParticipantInfo))
            return false;

        JTAPICCNParticipantInfo other = (JTAPICCNParticipantInfo)obj;
        // The partition is only compared when both numbers are non-null; two null numbers count as
        // equal whatever their partitions.
        boolean numberequals = number == null
                                 ? other.number == null
                                 : number.equals(other.number) && (partition == null ? other.partition == null : partition.equals(other.partition));
        boolean nameequals = name == null ? other.name == null : name.equals(other.name);
	boolean partyDnInfoequals = partyDnInfo == null ? other.partyDnInfo == null : partyDnInfo.equals(other.partyDnInfo) ;
	boolean callIdequals = callId == null ? other.callId == null : callId.equals(other.callId);
	
	// Any difference in party info or call id makes the participants unequal whatever the other
	// fields hold.
	if( !partyDnInfoequals || !callIdequals)
		return false;

        return numberequals && nameequals &&
        endpointType == other.endpointType &&
        numberPI == other.numberPI &&
        namePI == other.namePI;
    }

    /** Method hashCode
    * hashes on the number only.
    */

    public final int hashCode()
    {
        // Uses the number only, a field equals also compares, so equal participants always share a
        // hash; a null number hashes to 1.
        if (number != null)
            return number.hashCode();
        else
            return 1;
    }
}
