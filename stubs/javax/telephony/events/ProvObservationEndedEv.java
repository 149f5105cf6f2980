// Stand-in for the javax.telephony API type ProvObservationEndedEv: only what this project calls or implements.
package javax.telephony.events;

public interface ProvObservationEndedEv extends ProvEv {
}
