/*
 * Gives an asynchronous ObserverProxy its own message thread. enqueue posts event sets through
 * sendMessage, and messageReceived, running on this thread, passes each one to the proxy's
 * deliverEvents in arrival order.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.MessageThread;

final public class ObserverThread extends MessageThread
{

	final ObserverProxy proxy;

	private ObserverThread(ObserverProxy proxy) {
		// The thread name embeds the proxy's name, and error and trace output go to the trace
		// module.
		super("ObserverThread(" + proxy.toString() + ")", ProviderImpl.traceModule.errorOutput, ProviderImpl.traceModule.jtapiImplTrace);
		Assert.preCondition(proxy, proxy != null, "proxy != null");
		this.proxy = proxy;
	}

	final void enqueue(JtapiEventSet eventSet) {
		Assert.preCondition(proxy, eventSet != null, "eventSet != null");
		sendMessage(eventSet);
	}

	final static ObserverThread create(ObserverProxy proxy) {
		ObserverThread thread = new ObserverThread(proxy);
		thread.start();
		return thread;
	}

	public final void messageReceived(Object message) {
		JtapiEventSet eventSet = (JtapiEventSet)message;
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			ProviderImpl.traceModule.traceJtapiImpl("ObserverThread(" + proxy + "): delivering " + eventSet);
		// Copies the manager's flag before every delivery, so a change takes effect from the next
		// event set.
		setCatchExceptions(proxy.getManager().isCatchExceptions());
		proxy.deliverEvents(eventSet);
	}
}
