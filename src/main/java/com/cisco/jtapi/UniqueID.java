package com.cisco.jtapi;

/**
 * <P>The UniqueID class represents all UniqueIDs available
 * for objects existing in the provider.
 */
public class UniqueID extends ObjectContainerImpl
{
    int packedValue;
    String idString;

    /**
     * This constructor creates a UniqueID by storing the
     * localID in the first 24 bits of an int and the
     * globalID in the remaining 8 bits
     */
    UniqueID(int localID, int globalID)
    {
        // Only the low 8 bits of globalID survive the shift, and localID is masked to 24 bits; for
        // example localID 5 and globalID 2 give 0x02000005. IDs differing only above these bits
        // collide.
        packedValue = globalID << 24 | localID & 0xffffff;
        // The text form keeps the unmasked values, so two equal IDs can print differently.
        idString = localID + "/" + globalID;
    }

    /**
     * Returns an int representation of a UniqueID object
     */
    public final int intValue()
    {
        return packedValue;
    }

    /**
     * The hashCode() function should return the UniqueID.
     */
    public final int hashCode()
    {
        return intValue();
    }

    /**
     * Two UniqueIDs are equal when their packed values are equal
     * @param obj The Object we are comparing it to
     */
    public boolean equals(Object obj)
    {
        // Subclasses sharing a packed value compare equal here unless they override, as
        // RTPHandleImpl does.
        return obj instanceof UniqueID && this.packedValue == ((UniqueID) obj).packedValue;
    }

    /**
     * Returns a String representation of a UniqueID
     */
    public final String toString()
    {
        return idString;
    }
}
