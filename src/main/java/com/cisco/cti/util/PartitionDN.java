package com.cisco.cti.util;

/**
 * Directory number paired with a partition. A null partition and an empty one are treated as the
 * same.
 */
public class PartitionDN
{
    private String partition ;
    private String dn ;

    PartitionDN ()
    {
	this.partition = null ;
	this.dn = null ;
    }
    
    public  PartitionDN (String dn, String partition)
    {
	this.partition = partition ;
	this.dn = dn ;
    }

    public final String getDN ()
    {
	return dn ;
    }

    public final String getPartition ()
    {
	return partition ;
    }

    public final void setPartition (String partition)
    {
	this.partition = partition ;
    }

    public final void setDN (String dn)
    {
	this.dn = dn ;
    }

    /**
     * The argument must be a non-null PartitionDN, and this object's DN must be non-null. DNs
     * compare exactly, for example "1000" with null equals "1000" with "".
     */
    public boolean equals (Object obj)
    {
	String partition = ((PartitionDN) obj).getPartition () ;
	String dn = ((PartitionDN) obj).getDN () ;

	if (this.dn.equals (dn))
	{
	    if (partition == null || this.partition == null)
	    {
		// at least one of partition is null
		if (this.partition == null && partition == null)
		    return true ;
		else if (this.partition == null)
		{
		    String partition2 = partition ;

		    if (partition2.equals (""))
			return true ;
		}
		else if (partition == null)
		{
		    String partition1 = this.partition ;

		    if (partition1.equals (""))
			return true ;
		}
	    }
	    else
	    {
		String partition1 = this.partition ;

		if (partition1.equals (partition))
		    return true ;
	    }
	}
	return false ;
    }
    
    /**
     * The hashCode method is overriden in order to adhere to the Java specification,
     * whereby two equal objects must have the same hash code.
     */
    public final int hashCode() {
        // Returns a constant because equals treats null and "" partitions as equal. Every instance
        // lands in one hash bucket.
        return 0;        
    }
}
