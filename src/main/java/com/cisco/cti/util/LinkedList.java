/*
 * A doubly linked list built between two sentinel nodes whose element is null, so real elements
 * always sit between headNode and tailNode and insert and unlink never meet a null neighbour.
 * Public methods append and search; the package-level static helpers expose the sentinels and let
 * iterators insert after or unlink a given node, keeping size in step.
 */
package com.cisco.cti.util;

public final class LinkedList {
    private LinkedNode headNode;
    private LinkedNode tailNode;
    private int size = 0;

    public LinkedList() {
        this.headNode = new LinkedNode(this, null);
        this.tailNode = new LinkedNode(this, null);
        this.headNode.next = this.tailNode;
        this.tailNode.previous = this.headNode;
    }

    /**
     * The node must belong to this list and must not be a sentinel; its own links are left as they
     * were.
     */
    private void unlink(LinkedNode node) {
        node.previous.next = node.next;
        node.next.previous = node.previous;
        this.size -= 1;
    }

    private void insert(Object element, LinkedNode node) {
        LinkedNode newNode = new LinkedNode(this, element, node, node.next);
        node.next = newNode;
        newNode.next.previous = newNode;
        this.size += 1;
    }

    static final LinkedNode getHead(LinkedList wlist) {
        return wlist.headNode;
    }

    static final LinkedNode getTail(LinkedList wlist) {
        return wlist.tailNode;
    }

    static final void insertAfterNode(LinkedList wlist, Object element,
            LinkedNode node) {
        wlist.insert(element, node);
    }

    static final void unlinkNode(LinkedList wlist, LinkedNode node) {
        wlist.unlink(node);
    }

    public final void addElement(Object element) {
        if (element != null) insert(element, this.tailNode.previous);
    }

    public final Iterator head() {
        return new LinkedListIterator(this, this.headNode.next);
    }

    public final Iterator tail() {
        return new LinkedListIterator(this, this.tailNode.previous);
    }

    public final Iterator find(Object element) {
        Iterator it = this.head();
        // Stops at the first equal element, or when get yields null or the iterator is no longer
        // valid, so the caller inspects the returned iterator to tell a hit from a miss.
        while (it.isValid() && it.get() != null && !it.get().equals(element)) {
            it.advance();
        }
        return it;
    }

    public final Object firstElement() {
        // On an empty list this reads the tail sentinel and returns null.
        return this.headNode.next.element;
    }

    public final int size() {
        return this.size;
    }

    public final synchronized boolean isEmpty() {
        return this.headNode.next != null && this.headNode.next.equals(this.tailNode);
    }
}
