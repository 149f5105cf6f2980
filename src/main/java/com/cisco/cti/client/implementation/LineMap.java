/*
 * Keeps each line with its handle for lookup by handle, and also indexes lines by name and
 * partition in nameHash. addLine and removeLine update both tables together under the object's
 * lock.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.util.Map;
import com.cisco.cti.util.PartitionDN;

import java.util.Hashtable;

public final class LineMap
{
    protected Map map = new Map();
    protected Hashtable nameHash = new Hashtable();

    LineMap() {}

    //////////////////////////////////////////////////////////////////////

    final boolean isEmpty()
    {
        return map.isEmpty();
    }

    //////////////////////////////////////////////////////////////////////

    final synchronized void addLine(Line line, LineHandle lineHandle)
    {
        map.put(line, lineHandle);
        PartitionDN ptnDN = new PartitionDN(line.getName(), line.getPartition());
        nameHash.put(ptnDN, line);
    }

    final synchronized Line getLine(LineHandle lineHandle)
    {            
        return (Line)map.getByValue(lineHandle);
    }
    
    /**
     * The name-table key is built afresh from the line's name and partition, as addLine did,
     * rather than kept from the add.
     */
    final synchronized void removeLine(Line line)
    {
        map.removeByKey(line);
        PartitionDN ptnDN = new PartitionDN(line.getName(), line.getPartition());
        nameHash.remove(ptnDN);
    }

}
