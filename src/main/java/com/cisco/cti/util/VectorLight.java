package com.cisco.cti.util;

import java.util.NoSuchElementException;

/**
 * A small unsynchronized vector. Its elements() works both as an Enumeration and as an Iterator of
 * this package, over a copy taken when it is called, so the vector may change while it is walked.
 */
public class VectorLight {
    /**
     * Capacity starts at 4 and doubles when full: 4, 8, 16 and so on.
     */
    private Object[] data = new Object[4];
    private int count;

    public final void addElement(Object element) {
        if (count == data.length) {
            Object[] larger = new Object[count * 2];
            System.arraycopy(data, 0, larger, 0, count);
            data = larger;
        }
        data[count++] = element;
    }

    public final int indexOf(Object element) {
        for (int i = 0; i < count; i++) {
            // Compares with equals; a null argument matches a null element.
            if (element == null ? data[i] == null : element.equals(data[i])) return i;
        }
        return -1;
    }

    public final boolean contains(Object element) {
        return indexOf(element) >= 0;
    }

    /**
     * Removes only the first match and shifts the rest down one place, keeping their order.
     */
    public final boolean removeElement(Object element) {
        int i = indexOf(element);
        if (i < 0) return false;
        System.arraycopy(data, i + 1, data, i, count - i - 1);
        // Clears the vacated last slot so it holds no stale reference.
        data[--count] = null;
        return true;
    }

    public final void removeAllElements() {
        for (int i = 0; i < count; i++) data[i] = null;
        count = 0;
    }

    /** The first element, or null when the vector is empty (callers test for null). */
    public final Object firstElement() {
        return count == 0 ? null : data[0];
    }

    public final int size() {
        return count;
    }

    public final boolean isEmpty() {
        return count == 0;
    }

    /**
     * The array must hold at least size() elements, or System.arraycopy throws
     * IndexOutOfBoundsException.
     */
    public final void copyInto(Object[] array) {
        System.arraycopy(data, 0, array, 0, count);
    }

    public VectorLight() {
    }

    /** Starts with the elements of the array, in order; a null array gives an empty vector. */
    public VectorLight(Object[] elements) {
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) addElement(elements[i]);
        }
    }

    /** Appends every element of the other vector. */
    public final void add(VectorLight other) {
        for (int i = 0; i < other.count; i++) addElement(other.data[i]);
    }

    /** Appends each enumerated element that this vector does not contain yet. */
    public final void addConditionally(java.util.Enumeration elements) {
        while (elements.hasMoreElements()) {
            Object element = elements.nextElement();
            // Elements repeated within the enumeration are added only once too, since contains
            // sees those just added. Each check is a linear search.
            if (!contains(element)) addElement(element);
        }
    }

    public final Iterator elements() {
        // The snapshot is taken now: elements added or removed later are not seen, and removals
        // during the walk cannot make it skip elements.
        final Object[] snapshot = new Object[count];
        copyInto(snapshot);
        return new Iterator() {
            private int index;

            public boolean isValid() {
                return index < snapshot.length;
            }

            public Object get() {
                // Past the end this throws ArrayIndexOutOfBoundsException, whereas nextElement
                // throws NoSuchElementException.
                return snapshot[index];
            }

            public void advance() {
                index++;
            }

            public boolean hasMoreElements() {
                return isValid();
            }

            public Object nextElement() {
                if (!isValid()) throw new NoSuchElementException();
                return snapshot[index++];
            }
        };
    }
}
