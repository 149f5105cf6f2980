// Stand-in for the javax.telephony API type PrivilegeViolationException: only what this project calls or implements.
package javax.telephony;

/**
 * Both constructors drop the type, unlike JTAPI, where getType() returns it.
 */
public class PrivilegeViolationException extends Exception {

    public PrivilegeViolationException(int type) {
        super();
    }

    public PrivilegeViolationException(int type, String s) {
        super(s);
    }
}
