/*
 * Value object describing one call attribute: its type code, a number, partition and device name,
 * a call ID and an existing flag. Two instances are equal exactly when all six fields match, and
 * hashCode mixes the same six fields, so equal objects always hash alike. The class and both
 * methods are final, so no subclass can break that pairing.
 */
package com.cisco.cti.client;

public final class CCNCallAttributeInfo
{
    public int callAttributeType;
    public String number;
    public String partition;
    public String deviceName;
    public int callID;
    public boolean existing;
    
	public CCNCallAttributeInfo(int callAttributeType, String number, String partition, String deviceName, int callID, boolean existing)
	{
        this.callAttributeType = callAttributeType;
        this.number = number;
        this.partition = partition;
        this.deviceName = deviceName;
        this.callID = callID;
        this.existing = existing;
	}
    
    /**
     * The instanceof test already rejects null, so the explicit null check only makes that case
     * plain.
     */
    public final boolean equals(Object obj){        
        if(obj == null || !(obj instanceof CCNCallAttributeInfo)){
            return false;
        }
        
        boolean matchNumber = false;
        boolean matchPartition = false;
        boolean matchDeviceName = false;
        
        CCNCallAttributeInfo avInfo = (CCNCallAttributeInfo)obj;
        
        // Each string field matches when both sides are null or when equals holds, so a null never
        // matches a non-null value.
        if(this.number == null){
            if(avInfo.number == null){
                matchNumber = true;
            }
        }else{
            matchNumber = this.number.equals(avInfo.number);
        }
        
        if(this.partition == null){
            if(avInfo.partition == null){
                matchPartition = true;
            }
        }else{
            matchPartition = this.partition.equals(avInfo.partition);
        }
        
        if(this.deviceName == null){
            if(avInfo.deviceName == null){
                matchDeviceName = true;
            }
        }else{
            matchDeviceName = this.deviceName.equals(avInfo.deviceName);
        }
        
        // The three int and boolean fields are compared directly after the string matches.
        return (
                matchNumber &&
                matchPartition &&
                matchDeviceName &&
                avInfo.callID == this.callID &&
                avInfo.callAttributeType == this.callAttributeType &&
                avInfo.existing == this.existing
                );
    }
    
    /**
     * For example, type 1, all three strings null, callID 5 and existing true gives 1, then 31,
     * 961, 29791, then 923526, and finally 28629307.
     */
    public final int hashCode(){
        int result = callAttributeType;
        result = 31 * result + (number == null ? 0 : number.hashCode());
        result = 31 * result + (partition == null ? 0 : partition.hashCode());
        result = 31 * result + (deviceName == null ? 0 : deviceName.hashCode());
        result = 31 * result + callID;
        result = 31 * result + (existing ? 1 : 0);
        return result;
    }
}
