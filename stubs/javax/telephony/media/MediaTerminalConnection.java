// Stand-in for the javax.telephony API type MediaTerminalConnection: only what this project calls or implements.
package javax.telephony.media;

import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.TerminalConnection;

public interface MediaTerminalConnection extends TerminalConnection {

    void setDtmfDetection(boolean enable) throws MethodNotSupportedException, ResourceUnavailableException,
        InvalidStateException;

    void generateDtmf(String digits) throws MethodNotSupportedException, ResourceUnavailableException,
        InvalidStateException;

    void stopRecording();
}
