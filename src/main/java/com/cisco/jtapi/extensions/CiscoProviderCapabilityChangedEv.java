package com.cisco.jtapi.extensions;

/**
 * Indicates a change in some aspect of the cisco extension capabilities of the provider.
 */
public interface CiscoProviderCapabilityChangedEv  {

    /** ProviderCapabilityChangedEv ID */
    final static public int ID =  1073741846;
    /** The capability changed was super provider capbability */
    final static public int SUPERPROVIDER = 0x10;
    /** The capability changed was park dn monitoring capbability */
    final static public int MONITOR_PARKDN = 0x40;
    /** The capability changed was modify cgpn capbability */
    final static public int MODIFY_CGPN = 0x20;
    
    /** Returns a reference to the current capability
     * @return returns a reference to the current capability
     */
    public CiscoProviderCapabilities getCapability();

    /** Returns true if the SuperProvider capability has changed
     * @return true if the SuperProvider capability changed on this provider
     */
    boolean hasObserveAnyTerminalChanged();

    /** Returns true if the Monitor ParkDN capability has changed
     * @return true if the Monitor ParkDN capability has changed
     */
    boolean hasMonitorParkDNChanged();

    /** Returns true if the ModifyCallingParty capability has changed
     * @return true if the ModifyCallingParty capability has changed
     */
    boolean hasModifyCallingPartyChanged();

    /** Returns true if the Recording capability has changed
     * @return true if the Recording capability has changed
     */
    boolean hasRecordingCapabilityChanged();

    /** Returns true if the Monitor capability has changed
     * @return true if the Monitor capability has changed
     */
    boolean hasMonitorCapabilityChanged();

    /** Returns true if the IPv6 capability has changed
     * @return true if the IPv6 capability has changed
     */
    boolean hasIPv6CapabilityChanged();

    /** Returns true if the Connected Transfer Conference capability has changed
     * @return true if Connected Transfer Conference capability has changed
     */
    boolean hasConnectedTransferConferenceCapabilityChanged();

    /** Returns true if SuperProvider capability with a CSS-ROM change has occurred
     * @return true if SuperProvider capability with a CSS-ROM change has occurred
     */
    boolean hasObserveTerminalsWithRollOverModeChanged();
}
