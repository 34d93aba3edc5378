package com.bralefen.album;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands large objects between screens of this process by key instead of through Intent extras,
 * which would overflow the binder transaction limit.
 */
public class FuckTransactionTooLargeExceptionUtils {

    private static final Map<String, Object> STORE = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        STORE.put(key, value);
    }

    public static synchronized Object get(String key) {
        return STORE.get(key);
    }

    public static synchronized boolean contains(String key) {
        return STORE.containsKey(key);
    }

    public static synchronized void remove(String key) {
        STORE.remove(key);
    }
}
