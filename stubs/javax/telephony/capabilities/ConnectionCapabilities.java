// Stand-in for the javax.telephony API type ConnectionCapabilities: only what this project calls or implements.
package javax.telephony.capabilities;

public interface ConnectionCapabilities {
}
