// Stand-in for the javax.telephony API type ProviderUnavailableException: only what this project calls or implements.
package javax.telephony;

public class ProviderUnavailableException extends RuntimeException {

    public ProviderUnavailableException(int cause, String s) {
        super(s);
    }
}
