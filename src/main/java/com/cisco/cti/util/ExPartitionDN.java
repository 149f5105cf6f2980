/*
 * Extends the dn and partition pair with an integer address type that takes part in equality. Two
 * objects match when their dn strings are equal and their partitions are equal, with null counting
 * as equal to null or to an empty string; the address types must then agree unless this object's
 * type is 4.
 */
package com.cisco.cti.util;

public class ExPartitionDN extends PartitionDN
{
    private int addrType ;
    
    public ExPartitionDN (String dn, String partition, int addrType)
    {
	super (dn, partition) ;
	this.addrType = addrType ;
    }
    
    public final int getAddrType ()
    {
	return addrType ;
    }
    
    public final void setAddrType (int addrType)
    {
	this.addrType = addrType ;
    }
    
    public final boolean equals (Object obj)
    {
	// obj must be a non-null ExPartitionDN, since it is cast and read without a check.
	String partition = ((ExPartitionDN) obj).getPartition () ;
	String dn = ((ExPartitionDN) obj).getDN () ;
	boolean equal = false ;
	
	if (getDN ().equals (dn))
	{
	    if (partition == null || getPartition () == null)
	    {
		// at least one of partition is null
		if (getPartition () == null && partition == null)
		    equal = true ;
		else if (getPartition () == null)
		{
		    String partition2 = partition ;
		    
		    if (partition2.equals (""))
			equal = true ;
		}
		else if (partition == null)
		{
		    String partition1 = getPartition () ;
		    
		    if (partition1.equals (""))
			equal = true ;
		}
	    }
	    else
	    {
		String partition1 = getPartition () ;
		
		if (partition1.equals (partition))
		    equal = true ;
	    }
	}
	if (equal)
	{
	    // differing address types still match when this one is type 4
	    if (addrType != ((ExPartitionDN) obj).getAddrType ())
		return addrType == 4 ? true : false;
	    return true ;
	}
	return false ;
    }
}
