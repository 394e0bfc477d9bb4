/*
 * Key-value store over an OObject list: put always appends, so get returns the earliest value for
 * a repeated key, and keys match by their string form.
 */
package com.privozo.engine;

public class HashMap {
    OObject Map = new OObject();
    public int length = 0;

    public HashMap() {
    }

    public void put(Object key, Object value) {
        OObject temp = new OObject(key, value);
        Map.addElementBefore(temp, null);
        length++;
    }

    public Object get(Object key) {
        return Map.get(key);
    }

    public void removeElement(Object key) {
        Map.removeElement(key);
    }

    public void clear() {
        Map.removeAll();
        length = 0;
    }
}
