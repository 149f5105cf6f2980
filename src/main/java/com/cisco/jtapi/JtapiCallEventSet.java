package com.cisco.jtapi;

import java.util.Enumeration;

import javax.telephony.events.CallEv;
import javax.telephony.events.Ev;

/**
 * Call events, delivered as CallEv[]. The extension call events belong to the call control package:
 * no observer interface asks for them, so every call control observer gets them.
 */
public final class JtapiCallEventSet extends JtapiEventSet
{
	/**
	 * Takes every remaining element of the enumeration now, so later changes to the source do not
	 * reach this set.
	 */
	JtapiCallEventSet(Enumeration eventList) {
		super(eventList);
	}

	/**
	 * Because extension call events are mapped to CALL_CONTROL, no call event is ever CISCO. So
	 * the ciscoExtension flag changes nothing here, and extension call events reach exactly the
	 * selections that include CALL_CONTROL.
	 */
	final int getPackage(Ev event) {
		int eventPackage = super.getPackage(event);
		return eventPackage == CISCO ? CALL_CONTROL : eventPackage;
	}

	final Object[] newArray(int size) {
		return new CallEv[size];
	}

	final Object[] getCallControlEvents(boolean ciscoExtension) {
		return getEvents(CORE | CALL_CONTROL, ciscoExtension);
	}

	/**
	 * Without CALL_CONTROL in the mask, extension call events are left out whatever the flag says.
	 */
	final Object[] getCallCenterEvents(boolean ciscoExtension) {
		return getEvents(CORE | CALL_CENTER, ciscoExtension);
	}

	/**
	 * The media selections pass false, but the flag would have no effect on call events anyway.
	 */
	final Object[] getMediaEvents() {
		return getEvents(CORE | MEDIA, false);
	}

	final Object[] getCallCtlCallCenterEvents(boolean ciscoExtension) {
		return getEvents(CORE | CALL_CONTROL | CALL_CENTER, ciscoExtension);
	}

	final Object[] getCallCtlMediaEvents() {
		return getEvents(CORE | CALL_CONTROL | MEDIA, false);
	}

	final Object[] getCallCenterMediaEvents() {
		return getEvents(CORE | CALL_CENTER | MEDIA, false);
	}
}
