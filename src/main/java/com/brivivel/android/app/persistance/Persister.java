package com.brivivel.android.app.persistance;

/**
 * Loads and saves values by StorageKey. load() returns null when nothing is stored.
 */
public interface Persister {

    <T> T load(StorageKey<T> key);

    <T> void save(StorageKey<T> key, T object);
}
