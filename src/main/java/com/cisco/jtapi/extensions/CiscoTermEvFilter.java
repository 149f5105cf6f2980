package com.cisco.jtapi.extensions;

/** This interface defines the getters and setters the Filters applied to the CiscoTermEv.
 * @see com.cisco.jtapi.extensions.CiscoTerminal
 */
public interface CiscoTermEvFilter {

    /**
     * Obtain the filter status of the device specific data filter.
     * @return the status of the device specific data filter
     */
    public boolean getDeviceDataEnabled();

    /**
     * Set the filter for the device specific data event filter on this terminal.
     * @param filter - the new filter status
     */
    public void setDeviceDataEnabled(boolean filter);

    /**
     * Obtain the filter status of the button pressed filter.
     * @return the status of the button pressed filter
     */
    public boolean getButtonPressedEnabled();

    /**
     * Set the filter for the button pressed event filter on this terminal.
     * @param filter - the new filter status
     */
    public void setButtonPressedEnabled(boolean filter);


    /**
     * Obtain the filter status of the RTP events filter.
     * @return the status of the RTP events filter
     */
    public boolean getRTPEventsEnabled();

    /**
     * Set the filter status of the RTP events filter.
     * @param filter - the new filter status
     */
    public void setRTPEventsEnabled(boolean filter);
 /**
     * Obtain the filter status of the snapshot event.
     * @return the status of the snapshot filter
     */
    public boolean getSnapshotEnabled();

    /**
     * Set the filter for the snapshot event.
     * @param filter - the new filter status
     */
    public void setSnapshotEnabled(boolean filter);

    /**
     * Get the filter status of the RTP Key filter.
     */
    public boolean getRTPKeyEventsEnabled();

    /** Set  the filter status of the RTP Key filter.
     * @param filter - the new filter status
     */
    public void setRTPKeyEventsEnabled(boolean filter);

    /** Used to enable or disable the DeviceStateActive device state
     * filter.
     * @param filter - if true, filter the event
     */
    public void setDeviceStateActiveEvFilter(boolean filter);

    /** Used to return the current state of the DeviceStateActive device state
     * filter.  See setDeviceStateActiveEvFilter().
     */
    public boolean getDeviceStateActiveEvFilter();
    
    /** Used to enable or disable the DeviceStateHeld device state
     * filter.
     * @param filter - if true, filter the event
     */
    public void setDeviceStateHeldEvFilter(boolean filter);


    /** Used to return the current state of the DeviceStateHeld device state
     * filter.  See setDeviceStateHeldEvFilter().
     */
    public boolean getDeviceStateHeldEvFilter();
    
    /** Used to enable or disable the DeviceStateAlerting device state
     * filter.
     * @param filter - if true, filter the event
     */
    public void setDeviceStateAlertingEvFilter(boolean filter);


    /** Used to return the current state of the DeviceStateAlerting device state
     * filter.  See setDeviceStateAlertingEvFilter().
     */
    public boolean getDeviceStateAlertingEvFilter();
    
    /** Used to enable or disable the DeviceStateIdle device state
     * filter.
     * @param filter - if true, filter the event
     */
    public void setDeviceStateIdleEvFilter(boolean filter);


    /** Used to return the current state of the DeviceStateIdle device state
     * filter.  See setDeviceStateIdleEvFilter().
     */
    public boolean getDeviceStateIdleEvFilter();
    
    
    /** Used to return the current state of the DeviceStateWhisper device state
     * filter.  See setDeviceStateWhisperEvFilter().
     */
    public boolean getDeviceStateWhisperEvFilter();
    
    /** Used to enable or disable the DeviceStateWhisper device state
     * filter.
     * @param filter - if true, filter the event
     */
    public void setDeviceStateWhisperEvFilter(boolean filter);

    /** Used to return the current state of the DND-Changed filter
     * filter.  See setDNDChangedEvFilter()
     */
    public boolean getDNDChangedEvFilter();
    
    /** Used to enable or disable the DNDChanged filter.  
     * @param filter - if true, filter the event
     */
    public void setDNDChangedEvFilter(boolean filter);
    
    /** Used to return the current state of the DND-Option-Changed filter
     * filter.  See setDNDOptionChangedEvFilter()
     */
    public boolean getDNDOptionChangedEvFilter();
    
    /** Used to enable or disable the DNDOptionChanged filter.  
     * @param filter - if true, filter the event
     */
    public void setDNDOptionChangedEvFilter(boolean filter);
    
}
