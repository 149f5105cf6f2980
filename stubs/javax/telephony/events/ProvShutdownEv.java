// Stand-in for the javax.telephony API type ProvShutdownEv: only what this project calls or implements.
package javax.telephony.events;

public interface ProvShutdownEv extends ProvEv {
}
