/*
 * Request message that declares no data fields of its own: both constructors pass 235 to
 * CallRequest, the no-argument one with 0 for header0, and the full one forwards its five header
 * ints unchanged.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallStopRecordingRequest extends CallRequest {
   private static final Field[] serializableFields;

   public CallStopRecordingRequest() {
      super(0, 235);
   }

   public CallStopRecordingRequest(int header0, int header1, int header2, int header3, int header4) {
      super(header0, 235, header1, header2, header3, header4);
   }

   final Field[] getSerializableFields() {
      return serializableFields;
   }

   static {
      serializableFields = calculateSerializableFields(CallStopRecordingRequest.class);
   }
}
