/*
 * Same shape as CallPlayToneRequest, one int tone field on a CallRequest with 0 for header0 in the
 * no-argument constructor, but with 233 passed in place of 70.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRecordingStartRequest extends CallRequest {
   public int tone;
   private static final Field[] serializableFields;

   public CallRecordingStartRequest() {
      super(0, 233);
   }

   public CallRecordingStartRequest(int header0, int header1, int header2, int header3, int header4, int tone) {
      super(header0, 233, header1, header2, header3, header4);
      this.tone = tone;
   }

   final Field[] getSerializableFields() {
      return serializableFields;
   }

   static {
      serializableFields = calculateSerializableFields(CallRecordingStartRequest.class);
   }
}
