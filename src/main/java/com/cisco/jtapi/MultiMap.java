/*
 * Keeps a many-to-many relation between keys and values as two mirrored Hashtables: keyToValues
 * maps each key to a VectorLight of its values, and valueToKeys maps each value to a VectorLight
 * of its keys. map adds a pair to both sides. The getKeys methods read through valueToKeys and
 * then keyToValues. The remove methods drop pairs from one or both sides. Every public method is
 * synchronized on the map, and each inner VectorLight is also locked while it is read or changed.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

public class MultiMap
{
	/**
	 * Neither table holds a pair twice, because map checks contains before each addElement on
	 * either side.
	 */
	Hashtable keyToValues, valueToKeys;

	MultiMap() {
		keyToValues = new Hashtable();
		valueToKeys = new Hashtable();
	}

	public final synchronized boolean isEmpty() {
		// Reflects only the key side, and a key is removed from keyToValues as soon as its last
		// value is removed.
		return keyToValues.isEmpty();
	}

	public final synchronized int size() {
		// Counts keys, not pairs, so a key mapped to three values counts once.
		return keyToValues.size();
	}

	public final synchronized boolean containsKey(Object key) {
		return keyToValues.containsKey(key);
	}

	public final synchronized Enumeration keys() {
		// The returned enumeration is walked by the caller after this method returns, outside the
		// map's lock.
		return keyToValues.keys();
	}
	
	/**
	 * Adds the pair to both tables and returns key only when the key had no mappings yet,
	 * otherwise null. Example: map(a, x) on an empty map returns a and leaves a -> [x], x -> [a].
	 * A later map(a, y) returns null and leaves a -> [x, y], y -> [a].
	 */
	public final synchronized Object map(Object key, Object value) {
		VectorLight valueVector;
		Object result = null;

		if (keyToValues.containsKey(key)) {
			valueVector = (VectorLight)keyToValues.get(key);
			synchronized (valueVector) {
				// A repeated pair changes nothing on either side, so calling map(a, x) twice still
				// leaves one entry in each list.
				if (!valueVector.contains(value)) {
					// add value to 'key's existing mappings
					valueVector.addElement(value);

					// append 'key' to 'value's set of mapping keys

					if (valueToKeys.containsKey(value)) {
						// The value is already mapped from another key, so this key joins its
						// existing list.
						VectorLight vector = (VectorLight)valueToKeys.get(value);
						synchronized (vector) {
							// duplicate check
							if (! vector.contains(key))
								vector.addElement(key);
						}
					} else {
						VectorLight vector = new VectorLight();
						vector.addElement(key);
						valueToKeys.put(value, vector);
					}
				}
			}
		} else {
			// add value to 'key's mappings - originally null
			valueVector = new VectorLight();
			valueVector.addElement(value);
			keyToValues.put(key, valueVector);
			// A non-null result tells the caller this was the key's first mapping.
			result = key;

			// append 'key' to 'value's set of mapping keys
			if (valueToKeys.containsKey(value)) {
				VectorLight vector = (VectorLight) valueToKeys.get(value);
				synchronized(vector) {
					// duplicate check
					if (! vector.contains(key))
						vector.addElement(key);
				}
			} else {
				VectorLight vector = new VectorLight();
				vector.addElement(key);
				valueToKeys.put(value, vector);
			}
		}

		return result;
	}

	/**
	 * Returns a new array holding the keys mapped to value. It returns null, not a zero-length
	 * array, when value is unknown or its key list is empty.
	 */
	public final synchronized Object[] getKeysForObject(Object value) {
		Object[] result = null;
		VectorLight vector;

		if (valueToKeys.containsKey(value)) {
			vector = (VectorLight)valueToKeys.get(value);
			synchronized (vector) {
				int size = vector.size();
				if (size > 0) {
					result = new Object[size];
					vector.copyInto(result);
				}
			}
		}

		return result;
	}

	/**
	 * Collects the keys for which value is their only mapping. Example: with a -> [x] and b -> [x,
	 * y], a call for x returns [a]. When value is unknown the result is an empty list, never null.
	 */
	public final synchronized VectorLight getKeysWithSingleMap(Object value) {
		VectorLight result = new VectorLight();
		VectorLight vector;

		if (valueToKeys.containsKey(value)) {
			vector = (VectorLight)valueToKeys.get(value);
			synchronized (vector) {
				for (Enumeration e = vector.elements(); e.hasMoreElements(); /* */) {
					VectorLight vector2;
					Object key = e.nextElement();
					// Locks are taken in the order value's key list, then each key's value list.
					synchronized (vector2 = (VectorLight)keyToValues.get(key)) {
						if (vector2.size() == 1)
							result.addElement(key);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Removes value from every key it maps to and then drops value from valueToKeys. It returns
	 * the keys whose value list became empty and were therefore removed from keyToValues. Example:
	 * with a -> [x] and b -> [x, y], removing x returns [a] and leaves b -> [y].
	 */
	public final synchronized VectorLight removeElement(Object value) {
		Object key;
		VectorLight keys;
		VectorLight mappings;
		VectorLight result = new VectorLight();

		if (valueToKeys.containsKey(value)) {
			keys = (VectorLight) valueToKeys.get(value);
			synchronized (keys) {
				if (! keys.isEmpty()) {
					for (Enumeration e = keys.elements(); e.hasMoreElements(); /* */) {
						key = e.nextElement();
						mappings = (VectorLight)keyToValues.get(key);
						// A listed key that has no value list in keyToValues is skipped.
						if (mappings != null) {
						   synchronized (mappings) {
														// remove this mapping
							mappings.removeElement(value);
														// if there are no more mappings
							if (mappings.isEmpty()) {
														// remove from keyToValues map
								keyToValues.remove(key);
								result.addElement(key);
							}
						   }
						}
					}
				}
			}
			valueToKeys.remove(value);
		}
		return result;
	}

	/**
	 * Removes one pair from both sides and drops the key entry or the value entry once its list is
	 * empty. An unknown key or value is ignored on its own side.
	 */
	public final synchronized void removeKey(Object key, Object value) {
		VectorLight mappings;
		
		if (keyToValues.containsKey(key)) {
			mappings = (VectorLight)keyToValues.get(key);
			synchronized (mappings) {
				if (! mappings.isEmpty()) {
														// remove this mapping
					mappings.removeElement(value);
														// if there are no more mappings
					if (mappings.isEmpty())
														// remove from keyToValues map
						keyToValues.remove(key);
				}
			}
		}

		if (valueToKeys.containsKey(value)) {
			VectorLight vector;
			vector = (VectorLight)valueToKeys.get(value);
			synchronized (vector) {
				if (! vector.isEmpty()) {
					vector.removeElement(key);
					if (vector.isEmpty())
						valueToKeys.remove(value);
				}
			}
		}
	}

	/**
	 * The key's values are not looked up before it is dropped, so every value's key list is
	 * scanned for it. Nothing happens when key is absent. Value entries whose key list ends up
	 * empty stay in valueToKeys, and getKeysForObject returns null for them.
	 */
	public final synchronized void removeKey(Object key) {
		Enumeration e;
		VectorLight vector;

		if (keyToValues.containsKey(key)) {
														// remove key
			keyToValues.remove(key);
														// remove ABSOLUTELY ALL references
														// we don't know what value the user's 'key' maps to :-(
			for (e = valueToKeys.elements(); e.hasMoreElements(); /* */) {
				vector = (VectorLight)e.nextElement();
				synchronized (vector) {
					if (vector.contains(key))
						vector.removeElement(key);
				}
			}
		}
	}
}
