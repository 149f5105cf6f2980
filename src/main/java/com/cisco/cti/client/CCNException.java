/*
 * Checked exception carrying an int result code, read back through getHResult.
 */
package com.cisco.cti.client;

public class CCNException extends Exception
{
    private int hResult;

    /**
     * Without a message argument, getMessage returns null.
     */
    public CCNException(int hResult)
    {
        this.hResult = hResult;
    }

    public CCNException(int hResult, String message)
    {
        super(message);
        this.hResult = hResult;
    }

    public final int getHResult()
    {
        return hResult;
    }
}
