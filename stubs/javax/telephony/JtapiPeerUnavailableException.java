// Stand-in for the javax.telephony API type JtapiPeerUnavailableException: only what this project calls or implements.
package javax.telephony;

public class JtapiPeerUnavailableException extends Exception {

    public JtapiPeerUnavailableException(String s) {
        super(s);
    }
}
