package com.cisco.cti.client;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.CtiServer;

/**
 * Events reach the object their handles name: device events the device opened under that handle,
 * line events the line, call events the call of that line, each through its application
 * listener.
 */
public class EventRoutingTest {

    private CtiServer server;

    private CCNProvider provider;

    /** Each device and line event as "<callback> <device, line or call's line name>", in order. */
    private final BlockingQueue events = new LinkedBlockingQueue();

    /** The application's device and line listeners: every filter on, every callback written down. */
    private final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { ICCNDeviceEvents.class, ICCNLineEvents.class }, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getDeclaringClass() == Object.class)
                        return method.getName().equals("equals") ? Boolean.valueOf(proxy == args[0])
                                : method.getName().equals("hashCode") ? (Object) Integer.valueOf(0) : "listener";
                    if (method.getReturnType() == boolean.class)
                        return Boolean.TRUE;
                    if (method.getReturnType() == int.class)
                        return Integer.valueOf(0);
                    Object target = args[0];
                    String name = target instanceof ICCNDevice ? ((ICCNDevice) target).getName()
                            : target instanceof ICCNLine ? ((ICCNLine) target).getName()
                            : target instanceof ICCNCall ? ((ICCNCall) target).getLine().getName() : "?";
                    events.add(method.getName() + " " + name);
                    return null;
                }
            });

    @Before
    public void open() throws Exception {
        server = new CtiServer("stubs/standin/standin.properties", CtiServer.PORT);
        server.start();
        provider = ProviderOpenTest.newProvider("jtapiuser", "secret");
        ProviderEventsRecorder providerEvents = new ProviderEventsRecorder();
        provider.Open(providerEvents);
        assertTrue(providerEvents.await("ProviderInService", 5000));
    }

    @After
    public void close() throws Exception {
        try {
            provider.Close();
        } finally {
            server.stop();
        }
    }

    /** Waits until each of the events has come, in any order. */
    private void await(String... expected) throws InterruptedException {
        Set missing = new HashSet(Arrays.asList(expected));
        long end = System.currentTimeMillis() + 5000;
        for (Object e; !missing.isEmpty()
                && (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;)
            missing.remove(e);
        assertTrue("missing " + missing, missing.isEmpty());
    }

    private ICCNLine openLine(String deviceName, String lineName) throws Exception {
        ICCNDevice device = provider.GetDevice(deviceName);
        device.Open((ICCNDeviceEvents) listener, 0);
        await("DeviceInService " + deviceName);
        ICCNLine line = device.GetLine(lineName, "");
        line.Open((ICCNLineEvents) listener);
        await("LineInService " + lineName);
        return line;
    }

    @Test
    public void deviceLineAndCallEventsReachTheirObjects() throws Exception {
        ICCNLine alice = openLine("SEP000000000001", "1001");
        openLine("SEP000000000002", "1002");

        alice.Connect(provider.CreateGlobalCallID(), "1001", "1002", null, "", 0, 1);
        await("NewCall 1001", "CallStateChanged 1001", "NewCall 1002", "CallStateChanged 1002");
        assertTrue(alice.EnumerateCalls().hasMoreElements());
    }
}
