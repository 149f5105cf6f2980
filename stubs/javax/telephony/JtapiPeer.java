// Stand-in for the javax.telephony API type JtapiPeer: only what this project calls or implements.
package javax.telephony;

public interface JtapiPeer {

    String getName();

    String[] getServices();

    Provider getProvider(String providerString) throws ProviderUnavailableException;
}
