// Stand-in for the javax.telephony API type PlatformException: only what this project calls or implements.
package javax.telephony;

public class PlatformException extends RuntimeException {

    public PlatformException(String s) {
        super(s);
    }
}
