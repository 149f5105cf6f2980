// Stand-in for the javax.telephony API type TermObservationEndedEv: only what this project calls or implements.
package javax.telephony.events;

public interface TermObservationEndedEv extends TermEv {
}
