package com.cisco.jtapi.extensions;

/** This interface defines the getters of the Filters applied to the extension address events.
 * @see com.cisco.jtapi.extensions.CiscoAddress
 */
public interface CiscoAddrEvFilter {

    /**
     * Obtain the filter status of the park status event.
     * @return the status of the park status filter
     */
    public boolean getCiscoAddrParkStatusEvFilter();

    /**
     * Sets the filter status of the park status event.
     * @param parkStatusEv true to receive the park status events
     */
    public void setCiscoAddrParkStatusEvFilter(boolean parkStatusEv);

    /**
     * Obtain the filter status of the intercom info changed event.
     * @return the status of the intercom info changed filter
     */
    public boolean getCiscoAddrIntercomInfoChangedEvFilter();

    /**
     * Obtain the filter status of the intercom info restoration failed event.
     * @return the status of the intercom info restoration failed filter
     */
    public boolean getCiscoAddrIntercomInfoRestorationFailedEvFilter();

    /**
     * Obtain the filter status of the recording config changed event.
     * @return the status of the recording config changed filter
     */
    public boolean getCiscoAddrRecordingConfigChangedEvFilter();
}
