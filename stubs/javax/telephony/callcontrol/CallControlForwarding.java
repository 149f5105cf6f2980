// Stand-in for the javax.telephony API type CallControlForwarding: only what this project calls or implements.
package javax.telephony.callcontrol;

public class CallControlForwarding {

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
