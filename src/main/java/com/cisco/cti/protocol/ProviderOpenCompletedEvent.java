/*
 * A ProviderEvent with message ID 126 that carries ten public fields. The no-argument constructor
 * leaves them at their defaults for Message.read to fill through deserialize, while the other
 * constructor sets each field from the argument in the same position. As in the other protocol
 * classes, the serializable field list is computed once during class initialization and shared by
 * all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
  * The ProviderOpenCompletedEvent informs the client that the provider open
  * has been completed.
  *
  */
public final class ProviderOpenCompletedEvent extends ProviderEvent {

  public int reason;
  public int sequenceNumber;
  public String providerInfoString;
  public int clientHeartbeat;
  public int serverHeartbeat;
  public String failureDescription;
  public boolean bMonitorCallParkDNs;
  public int providerId;
  public int precedenceValue;
  public boolean canSupportIPv6; 

  // cached class reference used to compute the serializable fields
  static Class cachedClass;
  private static final Field[] serializableFields =
    calculateSerializableFields((cachedClass == null ? (cachedClass = loadClass("com.cisco.cti.protocol.ProviderOpenCompletedEvent")) : cachedClass));

  /**
   * Both constructors pass 126, so the ID is the same however the event is built.
   */
  public ProviderOpenCompletedEvent() {
    super(126);
  }

  public ProviderOpenCompletedEvent(
    int reason,
    int sequenceNumber,
    String providerInfoString,
    int clientHeartbeat,
    int serverHeartbeat,
    String failureDescription,
    boolean bMonitorCallParkDNs,
    int providerId,
    int precedenceValue,
    boolean canSupportIPv6) {
    super((126));
    this.reason = reason;
    this.sequenceNumber = sequenceNumber;
    this.providerInfoString = providerInfoString;
    this.clientHeartbeat = clientHeartbeat;
    this.serverHeartbeat = serverHeartbeat;
    this.failureDescription = failureDescription;
    this.bMonitorCallParkDNs = bMonitorCallParkDNs;
    this.providerId = providerId;
    this.precedenceValue = precedenceValue;
    this.canSupportIPv6 = canSupportIPv6;
  }
  
    final Field[] getSerializableFields() {
        return serializableFields;
    }
   
  /**
   * Wraps ClassNotFoundException as an unchecked NoClassDefFoundError with the original as cause,
   * so the static initializer above can call it.
   */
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
