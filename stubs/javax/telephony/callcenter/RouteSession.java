// Stand-in for the javax.telephony API type RouteSession: only what this project calls or implements.
package javax.telephony.callcenter;

public interface RouteSession {
}
