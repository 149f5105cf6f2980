package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Shows the order in which this JVM reports declared fields. The wire encoding depends on it
 * being the declaration order, which the language does not guarantee.
 */
public final class JVMDiagnosticClass {
    /**
     * These five fields exist only for the order check; renaming or reordering them changes the
     * expected "abcde".
     */
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    /**
     * Returns the names of the fields a to e in the order the encoding would use them: "abcde"
     * when the JVM keeps declaration order.
     */
    public static String getSignature() {
        Field[] fields = ProtocolElement.calculateSerializableFields(JVMDiagnosticClass.class);
        StringBuffer sb = new StringBuffer();
        // Appends names in the order returned, so a JVM that reports e first yields a string
        // starting with "e".
        for (int i = 0; i < fields.length; i++)
            sb.append(fields[i].getName());
        return sb.toString();
    }
}
