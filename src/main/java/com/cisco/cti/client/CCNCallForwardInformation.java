/*
 * Call forward setting made of an int forward type, a destination string and an optional partition
 * string.
 */
package com.cisco.cti.client;

public class CCNCallForwardInformation
{
    /**
     * The field CfwdType is a plain int, so a value other than these two can still be stored.
     */
    public static final int FORWARD_ALL_OFF = 0;
    public static final int FORWARD_ALL_ON = 1;

    public int CfwdType;
    public String CallForwardDestination;
    public String CallForwardPartition;

    /**
     * This constructor sets the partition to null, so getForwardPartition returns null for objects
     * built this way.
     */
    public CCNCallForwardInformation(int CfwdType, String CallForwardDestination)
    {
        this.CfwdType = CfwdType;
        this.CallForwardDestination = CallForwardDestination;
        this.CallForwardPartition = null;
    }

    public CCNCallForwardInformation(int CfwdType, String CallForwardDestination, String CallForwardPartition)
    {
        this.CfwdType = CfwdType;
        this.CallForwardDestination = CallForwardDestination;
        this.CallForwardPartition = CallForwardPartition;
    }

    public final int getForwardType()
    {
        return CfwdType;
    }

    public final String getForwardDestination()
    {
        return CallForwardDestination;
    }

    public final String getForwardPartition()
    {
        return CallForwardPartition;
    }
}
