// Stand-in for the javax.telephony API type MediaCallObserver: only what this project calls or implements.
package javax.telephony.media;

import javax.telephony.CallObserver;

public interface MediaCallObserver extends CallObserver {
}
