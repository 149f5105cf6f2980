// Stand-in for the javax.telephony API type AddrObservationEndedEv: only what this project calls or implements.
package javax.telephony.events;

public interface AddrObservationEndedEv extends AddrEv {
}
