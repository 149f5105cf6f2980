/*
 * Request message with one int tone field; both constructors pass 70 to CallRequest, the
 * no-argument one also passing 0 for header0, and the Field array is built once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayToneRequest extends CallRequest {
   public int tone;
   private static final Field[] serializableFields;

   public CallPlayToneRequest() {
      super(0, 70);
   }

   public CallPlayToneRequest(int header0, int header1, int header2, int header3, int header4, int tone) {
      super(header0, 70, header1, header2, header3, header4);
      this.tone = tone;
   }

   final Field[] getSerializableFields() {
      return serializableFields;
   }

   static {
      serializableFields = calculateSerializableFields(CallPlayToneRequest.class);
   }
}
