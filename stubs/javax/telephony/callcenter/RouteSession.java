// Stand-in for the javax.telephony API type RouteSession: only what this project calls or implements.
package javax.telephony.callcenter;

import javax.telephony.MethodNotSupportedException;

public interface RouteSession {

    void selectRoute(String[] routeSelected) throws MethodNotSupportedException;

    void endRoute(int errorValue) throws MethodNotSupportedException;

    int getState();

    int getCause();
}
