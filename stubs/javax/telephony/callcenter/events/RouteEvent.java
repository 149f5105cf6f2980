// Stand-in for the javax.telephony API type RouteEvent: only what this project calls or implements.
package javax.telephony.callcenter.events;

public interface RouteEvent {
}
