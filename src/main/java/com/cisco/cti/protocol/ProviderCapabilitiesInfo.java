/*
 * Holds six booleans and two ints as public fields of a ProtocolElement. It declares no
 * constructor, so the default public no-argument one applies; the serializable field list is
 * computed once when the class initializes, and getSerializableFields returns that shared array.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderCapabilitiesInfo extends ProtocolElement {
  public boolean controlAnyDevice;
  public int maxNumberOfDevicesOpen;
  public boolean monitorParkDN;
  public boolean modifyCallingParty;
  public boolean allowCallMonitoring;
  public boolean allowCallRecording;
  public boolean canSupportIPv6;
  public int providerCapabilityMask;
  // cached class reference used to compute the serializable fields
  static Class cachedClass;
  private static final Field[] serializableFields =
    calculateSerializableFields((cachedClass == null ? (cachedClass = loadClass("com.cisco.cti.protocol.ProviderCapabilitiesInfo")) : cachedClass));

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
