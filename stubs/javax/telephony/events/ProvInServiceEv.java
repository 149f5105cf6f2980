// Stand-in for the javax.telephony API type ProvInServiceEv: only what this project calls or implements.
package javax.telephony.events;

public interface ProvInServiceEv extends ProvEv {
}
