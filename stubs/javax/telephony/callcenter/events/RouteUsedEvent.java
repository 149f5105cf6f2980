// Stand-in for the javax.telephony API type RouteUsedEvent: only what this project calls or implements.
package javax.telephony.callcenter.events;

public interface RouteUsedEvent {
}
