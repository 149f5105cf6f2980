/*
 * Runs a terminal's device open on a separate thread, so the caller of
 * TerminalImpl.startOpenRequestThread does not block while TerminalImpl.openDevice talks to the
 * device. The thread is named "OpenRequestThread" followed by the terminal name. run traces its
 * start and end when JtapiImpl tracing is on. Any exception from the open is caught and only
 * traced, so a failed open reaches no caller and leaves the terminal closed.
 */
package com.cisco.jtapi;

class TerminalImpl$OpenRequestThread extends Thread
{

    String threadName;

    private final TerminalImpl terminal;

    TerminalImpl$OpenRequestThread(TerminalImpl terminalimpl, String s)
    {
        super(new StringBuffer("OpenRequestThread").append(s).toString());
        terminal = terminalimpl;
        threadName = s;
    }

    public final void run()
    {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer("[").append(this).append("] Started ").toString());
        try
        {
            terminal.openDevice();
        }
        catch (Exception e)
        {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer("OpenRequestThread:caught exception in opening the device ").append(e).toString());
        }

        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer("[").append(this).append("] Ended ").toString());
        }
    }

    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(threadName);
        stringbuffer.append(" : OpenRequestThread");
        return stringbuffer.toString();
    }

}
