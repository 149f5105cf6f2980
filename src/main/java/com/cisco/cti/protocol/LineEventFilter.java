/*
 * Set of per-event switches, all boolean except toneChanged, which is an int. It declares no
 * constructor, so a new instance starts with every switch false and toneChanged at 0, and unlike
 * the event classes it passes no type code to a superclass. Its fields are serialized through the
 * list computed once from this class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineEventFilter extends ProtocolElement {
  public boolean callStateChanged;
  public boolean dtmf;
  public boolean ring;
  /**
   * An int rather than a flag, so it can hold more values than on and off.
   */
  public int toneChanged;
  public boolean globalCallHandleChanged;
  public boolean partyInfoChanged;
  public boolean bExistingCallEvent;
  public boolean bNewCallEvent;
  public boolean bLineCfwdAllStatus;
  public boolean bTransferStarted;
  public boolean bTransferEnded;
  public boolean bTransferFailed;
  public boolean bConferenceStarted;
  public boolean bConferenceEnded;
  public boolean bConferenceFailed;
  public boolean bBargeStarted;
  public boolean bBargeEnded;
  public boolean bCBargeStarted;
  public boolean bCBargeEnded;
  public boolean bPrivacyChanged;
  public boolean bCallSelectChanged;
  public boolean bExistingCallCompleted;
  public boolean bHoldReversion;
  public boolean bIntercomInfoChanged;
  public boolean bIntercomInfoRestorationFailed;
  public boolean bMonitoringStarted;
  public boolean bMonitoringEnded;
  public boolean bRecordingStarted;
  public boolean bRecordingEnded;
  public boolean bCallAttributeInfo;
  public boolean bCallSecurityStatusUpdate;
  public boolean bCallPresentEvent;
  public boolean bCallFeatureCancelled;
  public boolean bParkStatusEvent;
  private static final Field[] serializableFields = calculateSerializableFields(LineEventFilter.class);

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
