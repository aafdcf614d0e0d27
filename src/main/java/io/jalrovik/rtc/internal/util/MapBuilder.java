/*
 * Builds a mutable HashMap holding one entry, which may have a null key or value, so callers can
 * add more entries later.
 */
package io.jalrovik.rtc.internal.util;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {

    private MapBuilder() {
    }

    public static <K, V> Map<K, V> of(K key, V value) {
        Map<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
