/*
 * Returns one batch of DeviceInfo entries plus a more flag under code 95, with the sequence number
 * going to the superclass.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final
class GetDeviceInfoFetchResponse extends Response
{
	public GetDeviceInfoFetchResponse()
	{
		super(95);
	}

	public GetDeviceInfoFetchResponse(int seq, DeviceInfo[] _info, boolean _more)
	{
		super(95, seq);
		// The array is kept by reference; the no-arg constructor leaves info null and more false.
		info = _info;
		more = _more;
	}

	public DeviceInfo[] info;
	public boolean more;

	static Class cachedClass;
	private static final Field[] serializableFields =
		Message.calculateSerializableFields(GetDeviceInfoFetchResponse.cachedClass == null ?
		(GetDeviceInfoFetchResponse.cachedClass = GetDeviceInfoFetchResponse.loadClass("com.cisco.cti.protocol.GetDeviceInfoFetchResponse")) : GetDeviceInfoFetchResponse.cachedClass);


	final Field[] getSerializableFields()
	{
		return serializableFields;
	}

	/**
	 * A missing class becomes NoClassDefFoundError with the cause kept.
	 */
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
