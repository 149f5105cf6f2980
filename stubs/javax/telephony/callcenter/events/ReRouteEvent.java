// Stand-in for the javax.telephony API type ReRouteEvent: only what this project calls or implements.
package javax.telephony.callcenter.events;

public interface ReRouteEvent {
}
