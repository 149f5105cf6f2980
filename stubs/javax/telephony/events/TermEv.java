// Stand-in for the javax.telephony API type TermEv: only what this project calls or implements.
package javax.telephony.events;

public interface TermEv extends Ev {
}
