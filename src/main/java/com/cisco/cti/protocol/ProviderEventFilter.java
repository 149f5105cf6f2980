/*
 * Holds four boolean flags as public fields of a ProtocolElement, with the default no-argument
 * constructor. Which fields are serialized is worked out once, when the class initializes, by
 * calculateSerializableFields over this class, and every instance returns that same array.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderEventFilter extends ProtocolElement {
  public boolean deviceRegistered;
  public boolean deviceUnregistered;
  public boolean directoryChangeNotify;
  public boolean deviceConfigChangeNotify;
  
  // cached class reference used to compute the serializable fields
  static Class cachedClass;
  private static final Field[] serializableFields =
    calculateSerializableFields((cachedClass == null ? (cachedClass = loadClass("com.cisco.cti.protocol.ProviderEventFilter")) : cachedClass));

  final Field[] getSerializableFields() {
     return serializableFields;
  }

  static final Class loadClass(String className) {
	try
	{
	return Class.forName(className);
	}
    catch (ClassNotFoundException e)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }	
  }
}
