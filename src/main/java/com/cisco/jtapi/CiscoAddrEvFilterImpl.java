package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrEvFilter;

public class CiscoAddrEvFilterImpl
implements CiscoAddrEvFilter
{
// State
    private boolean parkStatus=false;
    /**
     * Park status starts off, while the other three filters start on.
     */
    private boolean intercomInfoChanged=true;
    private boolean intercomInfoRestorationFailed=true;
    private boolean recordingConfigChanged=true;


    /*
     * Copies the filters from the filter specified.
     */
    final void copyFrom( CiscoAddrEvFilter filter )
    {
        // The source is read only through the interface getters, so any CiscoAddrEvFilter can be
        // copied. filter must be non-null.
        parkStatus=filter.getCiscoAddrParkStatusEvFilter();
        intercomInfoChanged=filter.getCiscoAddrIntercomInfoChangedEvFilter();
        intercomInfoRestorationFailed=filter.getCiscoAddrIntercomInfoRestorationFailedEvFilter();
        recordingConfigChanged=filter.getCiscoAddrRecordingConfigChangedEvFilter();
    }

    /*
     * Creates a copy of this object.
     */
    public final CiscoAddrEvFilterImpl cloneFilter()
    {
        // The new filter starts with defaults, and copyFrom then overwrites all four flags, so no
        // default survives in the copy.
        CiscoAddrEvFilterImpl evFilter = new CiscoAddrEvFilterImpl();
	
	    evFilter.copyFrom( this );

	    return( evFilter );
    }

    /*
     * Tells the calling method if the filters in this object are equal to 
     * those in the given filter.
     */
    public final boolean equals(CiscoAddrEvFilter filter)
    {
        // This overloads rather than overrides Object.equals, so it is chosen only when the
        // argument's static type is CiscoAddrEvFilter. Recording config is compared outside
        // isCTIFilterChanged. A difference only in that flag makes filters unequal while
        // isCTIFilterChanged still reports false.
        if (filter == null)
            return(false);

    // See if any of the CTI filters have changed.
        if (isCTIFilterChanged(filter))
            return(false);

    // See if the recording config filter has changed.
        if (
            (recordingConfigChanged != filter.getCiscoAddrRecordingConfigChangedEvFilter())
        )
            return(false);

    // There were no differences so they are equal.
        return(true);
    }


    /*
     * Tells the calling method if the CTI filters in this object are different
     * from those in the given filter. 
     */
    public final boolean isCTIFilterChanged(CiscoAddrEvFilter filter)
    {
    // See if anything in the CTI filters has changed.
        if (
            (parkStatus != filter.getCiscoAddrParkStatusEvFilter()) ||
            (intercomInfoChanged != filter.getCiscoAddrIntercomInfoChangedEvFilter()) ||
            (intercomInfoRestorationFailed != filter.getCiscoAddrIntercomInfoRestorationFailedEvFilter())
        )
            return(true);

    // There were no differences so the CTI filters are equal.
        return(false);
    }

    public final boolean getCiscoAddrParkStatusEvFilter()
    {
return parkStatus;
    }
    
    public final void setCiscoAddrParkStatusEvFilter(boolean parkStatusEv)
    {
parkStatus = parkStatusEv;
    }            

    public final boolean getCiscoAddrIntercomInfoChangedEvFilter()
    {
return intercomInfoChanged;
    }
    
    public final void setCiscoAddrIntercomInfoChangedEvFilter(boolean intercomInfoChangedEv)
    {
intercomInfoChanged = intercomInfoChangedEv;
    }

	public final boolean getCiscoAddrIntercomInfoRestorationFailedEvFilter()
	{
		return intercomInfoRestorationFailed;
	}
	
	public final void setCiscoAddrIntercomInfoRestorationFailedEvFilter(boolean intercomInfoRestorationFailedEv)
	{
		intercomInfoRestorationFailed = intercomInfoRestorationFailedEv;
	}

    public final boolean getCiscoAddrRecordingConfigChangedEvFilter()
    {
return recordingConfigChanged;
    }
    
    public final void setCiscoAddrRecordingConfigChangedEvFilter(
    		boolean recordingConfigChangedEv)
    {
recordingConfigChanged = recordingConfigChangedEv;
    }

}
