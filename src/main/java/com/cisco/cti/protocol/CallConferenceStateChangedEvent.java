/*
 * Both constructors run the field initializers, so every instance starts with empty arrays and
 * fresh ParticipantInfo objects rather than nulls. Its string fields start null, and its numbers
 * and flags start at 0 and false.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Call event of type 107: a participant of a conference was added, changed or dropped.
 */
public final class CallConferenceStateChangedEvent extends CallEvent {
  public int conferenceStateChangedID;
  public int globalCallManagerID;
  public int globalCallID;
  public int modifyStatus;
  public ParticipantInfo changedParticipantInfo = new ParticipantInfo();
  /**
   * An empty array, not null, lets code loop over the other participants without a null check when
   * none were set.
   */
  public ParticipantInfo[] otherParticipantsInfo = new ParticipantInfo[0];
  public ParticipantInfo controllerParticipantInfo = new ParticipantInfo();
  public int reason;
  /**
   * The same holds for idleCalls: it has zero length until it is filled.
   */
  public CtiCallHandle[] idleCalls = new CtiCallHandle[0];
  public ParticipantInfo requestorParticipantInfo = new ParticipantInfo();
  public String requestorDeviceName;
  public String localConferenceBridgeId;
  public String localConferenceBridgeName;
  public boolean bAdvanceAdhocConference;
  public boolean bPrivacy;
  public boolean bRemoteInUse;
  private static final Field[] serializableFields = calculateSerializableFields(CallConferenceStateChangedEvent.class);

  public CallConferenceStateChangedEvent() {
    super(107);
  }

  public CallConferenceStateChangedEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
    super(107, lineCallManagerID, lineID, callCallManagerID, callLegID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
