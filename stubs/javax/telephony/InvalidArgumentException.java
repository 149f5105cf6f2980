// Stand-in for the javax.telephony API type InvalidArgumentException: only what this project calls or implements.
package javax.telephony;

public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String s) {
        super(s);
    }
}
