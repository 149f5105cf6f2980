/*
 * Keeps a one-to-one association between keys and values in two Hashtables that mirror each other,
 * so lookups work from either side. Each mutator locks keyToValue and then valueToKey, in that
 * order, and changes both tables together, which keeps every key mapped to one value and that
 * value mapped back to the same key. Reads go to a single table without these locks.
 */
package com.cisco.cti.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class Map
{
    // odd-ball class follows.  only one key & one value per association
    Hashtable keyToValue = new Hashtable() ;
    /**
     * Reverse table: valueToKey holds v to k exactly when keyToValue holds k to v.
     */
    Hashtable valueToKey = new Hashtable() ;

    public final boolean isEmpty ()
    {
	return keyToValue.isEmpty () ;
    }

    public final Enumeration keys ()
    {
	return keyToValue.keys() ;
    }

    public final Enumeration values ()
    {
	return keyToValue.elements() ;
    }

    /**
     * Example: with a to b stored, put("c", "b") removes a and leaves only c to b; a later
     * put("a", "d") adds a to d beside it.
     */
    public final void put (Object key, Object value)
    {
	// Hashtable rejects null keys and values, so such pairs are silently ignored.
	if (key == null || value == null)
	    return ;
	synchronized (keyToValue)
	{
	    synchronized (valueToKey)
	    {
	// Drops any older key that held this value, so the value maps back to one key only. An
	// existing key with a different value has its old value dropped from both tables first.
	removeByValue (value) ;
	removeByKey (key) ;
	keyToValue.put (key, value) ;
	valueToKey.put (value, key) ;
	    }
	}
    }

    public final Object getByKey (Object key)
    {
	return (keyToValue.get (key)) ;
    }

    public final Object getByValue (Object value)
    {
	return (valueToKey.get (value)) ;
    }

    public final Object removeByKey (Object key)
    {
	if (key == null)
	    return null ;
	synchronized (keyToValue)
	{
	    synchronized (valueToKey)
	    {
		if (keyToValue.containsKey (key))
		{
		    // get the value, remove from both hashtables
		    Object value = keyToValue.remove (key) ;
		    valueToKey.remove (value) ;
		    return value ;
		}
	    }
	}
	return null ;
    }

    /**
     * Prints the results of a put, both lookups and a removal by key, then repeats with a removal
     * by value; each removal leaves both lookups printing null.
     */
    static public final void main (String args[])
    {
	Map map = new Map () ;

	System.out.println (map.getClass().getName() + " unit test") ;
	String key = "a" ;
	String value = "b" ;
	System.out.println ("putting key \"" + key + "\" / value \"" + value
			    + "\"") ;
	map.put (key, value) ;
	System.out.println ("getByKey: " + map.getByKey (key)) ;
	System.out.println ("getByValue: " + map.getByValue (value)) ;
	System.out.println ("removing by key: " + map.removeByKey (key)) ;
	System.out.println ("getByKey: " + map.getByKey (key)) ;
	System.out.println ("getByValue: " + map.getByValue (value)) ;
	System.out.println ("putting key \"" + key + "\" / value \"" + value
			    + "\"") ;
	map.put (key, value) ;
	System.out.println ("getByKey: " + map.getByKey (key)) ;
	System.out.println ("getByValue: " + map.getByValue (value)) ;
	System.out.println ("removing by value: " + map.removeByValue (value)) ;
	System.out.println ("getByKey: " + map.getByKey (key)) ;
	System.out.println ("getByValue: " + map.getByValue (value)) ;
    }

    public final Object removeByValue(Object value) {
        if (value == null) return null;
        synchronized (this.keyToValue) {
            synchronized (this.valueToKey) {
                if (this.valueToKey.containsKey(value)) {
                    Object key = this.valueToKey.remove(value);
                    this.keyToValue.remove(key);
                    return key;
                }
            }
        }
        return null;
    }
}
