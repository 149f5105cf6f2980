// Stand-in for the javax.telephony API type Address: only what this project calls or implements.
package javax.telephony;

public interface Address {

    String getName();

    Provider getProvider();

    Connection[] getConnections();

    void addObserver(AddressObserver observer) throws ResourceUnavailableException, MethodNotSupportedException;

    void addCallObserver(CallObserver observer) throws ResourceUnavailableException, MethodNotSupportedException;
}
