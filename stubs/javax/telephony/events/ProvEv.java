// Stand-in for the javax.telephony API type ProvEv: only what this project calls or implements.
package javax.telephony.events;

public interface ProvEv extends Ev {
}
