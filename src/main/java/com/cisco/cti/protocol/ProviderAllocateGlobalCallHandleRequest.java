/*
 * A Request with message ID 11 that declares no fields of its own. The no-argument constructor
 * uses sequence number 0, while the int constructor passes the caller's sequence number to
 * Request. Its serializable field list is computed once, when the class initializes, and shared by
 * every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class ProviderAllocateGlobalCallHandleRequest extends Request {
  // cached class reference used to compute the serializable fields
  static Class cachedClass;
  private static final Field[] serializableFields =
    calculateSerializableFields((cachedClass == null ? (cachedClass = loadClass("com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleRequest")) : cachedClass));

  public ProviderAllocateGlobalCallHandleRequest() {
    this(0);
  }
  
	public ProviderAllocateGlobalCallHandleRequest(int sequenceNumber) {
  		super(sequenceNumber, 11);
	}

	final Field[] getSerializableFields()
	{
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
