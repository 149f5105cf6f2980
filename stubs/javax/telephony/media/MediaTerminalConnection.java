// Stand-in for the javax.telephony API type MediaTerminalConnection: only what this project calls or implements.
package javax.telephony.media;

import javax.telephony.TerminalConnection;

public interface MediaTerminalConnection extends TerminalConnection {

    void stopRecording();
}
