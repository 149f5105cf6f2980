// Stand-in for the javax.telephony API type MethodNotSupportedException: only what this project calls or implements.
package javax.telephony;

public class MethodNotSupportedException extends Exception {

    public MethodNotSupportedException() {
        super();
    }

    public MethodNotSupportedException(String s) {
        super(s);
    }
}
