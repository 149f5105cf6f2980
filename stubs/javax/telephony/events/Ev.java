// Stand-in for the javax.telephony API type Ev: only what this project calls or implements.
package javax.telephony.events;

public interface Ev {

    int getID();

    int getCause();

    int getMetaCode();

    boolean isNewMetaEvent();

    Object getObserved();
}
