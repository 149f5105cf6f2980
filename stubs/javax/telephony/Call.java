// Stand-in for the javax.telephony API type Call: only what this project calls or implements.
package javax.telephony;

public interface Call {

    public static final int IDLE = 32;
    public static final int ACTIVE = 33;
    public static final int INVALID = 34;

    int getState();
}
