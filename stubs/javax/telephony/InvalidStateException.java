// Stand-in for the javax.telephony API type InvalidStateException: only what this project calls or implements.
package javax.telephony;

/**
 * The object, its type and state are dropped here, unlike JTAPI, which returns them from getters.
 */
public class InvalidStateException extends Exception {

    public InvalidStateException(Object object, int objectType, int state) {
        super();
    }

    public InvalidStateException(Object object, int objectType, int state, String s) {
        super(s);
    }
}
