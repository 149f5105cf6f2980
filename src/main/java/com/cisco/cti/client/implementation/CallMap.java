package com.cisco.cti.client.implementation;

import com.cisco.cti.util.Map;

import java.util.Enumeration;

/**
 * Calls keyed by their call handles. A line keeps its own calls in one, and the provider all of
 * its calls in another.
 */
public final class CallMap
{
    /**
     * The call is the key and its handle the value, so get searches by value.
     */
    private final Map map = new Map();

    CallMap() {}

    //////////////////////////////////////////////////////////////////////

    final boolean isEmpty()
    {
        return map.isEmpty();
    }

    final void put(Call call, CallHandle callHandle)
    {
        map.put(call, callHandle);
    }

    final Call get(CallHandle callHandle)
    {
        return (Call)map.getByValue(callHandle);
    }

    final void remove(Call call)
    {
        map.removeByKey(call);
    }

    final Enumeration getCalls()
    {
        return map.keys();
    }
}
