/*
 * Doubly linked list in which one OObject acts as the head: its next is the first node, its prev
 * the last, and hash the node count. Each node is a fresh OObject whose data field holds the
 * stored entry. get and removeElement(Object) match against that entry's key and act on the first
 * match. toArray gives the entries in order, or null when the list is empty.
 */
package com.privozo.engine;

public class OObject {
    Object key = null;
    Object value = null;
    public Object data;
    public OObject next;
    public OObject prev;
    int hash = 0;

    public OObject() {

    }

    public OObject(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public OObject[] toArray() {
        if (hash == 0) {
            return null;
        }
        OObject[] objs = new OObject[hash];

        int i = 0;
        OObject pos = next;
        while (pos != null) {
            objs[i] = (OObject) pos.data;
            pos = pos.next;
            i++;
        }
        return objs;
    }

    /**
     * With a null position the node is appended at the tail; otherwise it goes just before
     * position and becomes the first node when position had no predecessor.
     */
    public void addElementBefore(OObject data, OObject position) {
        OObject node = new OObject();
        node.data = data;
        if (position != null) {
            if ((node.prev = position.prev) != null) {
                node.prev.next = node;
            } else {
                next = node;
            }
            node.next = position;
            position.prev = node;
        } else {
            if (prev != null) {
                node.prev = prev;
                prev.next = node;
                prev = node;
            } else {
                prev = node;
                next = node;
            }
        }
        hash++;
    }

    public void removeElement(Object key) {
        OObject pos = next;
        while (pos != null) {
            // Keys are compared by their string forms, so 1 and "1" match, and a null key matches
            // "null".
            if (("" + ((OObject) pos.data).key).equals("" + key)) {
                removeElement(pos);
                break;
            }
            pos = pos.next;
        }
    }

    public Object get(Object key) {
        OObject pos = next;
        while (pos != null) {
            if (("" + ((OObject) pos.data).key).equals("" + key)) {
                return ((OObject) pos.data).value;
            }
            pos = pos.next;
        }
        if (pos != null && pos.data != null) {
            return ((OObject) pos.data).value;
        }
        return null;
    }

    public OObject contains(Object data) {
        OObject pos = next;
        while (pos != null && pos.data != data) {
            pos = pos.next;
        }
        return pos;
    }

    /**
     * Expects a node of this list, such as one returned by contains, and relinks its neighbours,
     * moving the head or tail reference when the node sat at an end.
     */
    public void removeElement(OObject toDelete) {
        if (toDelete != null) {
            if (toDelete.prev != null) {
                toDelete.prev.next = toDelete.next;
            } else {
                next = toDelete.next;
            }
            if (toDelete.next != null) {
                toDelete.next.prev = toDelete.prev;
            } else {
                prev = toDelete.prev;
            }
            hash--;
        }
    }

    public void removeAll() {
        prev = null;
        next = null;
        hash = 0;
    }

}
