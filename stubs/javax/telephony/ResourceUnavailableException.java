// Stand-in for the javax.telephony API type ResourceUnavailableException: only what this project calls or implements.
package javax.telephony;

/**
 * Both constructors drop the type, unlike JTAPI, where getType() returns it.
 */
public class ResourceUnavailableException extends Exception {

    public static final int UNKNOWN = 1;

    public ResourceUnavailableException(int type) {
        super();
    }

    public ResourceUnavailableException(int type, String s) {
        super(s);
    }
}
