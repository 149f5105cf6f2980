package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Base class of everything that goes over the wire: messages and the elements nested in them.
 *
 * <p>Encoding. The serializable fields of a class are its public, non-static, non-transient fields,
 * those of the superclasses first, each class in declaration order (see {@link JVMDiagnosticClass}).
 * An element is written as a fixed part followed by a variable part. In the fixed part every
 * int and boolean takes 4 bytes, little-endian (a boolean is 1 or 0); every other field takes two
 * such ints, an offset relative to the start of the element's variable part and a length:
 * <ul>
 * <li>String: its UTF-8 bytes, length in bytes; byte[]: its bytes; int[]: 4 bytes per int, length
 * is the number of ints. A null String or array is written with length -1 and read back as null,
 * so null and "" stay distinct.</li>
 * <li>nested element: its own fixed part and variable part, length in bytes.</li>
 * <li>array of elements: for each entry an int length followed by the entry's fixed and variable
 * parts; length of the field is the number of entries. A null array is written with count -1.</li>
 * </ul>
 * Nested elements are never read back as null: a null element or array entry is written as a new
 * instance made by its public no-argument constructor (so its own nested elements are written
 * too), a null array of elements is read back as an empty array. A message's fixed and variable
 * sizes go in its header; a nested element's fixed size follows from its class. Reading copies
 * everything out of the buffer, which the streams reuse.
 */
public abstract class ProtocolElement {

    public ProtocolElement() {
    }

    /**
     * Returns the fields this class serializes, as computed by calculateSerializableFields.
     */
    abstract Field[] getSerializableFields();

    /**
     * Computes the serializable fields of a class: public, non-static, non-transient, the
     * superclass's first, each class in the order the JVM reports its declared fields.
     */
    static Field[] calculateSerializableFields(Class cls) {
        ArrayList list = new ArrayList();
        addSerializableFields(cls, list);
        return (Field[]) list.toArray(new Field[list.size()]);
    }

    private static void addSerializableFields(Class cls, ArrayList list) {
        // Object's superclass is null. Stopping at ProtocolElement keeps the base class out of the
        // scan.
        if (cls == null || cls == ProtocolElement.class) return;
        // Recurse before adding, so the parent's fields come first on the wire.
        addSerializableFields(cls.getSuperclass(), list);
        Field[] declared = cls.getDeclaredFields();
        for (int i = 0; i < declared.length; i++) {
            int mod = declared[i].getModifiers();
            // Private, static and transient fields stay off the wire, including each class's
            // cached serializableFields.
            if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && !Modifier.isTransient(mod))
                list.add(declared[i]);
        }
    }

    Serializer createSerializer() throws SerializationException {
        return new Serializer(this);
    }

    /**
     * Example: int, String, boolean gives 4 + 8 + 4 = 16 bytes.
     */
    static int fixedSizeOf(Field[] fields) {
        int size = 0;
        for (int i = 0; i < fields.length; i++) {
            Class type = fields[i].getType();
            size += (type == int.class || type == boolean.class) ? 4 : 8;
        }
        return size;
    }

    /**
     * Fills the fields from buf: the fixed part starts at off, the variable part at off + fixedSize.
     */
    void deserialize(byte[] buf, int off, int fixedSize) throws DeserializationException {
        Field[] fields = getSerializableFields();
        // A longer fixed part is accepted: varBase uses the size given, so unknown trailing fixed
        // fields are skipped.
        if (fixedSize < fixedSizeOf(fields))
            throw new DeserializationException(getClass().getName() + ": fixed part of " + fixedSize
                    + " bytes is shorter than " + fixedSizeOf(fields));
        int varBase = off + fixedSize;
        try {
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                Class type = f.getType();
                if (type == int.class) {
                    f.setInt(this, Endian.fromSwappedArray(buf, off));
                    off += 4;
                    continue;
                }
                if (type == boolean.class) {
                    f.setBoolean(this, Endian.fromSwappedArray(buf, off) != 0);
                    off += 4;
                    continue;
                }
                // Offsets count from the start of the variable part, not from the start of the
                // buffer.
                int start = varBase + Endian.fromSwappedArray(buf, off);
                int len = Endian.fromSwappedArray(buf, off + 4);
                off += 8;
                if (type == String.class) {
                    // Length -1 gives null, and length 0 gives an empty string.
                    f.set(this, len < 0 ? null : new String(buf, start, len, StandardCharsets.UTF_8));
                } else if (type == byte[].class) {
                    byte[] b = null;
                    if (len >= 0) {
                        b = new byte[len];
                        System.arraycopy(buf, start, b, 0, len);
                    }
                    f.set(this, b);
                } else if (type == int[].class) {
                    int[] a = null;
                    if (len >= 0) {
                        a = new int[len];
                        for (int j = 0; j < len; j++)
                            a[j] = Endian.fromSwappedArray(buf, start + 4 * j);
                    }
                    f.set(this, a);
                } else if (ProtocolElement.class.isAssignableFrom(type)) {
                    // The nested length is not used; the fixed size comes from its class.
                    f.set(this, readElement(type, buf, start));
                } else if (type.isArray() && ProtocolElement.class.isAssignableFrom(type.getComponentType())) {
                    Class comp = type.getComponentType();
                    // A count of -1 reads as an empty array, never null.
                    Object[] a = (Object[]) Array.newInstance(comp, len < 0 ? 0 : len);
                    for (int j = 0; j < a.length; j++) {
                        // Each entry is preceded by its byte length, used only to step on: entries
                        // of 12 and 20 bytes start at start+4 and start+20.
                        int elemLen = Endian.fromSwappedArray(buf, start);
                        a[j] = readElement(comp, buf, start + 4);
                        start += 4 + elemLen;
                    }
                    f.set(this, a);
                } else {
                    // Any other field type, such as long, fails the whole element.
                    throw new DeserializationException("field type " + type.getName() + " of "
                            + f.getName() + " cannot be deserialized");
                }
            }
        } catch (IllegalAccessException e) {
            // Reflection failures are rethrown as DeserializationException, keeping only their
            // text.
            throw new DeserializationException(e.toString());
        } catch (InstantiationException e) {
            throw new DeserializationException(e.toString());
        }
    }

    private static ProtocolElement readElement(Class type, byte[] buf, int off)
            throws DeserializationException, IllegalAccessException, InstantiationException {
        // Needs a public no-argument constructor. An abstract class, or one without that
        // constructor, fails here.
        ProtocolElement elem = (ProtocolElement) type.newInstance();
        // Unlike a message, a nested element cannot carry extra fixed bytes, because its size is
        // taken from its class.
        elem.deserialize(buf, off, fixedSizeOf(elem.getSerializableFields()));
        return elem;
    }
}
