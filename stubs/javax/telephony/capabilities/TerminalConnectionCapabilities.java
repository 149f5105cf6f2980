// Stand-in for the javax.telephony API type TerminalConnectionCapabilities: only what this project calls or implements.
package javax.telephony.capabilities;

public interface TerminalConnectionCapabilities {
}
