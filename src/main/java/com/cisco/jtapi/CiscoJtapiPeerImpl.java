/*
 * Implements the JTAPI peer, which creates providers and hands out the shared trace and property
 * objects they use. Its state is static: the first constructor call builds the properties object,
 * the JTAPI trace module and the CTI trace module, and later peers reuse them. Each constructor
 * call also loads a fixed list of implementation classes by name, caching each Class in a static
 * field. getProvider builds a new ProviderImpl per call, starts the single trace-preference
 * listener after the first provider is built, and turns CCNException failures into platform
 * exceptions with readable text. setJtapiProperties replaces and saves the shared properties, then
 * pushes the new trace settings if the listener exists.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.jtapi.extensions.CiscoJtapiProperties;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceModule;

import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;

/**
 * The TraceModule methods delegate to the static JTAPI trace module, so every peer instance
 * reports the same trace manager and module name.
 */
public class CiscoJtapiPeerImpl extends ObjectContainerImpl implements CiscoJtapiPeer,
		TraceModule {
	/**
	 * Created by the first constructor call. It is passed to every ProviderImpl, read by the
	 * listener through getTraceModule, and used to report preload failures.
	 */
	private static TraceModuleImpl traceModule = null;
	/**
	 * Built on the JTAPI module's trace writer manager and alarm manager, so both modules use
	 * those same managers; it is also passed to each ProviderImpl.
	 */
	private static CTITraceModule ctiTraceModule = null;
	/**
	 * One object for the whole class. The constructor fills it only while it is null, and
	 * setJtapiProperties replaces it for all peers at once.
	 */
	private static JTAPIProperties jtapiProperties = null;

	/**
	 * Shared by all peers. getProvider assigns it only while it is null and nothing in this class
	 * resets it, so later peers and providers keep using the first listener.
	 */
	private static CiscoJtapiPeerImpl$JtprefsSocketListener socketListener;
	/**
	 * Holds a reference to every preloaded class. It stays null when any load in the list fails,
	 * because the array is then never assigned.
	 */
	private Class[] preloadedClasses;

	/**
	 * Every instance shares the static objects set up here; only preloadedClasses is per instance.
	 */
	public CiscoJtapiPeerImpl() {
		// Order matters here. The properties must exist before the JTAPI trace module, which takes
		// them, and that module must exist before the CTI module, which takes its managers.
		if (jtapiProperties == null)
			jtapiProperties = new JTAPIProperties();

		// Created only when null, so a later peer neither rebuilds the module nor reapplies
		// properties. It uses what the first peer set up, even if setJtapiProperties has since
		// replaced the properties object.
		if (traceModule == null) {
			traceModule = new TraceModuleImpl("JTAPI", jtapiProperties);
			// Applies the loaded trace settings right after the module is built, so traces start
			// in the configured state.
			traceModule.applyProperties(jtapiProperties);
		}

		// The same null guard applies here, so the CTI module stays tied to the managers of the
		// JTAPI module that existed when it was first built.
		if (ctiTraceModule == null)
			ctiTraceModule = new CTITraceModule("JTAPI",
					traceModule.getTraceWriterManager(),
					traceModule.getAlarmManager(), jtapiProperties);
		// Runs last because its failure path reports through traceModule, which must already be
		// set.
		this.preloadClasses();
	}

	/**
	 * Runs on every construction. After one peer has filled the caches, later runs only copy the
	 * cached Class objects into the new instance's array.
	 */
	private final void preloadClasses() {
		try {
			// Each entry looks up a class only if its static cache field is null, and stores the
			// result there. Class.forName also initializes each class, so their static
			// initializers run here rather than on first use. If one load fails, the array is not
			// assigned, and entries after the failing one stay unloaded with their fields null.
			preloadedClasses = new Class[] {
					addressCallObserverClass == null ? addressCallObserverClass = loadClass("com.cisco.jtapi.AddressCallObserver")
							: addressCallObserverClass,
					addressImplClass == null ? addressImplClass = loadClass("com.cisco.jtapi.AddressImpl")
							: addressImplClass,
					addrEvImplClass == null ? addrEvImplClass = loadClass("com.cisco.jtapi.AddrEvImpl")
							: addrEvImplClass,
					addrObservationEndedEvImplClass == null ? addrObservationEndedEvImplClass = loadClass("com.cisco.jtapi.AddrObservationEndedEvImpl")
							: addrObservationEndedEvImplClass,
					assertClass == null ? assertClass = loadClass("com.cisco.jtapi.Assert")
							: assertClass,
					callActiveEvImplClass == null ? callActiveEvImplClass = loadClass("com.cisco.jtapi.CallActiveEvImpl")
							: callActiveEvImplClass,
					callCapabilitiesImplClass == null ? callCapabilitiesImplClass = loadClass("com.cisco.jtapi.CallCapabilitiesImpl")
							: callCapabilitiesImplClass,
					callCtlConnAlertingEvImplClass == null ? callCtlConnAlertingEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnAlertingEvImpl")
							: callCtlConnAlertingEvImplClass,
					callCtlConnDialingEvImplClass == null ? callCtlConnDialingEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnDialingEvImpl")
							: callCtlConnDialingEvImplClass,
					callCtlConnDisconnectedEvImplClass == null ? callCtlConnDisconnectedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnDisconnectedEvImpl")
							: callCtlConnDisconnectedEvImplClass,
					callCtlConnEstablishedEvImplClass == null ? callCtlConnEstablishedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnEstablishedEvImpl")
							: callCtlConnEstablishedEvImplClass,
					callCtlConnEvImplClass == null ? callCtlConnEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnEvImpl")
							: callCtlConnEvImplClass,
					callCtlConnFailedEvImplClass == null ? callCtlConnFailedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnFailedEvImpl")
							: callCtlConnFailedEvImplClass,
					callCtlConnInitiatedEvImplClass == null ? callCtlConnInitiatedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnInitiatedEvImpl")
							: callCtlConnInitiatedEvImplClass,
					callCtlConnNetworkAlertingEvImplClass == null ? callCtlConnNetworkAlertingEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnNetworkAlertingEvImpl")
							: callCtlConnNetworkAlertingEvImplClass,
					callCtlConnNetworkReachedEvImplClass == null ? callCtlConnNetworkReachedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnNetworkReachedEvImpl")
							: callCtlConnNetworkReachedEvImplClass,
					callCtlConnOfferedEvImplClass == null ? callCtlConnOfferedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnOfferedEvImpl")
							: callCtlConnOfferedEvImplClass,
					callCtlConnQueuedEvImplClass == null ? callCtlConnQueuedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnQueuedEvImpl")
							: callCtlConnQueuedEvImplClass,
					callCtlConnUnknownEvImplClass == null ? callCtlConnUnknownEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnUnknownEvImpl")
							: callCtlConnUnknownEvImplClass,
					callCtlTermConnBridgedEvImplClass == null ? callCtlTermConnBridgedEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnBridgedEvImpl")
							: callCtlTermConnBridgedEvImplClass,
					callCtlTermConnDroppedEvImplClass == null ? callCtlTermConnDroppedEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnDroppedEvImpl")
							: callCtlTermConnDroppedEvImplClass,
					callCtlTermConnEvImplClass == null ? callCtlTermConnEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnEvImpl")
							: callCtlTermConnEvImplClass,
					callCtlTermConnHeldEvImplClass == null ? callCtlTermConnHeldEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnHeldEvImpl")
							: callCtlTermConnHeldEvImplClass,
					callCtlTermConnInUseEvImplClass == null ? callCtlTermConnInUseEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnInUseEvImpl")
							: callCtlTermConnInUseEvImplClass,
					callCtlTermConnRingingEvImplClass == null ? callCtlTermConnRingingEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnRingingEvImpl")
							: callCtlTermConnRingingEvImplClass,
					callCtlTermConnTalkingEvImplClass == null ? callCtlTermConnTalkingEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnTalkingEvImpl")
							: callCtlTermConnTalkingEvImplClass,
					callCtlTermConnUnknownEvImplClass == null ? callCtlTermConnUnknownEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnUnknownEvImpl")
							: callCtlTermConnUnknownEvImplClass,
					callEvImplClass == null ? callEvImplClass = loadClass("com.cisco.jtapi.CallEvImpl")
							: callEvImplClass,
					callFactoryClass == null ? callFactoryClass = loadClass("com.cisco.jtapi.CallFactory")
							: callFactoryClass,
					callIdImplClass == null ? callIdImplClass = loadClass("com.cisco.jtapi.CallIDImpl")
							: callIdImplClass,
					callImplClass == null ? callImplClass = loadClass("com.cisco.jtapi.CallImpl")
							: callImplClass,
					callInvalidEvImplClass == null ? callInvalidEvImplClass = loadClass("com.cisco.jtapi.CallInvalidEvImpl")
							: callInvalidEvImplClass,
					callManagerClass == null ? callManagerClass = loadClass("com.cisco.jtapi.CallManager")
							: callManagerClass,
					callManagerObserverClass == null ? callManagerObserverClass = loadClass("com.cisco.jtapi.CallManagerObserver")
							: callManagerObserverClass,
					callObservableClass == null ? callObservableClass = loadClass("com.cisco.jtapi.CallObservable")
							: callObservableClass,
					callObservationEndedEvImplClass == null ? callObservationEndedEvImplClass = loadClass("com.cisco.jtapi.CallObservationEndedEvImpl")
							: callObservationEndedEvImplClass,
					callObserverFilterClass == null ? callObserverFilterClass = loadClass("com.cisco.jtapi.CallObserverFilter")
							: callObserverFilterClass,
					capabilitiesClass == null ? capabilitiesClass = loadClass("com.cisco.jtapi.Capabilities")
							: capabilitiesClass,

					ciscoAddrCreatedEvImplClass == null ? ciscoAddrCreatedEvImplClass = loadClass("com.cisco.jtapi.CiscoAddrCreatedEvImpl")
							: ciscoAddrCreatedEvImplClass,
					ciscoAddrInServiceEvImplClass == null ? ciscoAddrInServiceEvImplClass = loadClass("com.cisco.jtapi.CiscoAddrInServiceEvImpl")
							: ciscoAddrInServiceEvImplClass,
					ciscoAddrOutOfServiceEvImplClass == null ? ciscoAddrOutOfServiceEvImplClass = loadClass("com.cisco.jtapi.CiscoAddrOutOfServiceEvImpl")
							: ciscoAddrOutOfServiceEvImplClass,
					ciscoConferenceEndEvImplClass == null ? ciscoConferenceEndEvImplClass = loadClass("com.cisco.jtapi.CiscoConferenceEndEvImpl")
							: ciscoConferenceEndEvImplClass,
					ciscoConferenceEvImplClass == null ? ciscoConferenceEvImplClass = loadClass("com.cisco.jtapi.CiscoConferenceEvImpl")
							: ciscoConferenceEvImplClass,
					ciscoConferenceStartEvImplClass == null ? ciscoConferenceStartEvImplClass = loadClass("com.cisco.jtapi.CiscoConferenceStartEvImpl")
							: ciscoConferenceStartEvImplClass,
					ciscoConsultCallActiveEvImplClass == null ? ciscoConsultCallActiveEvImplClass = loadClass("com.cisco.jtapi.CiscoConsultCallActiveEvImpl")
							: ciscoConsultCallActiveEvImplClass,
					ciscoJtapiPeerImplClass == null ? ciscoJtapiPeerImplClass = loadClass("com.cisco.jtapi.CiscoJtapiPeerImpl")
							: ciscoJtapiPeerImplClass,

					ciscoRTPInputStartedEvImplClass == null ? ciscoRTPInputStartedEvImplClass = loadClass("com.cisco.jtapi.CiscoRTPInputStartedEvImpl")
							: ciscoRTPInputStartedEvImplClass,
					ciscoRTPInputStoppedEvImplClass == null ? ciscoRTPInputStoppedEvImplClass = loadClass("com.cisco.jtapi.CiscoRTPInputStoppedEvImpl")
							: ciscoRTPInputStoppedEvImplClass,
					ciscoRTPOutputStartedEvImplClass == null ? ciscoRTPOutputStartedEvImplClass = loadClass("com.cisco.jtapi.CiscoRTPOutputStartedEvImpl")
							: ciscoRTPOutputStartedEvImplClass,
					ciscoRTPOutputStoppedEvImplClass == null ? ciscoRTPOutputStoppedEvImplClass = loadClass("com.cisco.jtapi.CiscoRTPOutputStoppedEvImpl")
							: ciscoRTPOutputStoppedEvImplClass,

					ciscoTermCreatedEvImplClass == null ? ciscoTermCreatedEvImplClass = loadClass("com.cisco.jtapi.CiscoTermCreatedEvImpl")
							: ciscoTermCreatedEvImplClass,
					ciscoTermInServiceEvImplClass == null ? ciscoTermInServiceEvImplClass = loadClass("com.cisco.jtapi.CiscoTermInServiceEvImpl")
							: ciscoTermInServiceEvImplClass,
					ciscoTermOutOfServiceEvImplClass == null ? ciscoTermOutOfServiceEvImplClass = loadClass("com.cisco.jtapi.CiscoTermOutOfServiceEvImpl")
							: ciscoTermOutOfServiceEvImplClass,
					ciscoTransferEndEvImplClass == null ? ciscoTransferEndEvImplClass = loadClass("com.cisco.jtapi.CiscoTransferEndEvImpl")
							: ciscoTransferEndEvImplClass,
					ciscoTransferEvImplClass == null ? ciscoTransferEvImplClass = loadClass("com.cisco.jtapi.CiscoTransferEvImpl")
							: ciscoTransferEvImplClass,
					ciscoTransferStartEvImplClass == null ? ciscoTransferStartEvImplClass = loadClass("com.cisco.jtapi.CiscoTransferStartEvImpl")
							: ciscoTransferStartEvImplClass,
					conferenceManagerClass == null ? conferenceManagerClass = loadClass("com.cisco.jtapi.ConferenceManager")
							: conferenceManagerClass,
					connAlertingEvImplClass == null ? connAlertingEvImplClass = loadClass("com.cisco.jtapi.ConnAlertingEvImpl")
							: connAlertingEvImplClass,
					connConnectedEvImplClass == null ? connConnectedEvImplClass = loadClass("com.cisco.jtapi.ConnConnectedEvImpl")
							: connConnectedEvImplClass,
					connCreatedEvImplClass == null ? connCreatedEvImplClass = loadClass("com.cisco.jtapi.ConnCreatedEvImpl")
							: connCreatedEvImplClass,
					connDisconnectedEvImplClass == null ? connDisconnectedEvImplClass = loadClass("com.cisco.jtapi.ConnDisconnectedEvImpl")
							: connDisconnectedEvImplClass,
					connectionCapabilitiesImplClass == null ? connectionCapabilitiesImplClass = loadClass("com.cisco.jtapi.ConnectionCapabilitiesImpl")
							: connectionCapabilitiesImplClass,
					connectionIDImplClass == null ? connectionIDImplClass = loadClass("com.cisco.jtapi.ConnectionIDImpl")
							: connectionIDImplClass,
					connectionImplClass == null ? connectionImplClass = loadClass("com.cisco.jtapi.ConnectionImpl")
							: connectionImplClass,
					connEvImplClass == null ? connEvImplClass = loadClass("com.cisco.jtapi.ConnEvImpl")
							: connEvImplClass,
					connFailedEvImplClass == null ? connFailedEvImplClass = loadClass("com.cisco.jtapi.ConnFailedEvImpl")
							: connFailedEvImplClass,
					connInProgressEvImplClass == null ? connInProgressEvImplClass = loadClass("com.cisco.jtapi.ConnInProgressEvImpl")
							: connInProgressEvImplClass,
					connUnknownEvImplClass == null ? connUnknownEvImplClass = loadClass("com.cisco.jtapi.ConnUnknownEvImpl")
							: connUnknownEvImplClass,
					deviceOpenFailedExceptionClass == null ? deviceOpenFailedExceptionClass = loadClass("com.cisco.jtapi.DeviceOpenFailedException")
							: deviceOpenFailedExceptionClass,
					eventClass == null ? eventClass = loadClass("com.cisco.jtapi.Event")
							: eventClass,
					eventDelivererClass == null ? eventDelivererClass = loadClass("com.cisco.jtapi.EventDeliverer")
							: eventDelivererClass,
					eventListClass == null ? eventListClass = loadClass("com.cisco.jtapi.EventList")
							: eventListClass,
					eventVectorClass == null ? eventVectorClass = loadClass("com.cisco.jtapi.EventVector")
							: eventVectorClass,
					evImplClass == null ? evImplClass = loadClass("com.cisco.jtapi.EvImpl")
							: evImplClass,
					exHandlerClass == null ? exHandlerClass = loadClass("com.cisco.jtapi.ExHandler")
							: exHandlerClass,
					externalConnIDClass == null ? externalConnIDClass = loadClass("com.cisco.jtapi.ExternalConnID")
							: externalConnIDClass,

					extraProviderAddressClass == null ? extraProviderAddressClass = loadClass("com.cisco.jtapi.ExtraProviderAddress")
							: extraProviderAddressClass,
					intraProviderAddressClass == null ? intraProviderAddressClass = loadClass("com.cisco.jtapi.IntraProviderAddress")
							: intraProviderAddressClass,
					jtapiAddressEventSetClass == null ? jtapiAddressEventSetClass = loadClass("com.cisco.jtapi.JtapiAddressEventSet")
							: jtapiAddressEventSetClass,

					jtapiCallEventSetClass == null ? jtapiCallEventSetClass = loadClass("com.cisco.jtapi.JtapiCallEventSet")
							: jtapiCallEventSetClass,
					jtapiDecoderClass == null ? jtapiDecoderClass = loadClass("com.cisco.jtapi.JTAPIDecoder")
							: jtapiDecoderClass,
					jtapiEventSetClass == null ? jtapiEventSetClass = loadClass("com.cisco.jtapi.JtapiEventSet")
							: jtapiEventSetClass,
					jtapiProviderEventSetClass == null ? jtapiProviderEventSetClass = loadClass("com.cisco.jtapi.JtapiProviderEventSet")
							: jtapiProviderEventSetClass,

					jtapiTerminalEventSetClass == null ? jtapiTerminalEventSetClass = loadClass("com.cisco.jtapi.JtapiTerminalEventSet")
							: jtapiTerminalEventSetClass,
					lineObserverImplClass == null ? lineObserverImplClass = loadClass("com.cisco.jtapi.LineObserverImpl")
							: lineObserverImplClass,
					lineOpenFailedExceptionClass == null ? lineOpenFailedExceptionClass = loadClass("com.cisco.jtapi.LineOpenFailedException")
							: lineOpenFailedExceptionClass,

					mediaTermConnDtmfEvImplClass == null ? mediaTermConnDtmfEvImplClass = loadClass("com.cisco.jtapi.MediaTermConnDtmfEvImpl")
							: mediaTermConnDtmfEvImplClass,
					mediaTermConnEvImplClass == null ? mediaTermConnEvImplClass = loadClass("com.cisco.jtapi.MediaTermConnEvImpl")
							: mediaTermConnEvImplClass,
					mediaTerminalImplClass == null ? mediaTerminalImplClass = loadClass("com.cisco.jtapi.MediaTerminalImpl")
							: mediaTerminalImplClass,
					multiMapClass == null ? multiMapClass = loadClass("com.cisco.jtapi.MultiMap")
							: multiMapClass,
					objectContainerImplClass == null ? objectContainerImplClass = loadClass("com.cisco.jtapi.ObjectContainerImpl")
							: objectContainerImplClass,
					observerManagerClass == null ? observerManagerClass = loadClass("com.cisco.jtapi.ObserverManager")
							: observerManagerClass,
					observerProxyClass == null ? observerProxyClass = loadClass("com.cisco.jtapi.ObserverProxy")
							: observerProxyClass,
					observerThreadClass == null ? observerThreadClass = loadClass("com.cisco.jtapi.ObserverThread")
							: observerThreadClass,
					provEvImplClass == null ? provEvImplClass = loadClass("com.cisco.jtapi.ProvEvImpl")
							: provEvImplClass,
					providerCapabilitiesImplClass == null ? providerCapabilitiesImplClass = loadClass("com.cisco.jtapi.ProviderCapabilitiesImpl")
							: providerCapabilitiesImplClass,
					providerImplClass == null ? providerImplClass = loadClass("com.cisco.jtapi.ProviderImpl")
							: providerImplClass,
					provInServiceEvImplClass == null ? provInServiceEvImplClass = loadClass("com.cisco.jtapi.ProvInServiceEvImpl")
							: provInServiceEvImplClass,
					provObservationEndedEvImplClass == null ? provObservationEndedEvImplClass = loadClass("com.cisco.jtapi.ProvObservationEndedEvImpl")
							: provObservationEndedEvImplClass,
					provOutOfServiceEvImplClass == null ? provOutOfServiceEvImplClass = loadClass("com.cisco.jtapi.ProvOutOfServiceEvImpl")
							: provOutOfServiceEvImplClass,
					provShutdownEvImplClass == null ? provShutdownEvImplClass = loadClass("com.cisco.jtapi.ProvShutdownEvImpl")
							: provShutdownEvImplClass,
					proxyMapClass == null ? proxyMapClass = loadClass("com.cisco.jtapi.ProxyMap")
							: proxyMapClass,

					reRouteEventImplClass == null ? reRouteEventImplClass = loadClass("com.cisco.jtapi.ReRouteEventImpl")
							: reRouteEventImplClass,
					routeAddressCallObserverClass == null ? routeAddressCallObserverClass = loadClass("com.cisco.jtapi.RouteAddressCallObserver")
							: routeAddressCallObserverClass,
					routeAddressImplClass == null ? routeAddressImplClass = loadClass("com.cisco.jtapi.RouteAddressImpl")
							: routeAddressImplClass,
					routeCallbackEndedEventImplClass == null ? routeCallbackEndedEventImplClass = loadClass("com.cisco.jtapi.RouteCallbackEndedEventImpl")
							: routeCallbackEndedEventImplClass,
					routeEndEventImplClass == null ? routeEndEventImplClass = loadClass("com.cisco.jtapi.RouteEndEventImpl")
							: routeEndEventImplClass,
					routeEventImplClass == null ? routeEventImplClass = loadClass("com.cisco.jtapi.RouteEventImpl")
							: routeEventImplClass,
					routeSessionEventImplClass == null ? routeSessionEventImplClass = loadClass("com.cisco.jtapi.RouteSessionEventImpl")
							: routeSessionEventImplClass,
					routeSessionImplClass == null ? routeSessionImplClass = loadClass("com.cisco.jtapi.RouteSessionImpl")
							: routeSessionImplClass,
					routeUsedEventImplClass == null ? routeUsedEventImplClass = loadClass("com.cisco.jtapi.RouteUsedEventImpl")
							: routeUsedEventImplClass,
					rtpInputPropertiesClass == null ? rtpInputPropertiesClass = loadClass("com.cisco.jtapi.RTPInputProperties")
							: rtpInputPropertiesClass,
					rtpOutputPropertiesClass == null ? rtpOutputPropertiesClass = loadClass("com.cisco.jtapi.RTPOutputProperties")
							: rtpOutputPropertiesClass,
					termConnActiveEvImplClass == null ? termConnActiveEvImplClass = loadClass("com.cisco.jtapi.TermConnActiveEvImpl")
							: termConnActiveEvImplClass,
					termConnCapabilitiesImplClass == null ? termConnCapabilitiesImplClass = loadClass("com.cisco.jtapi.TermConnCapabilitiesImpl")
							: termConnCapabilitiesImplClass,
					termConnCreatedEvImplClass == null ? termConnCreatedEvImplClass = loadClass("com.cisco.jtapi.TermConnCreatedEvImpl")
							: termConnCreatedEvImplClass,
					termConnDroppedEvImplClass == null ? termConnDroppedEvImplClass = loadClass("com.cisco.jtapi.TermConnDroppedEvImpl")
							: termConnDroppedEvImplClass,
					termConnEvImplClass == null ? termConnEvImplClass = loadClass("com.cisco.jtapi.TermConnEvImpl")
							: termConnEvImplClass,
					termConnPassiveEvImplClass == null ? termConnPassiveEvImplClass = loadClass("com.cisco.jtapi.TermConnPassiveEvImpl")
							: termConnPassiveEvImplClass,
					termConnRingingEvImplClass == null ? termConnRingingEvImplClass = loadClass("com.cisco.jtapi.TermConnRingingEvImpl")
							: termConnRingingEvImplClass,
					termConnUnknownEvImplClass == null ? termConnUnknownEvImplClass = loadClass("com.cisco.jtapi.TermConnUnknownEvImpl")
							: termConnUnknownEvImplClass,
					termEvImplClass == null ? termEvImplClass = loadClass("com.cisco.jtapi.TermEvImpl")
							: termEvImplClass,
					terminalCapabilitiesImplClass == null ? terminalCapabilitiesImplClass = loadClass("com.cisco.jtapi.TerminalCapabilitiesImpl")
							: terminalCapabilitiesImplClass,
					terminalConnectionImplClass == null ? terminalConnectionImplClass = loadClass("com.cisco.jtapi.TerminalConnectionImpl")
							: terminalConnectionImplClass,
					terminalImplClass == null ? terminalImplClass = loadClass("com.cisco.jtapi.TerminalImpl")
							: terminalImplClass,
					termObservationEndedEvImplClass == null ? termObservationEndedEvImplClass = loadClass("com.cisco.jtapi.TermObservationEndedEvImpl")
							: termObservationEndedEvImplClass,
					traceModuleImplClass == null ? traceModuleImplClass = loadClass("com.cisco.jtapi.TraceModuleImpl")
							: traceModuleImplClass,
					transferManagerClass == null ? transferManagerClass = loadClass("com.cisco.jtapi.TransferManager")
							: transferManagerClass,
					uniqueIDClass == null ? uniqueIDClass = loadClass("com.cisco.jtapi.UniqueID")
							: uniqueIDClass };

		} catch (Throwable t) {
			// A missing class arrives here as the NoClassDefFoundError built by loadClass. It is
			// handed to ThrowableHandler.check with the JTAPI implementation trace instead of
			// escaping the constructor directly.
			ThrowableHandler.check(
					"CiscoJtapiPeerImpl: preloadClasses", t,
					traceModule.jtapiImplTrace);
		}
	}

	public final String getName() {
		// Uses the runtime class, so a subclass reports its own name; toString returns the same
		// value.
		return this.getClass().getName();
	}

	public final String[] getServices() {
		// Returns null rather than an empty array when no services are configured, so callers must
		// check for null. The length check requires the properties to return a non-null array.
		String[] services = jtapiProperties.getServices();
		if (services.length == 0)
			return null;
		return services;
	}

	public final Provider getProvider(String providerString)
			throws ProviderUnavailableException {
		try {
			// A new provider is built on every call, and all of them share the same properties
			// object and trace modules.
			ProviderImpl providerImpl = new ProviderImpl(providerString,
					jtapiProperties, traceModule, ctiTraceModule);
			// The listener is started only after a provider is created without exception, so a
			// failed first attempt opens no socket. Later calls skip this block because the field
			// is already set.
			if (socketListener == null) {
				socketListener = new CiscoJtapiPeerImpl$JtprefsSocketListener(
						this, jtapiProperties);
				socketListener.start();
			}
			// Returned whether or not the listener was just started. A listener that cannot bind
			// its port stops on its own thread and does not affect this call.
			return providerImpl;
		} catch (CCNException ccne) {
			String errStr;
			// Codes with their own case get fixed text, and any other code uses the exception's
			// message. For example, an HResult of -1932787616 yields "Unable to create provider --
			// bad login or password.", and that same code goes into the PlatformExceptionImpl.
			switch (ccne.getHResult()) {
			case -1932787617:
				errStr = "Unable to create provider -- user is not authorized, please check CM administration.";
				break;
			case -1932787618:
				errStr = "Unable to create provider -- directory tempararily not available";
				break;
			case -1932787641:
				errStr = "Unable to create provider -- maximum provider limit reached";
				break;
			case -1932787595:
				errStr = "Unable to create provider -- directory login timeout";
				break;
			case -1932787616:
				errStr = "Unable to create provider -- bad login or password.";
				break;
			default:
				// With a message "x", this gives "Unable to create provider -- x".
				errStr = "Unable to create provider -- " + ccne.getMessage();
				break;
			}

			// The platform exception keeps the original HResult so callers can still tell failures
			// apart. Exception types other than CCNException thrown while building the provider or
			// listener are not caught here and propagate unchanged.
			ExHandler.logAndThrow(this, new PlatformExceptionImpl(errStr, ccne
					.getHResult()));
			// Reached only if logAndThrow returns without throwing, in which case the caller
			// receives null.
			return null;
		}
	}

	public final String toString() {
		return this.getName();
	}

	public final TraceManager getTraceManager() {
		// Uses the shared static module, so all peers share one trace manager.
		return traceModule.getTraceManager();
	}

	public final String getTraceModuleName() {
		// Returns the name given when the shared module was built in the first constructor call.
		return traceModule.getTraceModuleName();
	}

	public final CiscoJtapiProperties getJtapiProperties() {
		// Returns the shared object itself, so changes made through it are seen by every peer.
		return jtapiProperties;
	}

	public final void setJtapiProperties(CiscoJtapiProperties jp) {
		// The cast accepts only the JTAPIProperties implementation. Any other CiscoJtapiProperties
		// fails here with ClassCastException, and null fails at save.
		jtapiProperties = (JTAPIProperties) jp;
		// Saving happens before the trace update. The listener calls load on the properties object
		// it was given when it was built, not on jp.
		jtapiProperties.save();
		// The listener only exists once a provider has been created.
		if (socketListener != null)
			CiscoJtapiPeerImpl$JtprefsSocketListener.triggerTraceUpdate(socketListener);
	}

	final static TraceModuleImpl getTraceModule() {
		// Package-level access used by the listener; returns null until the first peer is
		// constructed.
		return traceModule;
	}

	private final static Class loadClass(final String name) {
		try {
			// Class.forName uses this class's loader and initializes the class before returning
			// it.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// The checked ClassNotFoundException is rethrown as NoClassDefFoundError with the
			// original as its cause. This lets the array initializer call loadClass without
			// checked handling and keeps the cause for the handler in preloadClasses.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Static caches, one per preloaded class, filled by preloadClasses. Each stays null until its
	 * name has been loaded, and all are visible to other classes in this package.
	 */
	static Class addressCallObserverClass;
	static Class addressImplClass;
	static Class addrEvImplClass;
	static Class addrObservationEndedEvImplClass;
	static Class assertClass;
	static Class callActiveEvImplClass;
	static Class callCapabilitiesImplClass;
	static Class callCtlConnAlertingEvImplClass;
	static Class callCtlConnDialingEvImplClass;
	static Class callCtlConnDisconnectedEvImplClass;
	static Class callCtlConnEstablishedEvImplClass;
	static Class callCtlConnEvImplClass;
	static Class callCtlConnFailedEvImplClass;
	static Class callCtlConnInitiatedEvImplClass;
	static Class callCtlConnNetworkAlertingEvImplClass;
	static Class callCtlConnNetworkReachedEvImplClass;
	static Class callCtlConnOfferedEvImplClass;
	static Class callCtlConnQueuedEvImplClass;
	static Class callCtlConnUnknownEvImplClass;
	static Class callCtlTermConnBridgedEvImplClass;
	static Class callCtlTermConnDroppedEvImplClass;
	static Class callCtlTermConnEvImplClass;
	static Class callCtlTermConnHeldEvImplClass;
	static Class callCtlTermConnInUseEvImplClass;
	static Class callCtlTermConnRingingEvImplClass;
	static Class callCtlTermConnTalkingEvImplClass;
	static Class callCtlTermConnUnknownEvImplClass;
	static Class callEvImplClass;
	static Class callFactoryClass;
	static Class callIdImplClass;
	static Class callImplClass;
	static Class callInvalidEvImplClass;
	static Class callManagerClass;
	static Class callManagerObserverClass;
	static Class callObservableClass;
	static Class callObservationEndedEvImplClass;
	static Class callObserverFilterClass;
	static Class capabilitiesClass;

	static Class ciscoAddrCreatedEvImplClass;
	static Class ciscoAddrInServiceEvImplClass;
	static Class ciscoAddrOutOfServiceEvImplClass;
	static Class ciscoConferenceEndEvImplClass;
	static Class ciscoConferenceEvImplClass;
	static Class ciscoConferenceStartEvImplClass;
	static Class ciscoConsultCallActiveEvImplClass;
	/**
	 * This entry names the peer class itself, which is already loaded when the entry runs, so the
	 * lookup returns the existing Class.
	 */
	static Class ciscoJtapiPeerImplClass;
	static Class ciscoRTPInputStartedEvImplClass;
	static Class ciscoRTPInputStoppedEvImplClass;
	static Class ciscoRTPOutputStartedEvImplClass;
	static Class ciscoRTPOutputStoppedEvImplClass;
	static Class ciscoTermCreatedEvImplClass;
	static Class ciscoTermInServiceEvImplClass;
	static Class ciscoTermOutOfServiceEvImplClass;
	static Class ciscoTransferEndEvImplClass;
	static Class ciscoTransferEvImplClass;

	static Class ciscoTransferStartEvImplClass;

	static Class conferenceManagerClass;

	static Class connAlertingEvImplClass;
	static Class connConnectedEvImplClass;
	static Class connCreatedEvImplClass;
	static Class connDisconnectedEvImplClass;
	static Class connectionCapabilitiesImplClass;

	static Class connectionIDImplClass;
	static Class connectionImplClass;
	static Class connEvImplClass;
	static Class connFailedEvImplClass;
	static Class connInProgressEvImplClass;
	static Class connUnknownEvImplClass;
	static Class deviceOpenFailedExceptionClass;
	static Class eventClass;
	static Class eventDelivererClass;
	static Class eventListClass;

	static Class eventVectorClass;

	static Class evImplClass;
	static Class exHandlerClass;
	static Class externalConnIDClass;

	static Class extraProviderAddressClass;
	static Class intraProviderAddressClass;
	static Class jtapiAddressEventSetClass;

	static Class jtapiCallEventSetClass;
	static Class jtapiDecoderClass;
	static Class jtapiEventSetClass;
	static Class jtapiProviderEventSetClass;

	static Class jtapiTerminalEventSetClass;
	static Class lineObserverImplClass;
	static Class lineOpenFailedExceptionClass;

	static Class mediaTermConnDtmfEvImplClass;
	static Class mediaTermConnEvImplClass;
	static Class mediaTerminalImplClass;
	static Class multiMapClass;
	static Class objectContainerImplClass;
	static Class observerManagerClass;
	static Class observerProxyClass;
	static Class observerThreadClass;
	static Class provEvImplClass;
	static Class providerCapabilitiesImplClass;
	static Class providerImplClass;

	static Class provInServiceEvImplClass;
	static Class provObservationEndedEvImplClass;
	static Class provOutOfServiceEvImplClass;
	static Class provShutdownEvImplClass;
	static Class proxyMapClass;
	static Class reRouteEventImplClass;
	static Class routeAddressCallObserverClass;
	static Class routeAddressImplClass;
	static Class routeCallbackEndedEventImplClass;
	static Class routeEndEventImplClass;
	static Class routeEventImplClass;
	static Class routeSessionEventImplClass;
	static Class routeSessionImplClass;
	static Class routeUsedEventImplClass;
	static Class rtpInputPropertiesClass;
	static Class rtpOutputPropertiesClass;
	static Class termConnActiveEvImplClass;
	static Class termConnCapabilitiesImplClass;
	static Class termConnCreatedEvImplClass;
	static Class termConnDroppedEvImplClass;
	static Class termConnEvImplClass;
	static Class termConnPassiveEvImplClass;
	static Class termConnRingingEvImplClass;
	static Class termConnUnknownEvImplClass;
	static Class termEvImplClass;
	static Class terminalCapabilitiesImplClass;
	static Class terminalConnectionImplClass;
	static Class terminalImplClass;
	static Class termObservationEndedEvImplClass;
	static Class traceModuleImplClass;
	static Class transferManagerClass;
	static Class uniqueIDClass;

	/**
	 * Package-level access for the listener, which also applies trace settings to this module;
	 * returns null until the first peer is constructed.
	 */
	final static CTITraceModule getCtiTraceModule() {
		return ctiTraceModule;
	}
}
