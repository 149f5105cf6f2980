// Stand-in for the javax.telephony API type CallCapabilities: only what this project calls or implements.
package javax.telephony.capabilities;

public interface CallCapabilities {
}
