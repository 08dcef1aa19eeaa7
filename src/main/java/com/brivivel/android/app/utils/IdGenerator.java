package com.brivivel.android.app.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each distinct item (by equals) a stable id, counting up from 0 in the order asked.
 */
public class IdGenerator<T> {
    private final Map<T, Long> ids = new HashMap<>();

    public synchronized long getId(T item) {
        Long id = ids.get(item);
        if (id == null) {
            id = (long) ids.size();
            ids.put(item, id);
        }
        return id;
    }
}
