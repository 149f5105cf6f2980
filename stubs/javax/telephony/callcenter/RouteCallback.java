// Stand-in for the javax.telephony API type RouteCallback: only what this project calls or implements.
package javax.telephony.callcenter;

import javax.telephony.callcenter.events.ReRouteEvent;
import javax.telephony.callcenter.events.RouteEndEvent;
import javax.telephony.callcenter.events.RouteEvent;
import javax.telephony.callcenter.events.RouteUsedEvent;

public interface RouteCallback {

    void routeEvent(RouteEvent event);

    void reRouteEvent(ReRouteEvent event);

    void routeUsedEvent(RouteUsedEvent event);

    void routeEndEvent(RouteEndEvent event);
}
