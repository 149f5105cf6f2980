// Stand-in for the javax.telephony API type Address: only what this project calls or implements.
package javax.telephony;

public interface Address {

    String getName();

    Provider getProvider();

    Connection[] getConnections();
}
