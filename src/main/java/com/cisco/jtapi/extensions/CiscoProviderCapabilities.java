package com.cisco.jtapi.extensions;

import javax.telephony.capabilities.ProviderCapabilities;

/**
 * Returns Cisco extension capabilities for the provider
 */
public interface CiscoProviderCapabilities extends
	ProviderCapabilities {

    /** Returns true if this Provider can observe any terminal (is a SuperProvider).
     * @return true if this Provider can observe any terminal
     */
    boolean canObserveAnyTerminal();

    /** Returns true if this Provider can monitor, barge or cbarge park DNs. This feature must be enabled
     * for the provider
     * @return true if this Provider can monitor, barge or cbarge parkDNs
     */
    boolean canMonitorParkDNs();

    /** Returns true if this provider can modify calling party. This feature must be enabled
     * for the provider.
     * @return true if this provider can modify calling party
     */
    boolean canModifyCallingParty();

    /** Returns true if this provider can record.
     * @return true if this provider can record
     */
    boolean canRecord();

    /** Returns true if this provider can monitor.
     * @return true if this provider can monitor
     */
    boolean canMonitor();

    /** Returns true if this provider has IPv6 capability
     * @return true if this provider has IPv6 capability
     */
    boolean canSupportIPv6();

    /** Returns true if CTI can support Connected Transfer/Conference
     * @return true if CTI can support connected transfer conference
     */
    boolean canSupportConnectedTransferConference();

    /** Returns true if this Provider can observe any terminal with a roll over CSS (is a SuperProvider)
     * @return true if this Provider can observe any terminal with a roll over CSS
     */
    boolean canObserveTerminalsWithRollOverMode();
}
