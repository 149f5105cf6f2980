// Stand-in for the javax.telephony API type CallControlForwarding: only what this project calls or implements.
package javax.telephony.callcontrol;

public class CallControlForwarding {

    public static final int FORWARD_UNCONDITIONALLY = 1;

    private String destinationAddress;
    private int type;

    public CallControlForwarding(String destinationAddress, int type) {
        this.destinationAddress = destinationAddress;
        this.type = type;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public int getType() {
        return type;
    }
}
