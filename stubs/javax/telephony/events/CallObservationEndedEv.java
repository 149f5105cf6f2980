// Stand-in for the javax.telephony API type CallObservationEndedEv: only what this project calls or implements.
package javax.telephony.events;

public interface CallObservationEndedEv extends CallEv {
}
