package com.cisco.cti.util;

/**
 * A node of a LinkedList. The list's head and tail sentinels are nodes with a null element.
 */
final class LinkedNode {
    /**
     * Final, so a node cannot move to another list.
     */
    final LinkedList list;
    LinkedNode next;
    LinkedNode previous;
    Object element;

    LinkedNode(LinkedList list, Object element) {
        this.list = list;
        this.element = element;
    }

    /**
     * Sets links only on this node; the neighbours' links are left to the caller.
     */
    LinkedNode(LinkedList list, Object element, LinkedNode previous, LinkedNode next) {
        this(list, element);
        this.previous = previous;
        this.next = next;
    }
}
