// Stand-in for the javax.telephony API type TerminalCapabilities: only what this project calls or implements.
package javax.telephony.capabilities;

public interface TerminalCapabilities {
}
