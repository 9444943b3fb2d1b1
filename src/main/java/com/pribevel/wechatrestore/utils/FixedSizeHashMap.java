package com.pribevel.wechatrestore.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that keeps only its newest maxSize entries. */
public class FixedSizeHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    /**
     * Entries stay in insertion order, so "newest" means most recently added. Putting an existing
     * key again does not make it newer.
     */
    public FixedSizeHashMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Runs after each put, so the map briefly holds maxSize + 1 entries before the eldest
        // goes. A maxSize of 0 keeps nothing.
        return size() > maxSize;
    }
}
