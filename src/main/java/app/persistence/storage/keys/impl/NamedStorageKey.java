package app.persistence.storage.keys.impl;

import com.brivivel.android.app.persistance.StorageKey;

/**
 * A key that is its id: two keys with the same id are equal, whatever their type argument.
 */
public class NamedStorageKey<T> implements StorageKey<T> {
    private final String id;

    public NamedStorageKey(String id) {
        this.id = id;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamedStorageKey && id.equals(((NamedStorageKey<?>) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
