// Stand-in for the javax.telephony API type ProvOutOfServiceEv: only what this project calls or implements.
package javax.telephony.events;

public interface ProvOutOfServiceEv extends ProvEv {
}
