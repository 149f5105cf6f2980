/*
 * Describes one device with its name, numeric type and ID, several int codes and boolean options,
 * all exposed as public fields for reflective serialization through ProtocolElement.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final
class DeviceInfo extends ProtocolElement
{
	public DeviceInfo()
	{
		// Strings start null, ints 0 and booleans false; nothing is filled in here.
		super();
	}

	public String  name;
	public int     type;
	public boolean allowsRegistration;
	public int     deviceID;
	public int		locale;
	public int     protocol;
	public boolean isRestricted;
	public String	altScript;
	public String	devTypeName;  
	public int     dndOption;
	public int 	   roleOverMode;
	public boolean isBIBEnabled;
	public int		ipAddressingMode;
	public int      supportsFeature;

	static Class cachedClass;

	private static final Field[] serializableFields = 
		ProtocolElement.calculateSerializableFields(DeviceInfo.cachedClass == null ?
		(DeviceInfo.cachedClass = DeviceInfo.loadClass("com.cisco.cti.protocol.DeviceInfo")) : DeviceInfo.cachedClass);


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
			// The original ClassNotFoundException is kept as the cause while it becomes an Error,
			// which a static field initializer may throw.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
