// Stand-in for the javax.telephony API type ConnCreatedEv: only what this project calls or implements.
package javax.telephony.events;

public interface ConnCreatedEv extends ConnEv {
}
