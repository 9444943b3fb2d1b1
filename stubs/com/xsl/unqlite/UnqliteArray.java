/*
 * Stand-in for com.xsl.unqlite.UnqliteArray (an UnQLite-backed list from a library not served by any registry).
 * Here a thread-safe list kept in memory only: open(name) starts a new, empty list (the name would be the
 * database file), close() drops the contents.
 * Only the members the app calls.
 */
package com.xsl.unqlite;

import java.util.ArrayList;
import java.util.List;

public class UnqliteArray {
    private final List<Object> items = new ArrayList<>();

    public synchronized void open(String name) {
        items.clear();
    }

    public synchronized void close() {
        items.clear();
    }

    public synchronized void add(Object item) {
        items.add(item);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(int index) {
        return (T) items.get(index);
    }

    public synchronized void set(int index, Object item) {
        items.set(index, item);
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
    }
}
