package com.cisco.jtapi.extensions;

import javax.telephony.Call;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.callcenter.RouteSession;

/**
 * This interface extends the RouteSession interface, to provide additional
 * capabilities for an application: overloaded variants of selectRoute()
 * that allow a search space, original called addresses, calling parties,
 * calling party categories and missing information identifiers to be
 * specified for each invocation.
 */

public interface CiscoRouteSession extends RouteSession {

    /** No error */
    static final public int ERROR_NONE = 4;

    /** The route request timed out */
    static final public int ERROR_ROUTESELECT_TIMEOUT = 5;

    /** There was no callback */
    static final public int ERROR_NO_CALLBACK = 6;

    /** The route session was in an invalid state */
    static final public int ERROR_INVALID_STATE = 7;

    /** The default search space */
    static final public int DEFAULT_SEARCH_SPACE = 0;

    /** The search space to look for the destination based on the calling address */
    static final public int CALLINGADDRESS_SEARCH_SPACE = 1;

    /** The search space to look for the destination based on the provided routing address */
    static final public int ROUTEADDRESS_SEARCH_SPACE = 2;

    /** Do not reset the originally called address */
    static final public int DONOT_RESET_ORIGINALCALLED = 0;

    /** Reset the originally called address */
    static final public int RESET_ORIGINALCALLED = 1;

    /** Facility information is needed */
    static final public int CAUSE_CTIERR_FAC_CMC_REASON_FAC_NEEDED =
	-1932787510;

    /** CMC information is needed */
    static final public int CAUSE_CTIERR_FAC_CMC_REASON_CMC_NEEDED =
	-1932787509;


    /** Both facility and CMC information are needed */
    static final public int CAUSE_CTIERR_FAC_CMC_REASON_FAC_CMC_NEEDED =
	-1932787508;


    /** Facility information is invalid */
    static final public int CAUSE_CTIERR_FAC_CMC_REASON_FAC_INVALID =
	-1932787507;

    /** CMC information is invalid */
    static final public int CAUSE_CTIERR_FAC_CMC_REASON_CMC_INVALID =
	-1932787506;

    /**
     * Returns the Call associated with the RouteSession.
     * @return javax.telephony.Call
     */
    public Call getCall();

    /**  This routine instructs the routing layer to use the provided route
     * address to route the call.
     * @param newRoutes array of new addresses to use to route the call.
     * @param searchSpaceType type of search space to use.
     * @exception MethodNotSupportedException thrown when an implementation does
     * not permit route selection.
     */
    public void selectRoute(String newRoutes[], int searchSpaceType)
				throws MethodNotSupportedException;

    /**  This routine instructs the routing layer to use the provided route
     * address to route the call.
     * @param newRoutes array of new addresses to use to route the call.
     * @param searchSpaceType type of search space to use.
     * @param originalCalled array of originalCalled addresses that matches newroute addresses
     * @exception MethodNotSupportedException thrown when an implementation does
     * not permit route selection.
     * @exception PrivilegeViolationException thrown when the application is not
     * allowed to route to the given addresses.
     */
    public void selectRoute(String newRoutes[], int searchSpaceType, String originalCalled[])
			throws PrivilegeViolationException,
				MethodNotSupportedException;

    /**  This routine instructs the routing layer to use the provided route
     * address to route the call.
     * @param newRoutes array of new addresses to use to route the call.
     * @param searchSpaceType type of search space to use.
     * @param originalCalled array of originalCalled addresses that matches newroute addresses
     * @exception MethodNotSupportedException thrown when an implementation does
     * not permit route selection.
     * @exception PrivilegeViolationException thrown when the application is not
     * allowed to route to the given addresses.
     * @param resetOriginalCalled set one of RESET_ORIGINALCALLED or DONOT_RESET_ORIGINALCALLED
     */
   public void selectRoute(String newRoutes[], int searchSpaceType, String originalCalled[],
			   int resetOriginalCalled[])
		   throws PrivilegeViolationException,
			   MethodNotSupportedException;
    


   /**  This routine instructs the routing layer to use the provided route
    * address to route the call.
    * @param newRoutes array of new addresses to use to route the call.
    * @param searchSpaceType type of search space to use.
    * @param originalCalled array of originalCalled addresses that matches newroute addresses
    * @param callingParty array of callingParty addresses that matches newroute addresses
    * @param resetOriginalCalled set one of RESET_ORIGINALCALLED or DONOT_RESET_ORIGINALCALLED
    * @param callingPartyCat array of callingPartyCat numbers that matches newRoute addresses
    * @param returnVal values that match newRoute addresses
    * @exception MethodNotSupportedException thrown when an implementation does
    * not permit route selection.
    * @exception PrivilegeViolationException thrown when the application is not
    * allowed to route to the given addresses.
    */
    public void selectRoute(String newRoutes[], int searchSpaceType, String originalCalled[],
			    String callingParty[],
			    int resetOriginalCalled[], String callingPartyCat[], String returnVal[])
		    throws PrivilegeViolationException,
			    MethodNotSupportedException;

   /**  This routine instructs the routing layer to use the provided route
    * address to route the call.
    * @param newRoutes array of new addresses to use to route the call.
    * @param searchSpaceType type of search space to use.
    * @param originalCalled array of originalCalled addresses that matches newroute addresses
    * @param callingParty array of callingParty addresses that matches newroute addresses
    * @param resetOriginalCalled set one of RESET_ORIGINALCALLED or DONOT_RESET_ORIGINALCALLED
    * @param callingPartyCat array of callingPartyCategory numbers that matches newRoute addresses
    * @param missingInfoParams A set of values that indicate some of the information of the call were missing.
    * @param returnVal values that match newRoute addresses
    * @exception MethodNotSupportedException thrown when an implementation does
    * not permit route selection.
    * @exception PrivilegeViolationException thrown when the application is not
    * allowed to route to the given addresses.
    */
    public void selectRoute(String newRoutes[], int searchSpaceType, String originalCalled[],
			    String callingParty[],
			    int resetOriginalCalled[], String callingPartyCat[], String returnVal[],
			    int missingInfoParams)
		    throws PrivilegeViolationException,
			    MethodNotSupportedException;

    /**  This routine instructs the routing layer to use the provided route
     * address to route the call.
     * @param newRoutes array of new addresses to use to route the call.
     * @param searchSpaceType types of search space to use.
     * @param originalCalled array of originalCalled addresses that matches newroute addresses
     * @param callingParty array of callingParty addresses that matches newroute addresses
     * @param resetOriginalCalled set one of RESET_ORIGINALCALLED or DONOT_RESET_ORIGINALCALLED
     * @param callingPartyCat array of callingParty Cat numbers that matches newRoute addresses
     * @param returnVal values that match newRoute addresses
     * @param missingInfoParams A set of values that indicate some of the information were missing for the call
     * @exception MethodNotSupportedException thrown when an implementation does
     * not permit route selection.
     * @exception PrivilegeViolationException thrown when the application is not
     * allowed to route to the given addresses.
     */
     public void selectRoute(String newRoutes[], int searchSpaceType[], String originalCalled[],
			    String callingParty[],
			    int resetOriginalCalled[], String callingPartyCat[], String returnVal[],
			    int missingInfoParams[])
		    throws PrivilegeViolationException,
			    MethodNotSupportedException;


}
