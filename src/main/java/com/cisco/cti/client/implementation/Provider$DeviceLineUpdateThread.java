/*
 * Worker that refreshes the lines of each device handed to it as a message. A CCNException from
 * the refresh is traced when implementation tracing is on, and is not rethrown.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.util.MessageThread;

class Provider$DeviceLineUpdateThread extends MessageThread
{
    private final Provider provider;

    Provider$DeviceLineUpdateThread(Provider provider)
    {
        super(provider + " DeviceLineUpdateThread", provider.traceModule.ctiImplDebug, provider.traceModule.miscDebug);
        this.provider = provider;
    }

    protected final void messageReceived(Object message)
    {
        Device device = (Device)message;
        try
        {
            device.updateLines();
        }
        catch(CCNException e)
        {
            // Timeouts get their own trace text but, like other CCNExceptions, end the handling of
            // this device with no retry.
            if(e instanceof TimeoutException)
            {
                if(provider.traceModule.ctiImplDebugTraceEnabled())
                    provider.traceModule.ctiImplDebugTrace(this + " Timeout exception while device line update: " + e);
                return;
            }
            if(provider.traceModule.ctiImplDebugTraceEnabled())
                provider.traceModule.ctiImplDebugTrace(this + " Caught exception while device line update: " + e);
        }
    }
}
