/*
 * Groups one participant's numbers, name, flags, state, locale and call identifiers into public
 * fields of a ProtocolElement that has no message ID of its own. With no explicit constructor it
 * gets the default public no-argument one, and its serializable field list is computed once at
 * class initialization and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ParticipantInfo extends ProtocolElement {
  public String participantNumber;
  public String unModifiedParticipantNumber;
  public String participantName;
  public boolean numberPI;
  public boolean namePI;
  public int endpointType;
  public int state;
  public UnicodeString unModifiedPaticipantUnicodeDisplayName;
  public int participantLocale; 

  public PartyDNInfo participantDNInfo;
  public int callManagerID;
  public int callLegID;

  // cached class reference used to compute the serializable fields
  static Class cachedClass;
  private static final Field[] serializableFields =
    calculateSerializableFields((cachedClass == null ? (cachedClass = loadClass("com.cisco.cti.protocol.ParticipantInfo")) : cachedClass));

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
