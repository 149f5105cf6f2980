/*
 * Static helpers that turn a false pre- or postcondition into a PlatformExceptionImpl reported
 * through ExHandler.logAndThrow; a true flag does nothing.
 */
package com.cisco.jtapi;

public final class Assert
{

	static final void preCondition(Object obj, boolean flag, String message)
	{
		check(obj, flag, "PreCondition failed: ", message);
	}

	static final void postCondition(Object obj, boolean flag, String message)
	{
		check(obj, flag, "PostCondition failed: ", message);
	}

	private static void check(Object obj, boolean flag, String message1, String message2)
	{
		if(!flag)
		{
			// The message holds the flag value followed by the caller's text.
			PlatformExceptionImpl platformExceptionImpl = new PlatformExceptionImpl("Assertion failed: " + flag + message2);
			ExHandler.logAndThrow(obj, platformExceptionImpl);
		}
	}
}
