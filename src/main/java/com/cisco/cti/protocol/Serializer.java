/*
 * Lays out one protocol element as a fixed part followed by a variable part. The constructor reads
 * each field once, converts it to a writable value and totals the variable bytes, building child
 * Serializers for nested elements. serialize then writes only from those stored values, and
 * serializeBlock places a child's whole block inside its parent's variable part. buf must hold
 * getFixedSize() + getVarSize() bytes from off.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * Takes the field values of one element when it is created and writes them in the encoding
 * described in {@link ProtocolElement}.
 */
public final class Serializer {
    private final Field[] fields;
    // per field: Integer for int and boolean, byte[] for String and byte[], int[], Serializer for a
    // nested element, Serializer[] for an array of elements; null for a null String or array
    private final Object[] values;
    private final int fixedSize;
    /**
     * Counts string and byte[] lengths, 4 bytes per int[] entry, each nested block's full size,
     * and 4 more per array element for its length prefix.
     */
    private int varSize;

    Serializer(ProtocolElement element) throws SerializationException {
        fields = element.getSerializableFields();
        fixedSize = ProtocolElement.fixedSizeOf(fields);
        values = new Object[fields.length];
        try {
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                Class type = f.getType();
                Object v = f.get(element);
                // A null nested element becomes a default instance, so nested fields are never
                // written as null; only Strings and arrays can be null.
                if (v == null && ProtocolElement.class.isAssignableFrom(type))
                    v = type.newInstance();
                if (type == int.class) {
                    values[i] = v;
                } else if (type == boolean.class) {
                    // Booleans are written as the int 1 or 0.
                    values[i] = Integer.valueOf(((Boolean) v).booleanValue() ? 1 : 0);
                } else if (v == null) {
                    values[i] = null;
                } else if (type == String.class) {
                    byte[] b = ((String) v).getBytes(StandardCharsets.UTF_8);
                    values[i] = b;
                    varSize += b.length;
                } else if (type == byte[].class) {
                    values[i] = v;
                    varSize += ((byte[]) v).length;
                } else if (type == int[].class) {
                    values[i] = v;
                    varSize += 4 * ((int[]) v).length;
                } else if (ProtocolElement.class.isAssignableFrom(type)) {
                    Serializer ser = new Serializer((ProtocolElement) v);
                    values[i] = ser;
                    varSize += ser.getFixedSize() + ser.getVarSize();
                } else if (type.isArray() && ProtocolElement.class.isAssignableFrom(type.getComponentType())) {
                    Object[] a = (Object[]) v;
                    Serializer[] sers = new Serializer[a.length];
                    for (int j = 0; j < a.length; j++) {
                        Object e = a[j] != null ? a[j] : type.getComponentType().newInstance();
                        sers[j] = new Serializer((ProtocolElement) e);
                        // For example, two elements that each have 12 fixed and 0 variable bytes
                        // add 2 * (4 + 12) = 32.
                        varSize += 4 + sers[j].getFixedSize() + sers[j].getVarSize();
                    }
                    values[i] = sers;
                } else {
                    // Any other type fails here, before anything is written.
                    throw new SerializationException("field type " + type.getName() + " of " + f.getName()
                            + " cannot be serialized");
                }
            }
        } catch (IllegalAccessException e) {
            throw new SerializationException(e.toString());
        } catch (InstantiationException e) {
            throw new SerializationException(e.toString());
        }
    }

    public int getFixedSize() {
        return fixedSize;
    }

    public int getVarSize() {
        return varSize;
    }

    /**
     * Writes the fixed part at off and the variable part right after it.
     */
    public void serialize(byte[] buf, int off) {
        // Offsets in the fixed part are relative to varBase, so a nested block needs no change
        // wherever it is placed.
        int varBase = off + fixedSize;
        int var = varBase;
        for (int i = 0; i < fields.length; i++) {
            Class type = fields[i].getType();
            Object v = values[i];
            // Ints and booleans fill 4 bytes of the fixed part; every other field takes 8, an
            // offset followed by a length.
            if (type == int.class || type == boolean.class) {
                Endian.toSwappedArray(((Integer) v).intValue(), buf, off);
                off += 4;
                continue;
            }
            int start = var;
            int len;
            if (v == null) {
                // A null value gets offset 0 and length -1, and it puts nothing in the variable
                // part.
                len = -1;
            } else if (v instanceof byte[]) {
                byte[] b = (byte[]) v;
                System.arraycopy(b, 0, buf, var, b.length);
                len = b.length;
                var += len;
            } else if (v instanceof int[]) {
                int[] a = (int[]) v;
                for (int j = 0; j < a.length; j++) {
                    Endian.toSwappedArray(a[j], buf, var);
                    var += 4;
                }
                // For int[] the length is the element count, not the byte count.
                len = a.length;
            } else if (v instanceof Serializer) {
                var = ((Serializer) v).serializeBlock(buf, var);
                len = var - start;
            } else {
                Serializer[] sers = (Serializer[]) v;
                for (int j = 0; j < sers.length; j++) {
                    // Leaves 4 bytes for the element's length, writes its block after them, then
                    // stores that block's size in the gap.
                    int end = sers[j].serializeBlock(buf, var + 4);
                    Endian.toSwappedArray(end - var - 4, buf, var);
                    var = end;
                }
                len = sers.length;
            }
            // For example, with int a=7 and String "hi" at off 0 and fixedSize 12, 7 goes to bytes
            // 0-3, "hi" to 12-13, offset 0 to 4-7 and length 2 to 8-11.
            Endian.toSwappedArray(v == null ? 0 : start - varBase, buf, off);
            Endian.toSwappedArray(len, buf, off + 4);
            off += 8;
        }
    }

    /**
     * Returns the first byte after this element's block, which is where the parent's variable part
     * continues.
     */
    private int serializeBlock(byte[] buf, int off) {
        serialize(buf, off);
        return off + fixedSize + varSize;
    }
}
