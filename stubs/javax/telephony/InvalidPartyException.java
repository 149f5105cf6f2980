// Stand-in for the javax.telephony API type InvalidPartyException: only what this project calls or implements.
package javax.telephony;

/**
 * Both constructors drop the type, unlike JTAPI, where getType() returns it.
 */
public class InvalidPartyException extends Exception {

    public InvalidPartyException(int type) {
        super();
    }

    public InvalidPartyException(int type, String s) {
        super(s);
    }
}
