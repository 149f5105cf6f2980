// Stand-in for the javax.telephony API type RouteAddress: only what this project calls or implements.
package javax.telephony.callcenter;

import javax.telephony.Address;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;

public interface RouteAddress extends Address {

    void registerRouteCallback(RouteCallback routeCallback)
            throws ResourceUnavailableException, MethodNotSupportedException;

    void cancelRouteCallback(RouteCallback routeCallback) throws MethodNotSupportedException;

    RouteSession[] getActiveRouteSessions() throws MethodNotSupportedException;
}
