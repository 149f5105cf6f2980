// Stand-in for the javax.telephony API type CallEv: only what this project calls or implements.
package javax.telephony.events;

public interface CallEv extends Ev {
}
