/*
 * Holds one call participant's numbers, name, presentation flags, locale, partition,
 * directory-number details and call identifier in public mutable fields, all set by one
 * constructor. Equality and hashing use only some of these fields. Two objects that differ only in
 * number, state, locale or the unicode display name still compare equal.
 */
package com.cisco.cti.client;

/** This class represents information about a call participant.
 */
public final class CCNParticipantInfo {

    public String number;
    /**
     * Changing this field while the object is held in a hash-based collection changes its hash
     * code, because hashCode is computed from it alone.
     */
    public String unModifiedNumber;
    public String name;
    public int endpointType;
    /** state of Participant */
    public int state;
    public boolean numberPI;
    public boolean namePI;
    public String unicodeUnModifiedNumberDisplayName;
    public int locale;
    public String partition;
    public CCNPartyDnInfo partyDnInfo;
    public CCNCallID callId;

    public CCNParticipantInfo(String number, String unModifiedNumber, String name, int endpointType, int state, boolean numberPI, boolean namePI, String unicodeUnModifiedNumberDisplayName, int locale, String partition, CCNPartyDnInfo partyDnInfo, CCNCallID callId) {
        this.number = number;
        this.unModifiedNumber = unModifiedNumber;
        this.name = name;
        this.endpointType = endpointType;
        this.state = state;
        this.numberPI = numberPI;
        this.namePI = namePI;
        this.unicodeUnModifiedNumberDisplayName = unicodeUnModifiedNumberDisplayName;
        this.locale = locale;
        this.partition = partition;
        this.partyDnInfo = partyDnInfo;
        this.callId = callId;
    }
    /**
     * Compares field by field with null safety: two nulls match, and a null on one side only
     * fails. The five reference fields are checked first, and partyDnInfo and callId use their own
     * equals. The three primitives are checked only if all five match. Any argument that is not a
     * CCNParticipantInfo returns false.
     */
    public final boolean equals(Object obj) {
    
        if (obj == null)
            return false;
    
        if (obj instanceof CCNParticipantInfo) {
        
            CCNParticipantInfo c = (CCNParticipantInfo)obj;
        
            if (
                ( ( this.unModifiedNumber == null ) ? ( c.unModifiedNumber == null ) : this.unModifiedNumber.equals(c.unModifiedNumber) ) &&
                ( ( this.name == null ) ? ( c.name == null ) : this.name.equals(c.name) ) &                    
                ( ( this.partition == null ) ? ( c.partition == null ) : this.partition.equals(c.partition)  ) &&
                ( ( this.partyDnInfo == null ) ? ( c.partyDnInfo == null ) : this.partyDnInfo.equals(c.partyDnInfo) ) &&
                ( ( this.callId == null ) ? ( c.callId == null ) : this.callId.equals(c.callId) ) 
                ) 
                {
                    return ( ( this.endpointType == c.endpointType ) && ( this.numberPI == c.numberPI ) && ( this.namePI == c.namePI ) );
                }            
        }
        return false;
    }
    public final int hashCode() {        
        // Uses only unModifiedNumber, which equals also compares, so equal objects always hash
        // alike. A null number hashes to 1, so every participant without one shares a single hash
        // value.
        return ( ( this.unModifiedNumber != null ) ? this.unModifiedNumber.hashCode() : 1 );
    }
}
