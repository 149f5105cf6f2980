package com.cisco.cti.util;

/**
 * Iterator over a LinkedList; it is valid while it stands on a node between the two sentinels.
 */
final class LinkedListIterator implements Iterator {
    private final LinkedList list;
    private LinkedNode node;

    LinkedListIterator(LinkedList list, LinkedNode node) {
        this.list = list;
        this.node = node;
    }

    public boolean isValid() {
        // Standing on null or on either sentinel counts as invalid, so a walk that reaches the
        // tail ends there.
        return node != null && node != LinkedList.getHead(list) && node != LinkedList.getTail(list);
    }

    public Object get() {
        // Not checked: on a sentinel this gives its null element, and on null it throws
        // NullPointerException.
        return node.element;
    }

    public void advance() {
        node = node.next;
    }

    public boolean hasMoreElements() {
        return isValid();
    }

    public Object nextElement() {
        if (!isValid()) throw new java.util.NoSuchElementException();
        Object element = node.element;
        advance();
        return element;
    }
}
