// Stand-in for the javax.telephony API type Provider: only what this project calls or implements.
package javax.telephony;

public interface Provider {

    public static final int IN_SERVICE = 16;
    public static final int OUT_OF_SERVICE = 17;
    public static final int SHUTDOWN = 18;

    int getState();

    Address[] getAddresses() throws ResourceUnavailableException;
}
