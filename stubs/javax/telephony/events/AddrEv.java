// Stand-in for the javax.telephony API type AddrEv: only what this project calls or implements.
package javax.telephony.events;

public interface AddrEv extends Ev {
}
