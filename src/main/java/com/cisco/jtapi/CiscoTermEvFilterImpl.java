/*
 * Holds twelve boolean switches for a terminal event filter, each read and written through its own
 * final getter and setter. A new filter has only the RTP-events switch on. copyFrom overwrites
 * every switch from any CiscoTermEvFilter, and cloneFilter uses it to build an independent copy.
 * equals(CiscoTermEvFilter) compares all twelve switches and returns false at the first
 * difference.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermEvFilter;

public class CiscoTermEvFilterImpl
    implements CiscoTermEvFilter
{
    private boolean deviceDataEnabled;
    private boolean buttonPressedEnabled;
    private boolean rtpEventsEnabled;
    private boolean snapshotEnabled;
    private boolean rtpKeyEventsEnabled;
    private boolean deviceStateActiveEvFilter;
    private boolean deviceStateHeldEvFilter;
    private boolean deviceStateAlertingEvFilter;
    private boolean deviceStateIdleEvFilter;
    private boolean deviceStateWhisperEvFilter;
    private boolean dndChangedEvFilter;
    private boolean dndOptionChangedEvFilter;

    /**
     * rtpEventsEnabled starts true and the other eleven switches start false, so a fresh filter is
     * not equal to one with every switch off.
     */
    public CiscoTermEvFilterImpl()
    {
        deviceDataEnabled = false;
        buttonPressedEnabled = false;
        rtpEventsEnabled = true;
        snapshotEnabled = false;
        rtpKeyEventsEnabled = false;
        deviceStateActiveEvFilter = false;
        deviceStateHeldEvFilter = false;
        deviceStateAlertingEvFilter = false;
        deviceStateIdleEvFilter = false;
        deviceStateWhisperEvFilter = false;
        dndChangedEvFilter = false;
        dndOptionChangedEvFilter = false;
    }

    public final boolean getDeviceDataEnabled()
    {
        return deviceDataEnabled;
    }

    public final boolean getButtonPressedEnabled()
    {
        return buttonPressedEnabled;
    }

    public final boolean getRTPEventsEnabled()
    {
        return rtpEventsEnabled;
    }

    public final boolean getSnapshotEnabled()
    {
        return snapshotEnabled;
    }

    public final boolean getRTPKeyEventsEnabled()
    {
        return rtpKeyEventsEnabled;
    }

    /**
     * Setters take effect at once on this object and do no validation; any filter already copied
     * by cloneFilter keeps its old value.
     */
    public final void setDeviceDataEnabled(boolean flag)
    {
        deviceDataEnabled = flag;
    }

    public final void setButtonPressedEnabled(boolean flag)
    {
        buttonPressedEnabled = flag;
    }

    public final void setRTPEventsEnabled(boolean flag)
    {
        rtpEventsEnabled = flag;
    }

    public final void setSnapshotEnabled(boolean flag)
    {
        snapshotEnabled = flag;
    }

    public final void setRTPKeyEventsEnabled(boolean flag)
    {
        rtpKeyEventsEnabled = flag;
    }

    /**
     * Package-private. It reads all twelve switches through srcFilter's getters, so srcFilter may
     * be any implementation. A null srcFilter throws NullPointerException at the first getter,
     * before any field is changed.
     */
    final void copyFrom(CiscoTermEvFilter srcFilter)
    {
        deviceDataEnabled = srcFilter.getDeviceDataEnabled();
        buttonPressedEnabled = srcFilter.getButtonPressedEnabled();
        rtpEventsEnabled = srcFilter.getRTPEventsEnabled();
        snapshotEnabled = srcFilter.getSnapshotEnabled();
        rtpKeyEventsEnabled = srcFilter.getRTPKeyEventsEnabled();
        deviceStateActiveEvFilter = srcFilter.getDeviceStateActiveEvFilter();
        deviceStateHeldEvFilter = srcFilter.getDeviceStateHeldEvFilter();
        deviceStateAlertingEvFilter = srcFilter.getDeviceStateAlertingEvFilter();
        deviceStateIdleEvFilter = srcFilter.getDeviceStateIdleEvFilter();
        deviceStateWhisperEvFilter = srcFilter.getDeviceStateWhisperEvFilter();
        dndChangedEvFilter = srcFilter.getDNDChangedEvFilter();
        dndOptionChangedEvFilter = srcFilter.getDNDOptionChangedEvFilter();
    }

    /**
     * The new filter starts from the constructor defaults, and copyFrom then overwrites all twelve
     * switches. The result therefore matches this filter exactly, and later setter calls on either
     * object leave the other unchanged.
     */
    public final CiscoTermEvFilterImpl cloneFilter()
    {
        CiscoTermEvFilterImpl f = new CiscoTermEvFilterImpl();
        f.copyFrom(this);
        return f;
    }

    /**
     * The parameter type is CiscoTermEvFilter, so this overloads Object.equals. A call through an
     * Object-typed reference runs the inherited identity comparison instead. A null argument gives
     * false.
     */
    public final boolean equals(CiscoTermEvFilter cmpFilter)
    {
        if(cmpFilter == null)
            return false;
        if(deviceDataEnabled != cmpFilter.getDeviceDataEnabled())
            return false;
        if(buttonPressedEnabled != cmpFilter.getButtonPressedEnabled())
            return false;
        if(rtpEventsEnabled != cmpFilter.getRTPEventsEnabled())
            return false;
        if(rtpKeyEventsEnabled != cmpFilter.getRTPKeyEventsEnabled())
            return false;
        if(snapshotEnabled != cmpFilter.getSnapshotEnabled())
            return false;
        if(deviceStateActiveEvFilter != cmpFilter.getDeviceStateActiveEvFilter())
            return false;
        if(deviceStateHeldEvFilter != cmpFilter.getDeviceStateHeldEvFilter())
            return false;
        if(deviceStateAlertingEvFilter != cmpFilter.getDeviceStateAlertingEvFilter())
            return false;
        if(deviceStateIdleEvFilter != cmpFilter.getDeviceStateIdleEvFilter())
            return false;
        if(dndChangedEvFilter != cmpFilter.getDNDChangedEvFilter())
            return false;
        if(deviceStateWhisperEvFilter != cmpFilter.getDeviceStateWhisperEvFilter())
            return false;
        // With all earlier switches equal, the result is true only when the DND-option switch also
        // matches.
        return dndOptionChangedEvFilter == cmpFilter.getDNDOptionChangedEvFilter();
    }

    public final boolean getDeviceStateActiveEvFilter()
    {
        return deviceStateActiveEvFilter;
    }

    public final boolean getDeviceStateHeldEvFilter()
    {
        return deviceStateHeldEvFilter;
    }

    public final boolean getDeviceStateAlertingEvFilter()
    {
        return deviceStateAlertingEvFilter;
    }

    public final boolean getDeviceStateIdleEvFilter()
    {
        return deviceStateIdleEvFilter;
    }

    public final void setDeviceStateActiveEvFilter(boolean flag)
    {
        deviceStateActiveEvFilter = flag;
    }

    public final void setDeviceStateHeldEvFilter(boolean flag)
    {
        deviceStateHeldEvFilter = flag;
    }

    public final void setDeviceStateAlertingEvFilter(boolean flag)
    {
        deviceStateAlertingEvFilter = flag;
    }

    public final void setDeviceStateIdleEvFilter(boolean flag)
    {
        deviceStateIdleEvFilter = flag;
    }

    public final boolean getDeviceStateWhisperEvFilter()
    {
        return deviceStateWhisperEvFilter;
    }

    public final void setDeviceStateWhisperEvFilter(boolean flag)
    {
        deviceStateWhisperEvFilter = flag;
    }

    public final boolean getDNDChangedEvFilter()
    {
        return dndChangedEvFilter;
    }

    public final void setDNDChangedEvFilter(boolean flag)
    {
        dndChangedEvFilter = flag;
    }

    public final boolean getDNDOptionChangedEvFilter()
    {
        return dndOptionChangedEvFilter;
    }

    /**
     * The parameter shadows the field, so the this. qualifier is needed. Without it the assignment
     * would set the parameter to itself and leave the filter unchanged.
     */
    public final void setDNDOptionChangedEvFilter(boolean dndOptionChangedEvFilter)
    {
        this.dndOptionChangedEvFilter = dndOptionChangedEvFilter;
    }
}
