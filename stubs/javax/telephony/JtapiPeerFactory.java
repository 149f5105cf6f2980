// Stand-in for the javax.telephony API type JtapiPeerFactory: only what this project calls or implements.
package javax.telephony;

public class JtapiPeerFactory {

    /**
     * Loads the named peer class and returns a new instance of it. A null or empty name means the
     * default peer class, DefaultJtapiPeer.
     */
    public static JtapiPeer getJtapiPeer(String jtapiPeerName) throws JtapiPeerUnavailableException {
        if (jtapiPeerName == null || jtapiPeerName.length() == 0) {
            jtapiPeerName = "DefaultJtapiPeer";
        }
        try {
            return (JtapiPeer) Class.forName(jtapiPeerName).newInstance();
        } catch (Exception e) {
            throw new JtapiPeerUnavailableException("JtapiPeer: " + jtapiPeerName + " could not be instantiated: " + e);
        }
    }
}
