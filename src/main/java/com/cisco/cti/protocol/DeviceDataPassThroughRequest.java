/*
 * Builds a request that carries an opaque byte payload and a media resource ID for one device
 * under a provider, using the fixed code 134 in both constructors.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceDataPassThroughRequest extends DeviceRequest
{

	// constructor
	public DeviceDataPassThroughRequest(int seq, int deviceID, 
			int providerID, byte[] deviceDataObj, int mediaResourceId)
	{
		super(seq, 134, deviceID, providerID);
		// Stores the caller's array reference without copying, so later changes to that array show
		// up in this request.
		this.deviceDataObj = deviceDataObj;
		this.mediaResourceId = mediaResourceId;
	}
	
	// no-arg constructor
	public DeviceDataPassThroughRequest()
	{
		// Sequence is 0; deviceDataObj stays null and mediaResourceId 0 until the public fields
		// are assigned.
		super(0, 134);
	}

	public byte[] deviceDataObj;
	public int mediaResourceId;

	static Class cachedClass;
	private static final Field[] serializableFields =
		Message.calculateSerializableFields(DeviceDataPassThroughRequest.cachedClass == null ?
		(DeviceDataPassThroughRequest.cachedClass = DeviceDataPassThroughRequest.loadClass("com.cisco.cti.protocol.DeviceDataPassThroughRequest")) : DeviceDataPassThroughRequest.cachedClass);


	final Field[] getSerializableFields()
	{
	    return serializableFields;
	}

	static final Class loadClass(String className)
	{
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
