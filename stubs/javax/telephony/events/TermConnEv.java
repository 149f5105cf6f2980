// Stand-in for the javax.telephony API type TermConnEv: only what this project calls or implements.
package javax.telephony.events;

public interface TermConnEv extends CallEv {
}
