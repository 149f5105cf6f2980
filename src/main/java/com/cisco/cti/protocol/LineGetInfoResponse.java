package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * State of one line as the server reports it; LineGetInfo serves ICCNLineInfo from these fields.
 * calls and globalCalls list the calls present on the line.
 */
public final class LineGetInfoResponse extends Response {
  /**
   * Flags, counters and arrays are encoded in declaration order; a new field placed anywhere but
   * where the peer expects it shifts everything after it.
   */
  public boolean canBlindTransfer;
  public boolean canCompleteCall;
  public boolean canConference;
  public boolean canForward;
  public boolean canHold;
  public boolean canPark;
  public boolean canTransfer;
  public int numActiveCalls;
  public int maxActiveCalls;
  public int numCallsOnHold;
  public int maxCallsOnHold;
  public int numHoldPending;
  public int numParkedCalls;
  public int messageWaitingLampMode;
  /**
   * The three arrays are null after the no-argument constructor until set.
   */
  public CtiCallForwardInformation[] forwardInfo;
  public CtiCallHandle[] calls;
  public CtiGlobalCallHandle[] globalCalls;
  private static final Field[] serializableFields = calculateSerializableFields(LineGetInfoResponse.class);

  public LineGetInfoResponse() {
    super(46);
  }

  public LineGetInfoResponse(int sequenceNumber) {
    super(46, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
