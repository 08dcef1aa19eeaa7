/*
 * Routes typed load and save calls to a storage strategy chosen per key. Callers register a
 * delegate for each StorageKey before using it. Delegates come from the factory methods here:
 * preference string, preference JSON, read-only asset JSON, atomic file, or forwarding to another
 * Persister, optionally wrapped by cachingDelegate. load and save look the key up in the shared
 * delegates map, and fail if nothing was registered for it. Serialization goes through a Jackson
 * ObjectMapper and a JavaType describing the stored value.
 */
package com.brivivel.android.app.persistance;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import androidx.core.util.AtomicFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okio.Okio;

import rx.exceptions.Exceptions;

import timber.log.Timber;

public abstract class BasePersisterImpl implements Persister {
    /**
     * A later register for the same key replaces the earlier delegate.
     */
    public final Map<StorageKey, PersisterDelegate> delegates = new HashMap<>();

    public interface PersisterDelegate<T> {
        T load(StorageKey<T> key);

        void save(StorageKey<T> key, T object);
    }

    /**
     * Gives an IllegalStateException naming the key id, instead of a NullPointerException on the
     * delegate call.
     */
    private <T> void checkNonNull(StorageKey<T> storageKey, PersisterDelegate<T> delegate) {
        if (delegate == null) {
            throw new IllegalStateException(storageKey.id() + " not registered");
        }
    }

    /**
     * Load yields null when no preference named key.id() exists.
     */
    public PersisterDelegate<String> sharedPreferencesDelegate(final SharedPreferences preferences) {
        return new PersisterDelegate<String>() {
            @Override
            public String load(StorageKey<String> key) {
                return preferences.getString(key.id(), null);
            }

            @Override
            public void save(StorageKey<String> key, String object) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a following load already sees the new value.
                preferences.edit().putString(key.id(), object).apply();
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T load(StorageKey<T> key) {
        // The unchecked cast holds only if register paired this key with a delegate of the same T.
        // A mismatch surfaces later as a ClassCastException at the caller.
        final PersisterDelegate<T> persisterDelegate = delegates.get(key);
        checkNonNull(key, persisterDelegate);
        return persisterDelegate.load(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void save(StorageKey<T> key, T object) {
        final PersisterDelegate<T> persisterDelegate = delegates.get(key);
        checkNonNull(key, persisterDelegate);
        persisterDelegate.save(key, object);
    }

    /**
     * skeleton tells Jackson what to build on load, so it must describe the same T that save
     * writes.
     */
    public <T> PersisterDelegate<T> jsonPreferencesDelegate(
            final JavaType skeleton, final SharedPreferences preferences,
            final ObjectMapper mapper) {
        return new PersisterDelegate<T>() {
            @Override
            public void save(StorageKey<T> key, T object) {
                try {
                    final String json = mapper.writeValueAsString(object);
                    preferences.edit().putString(key.id(), json).apply();
                } catch (JsonProcessingException e) {
                    // rethrows e (wrapped, as it is checked), never returns normally
                    Exceptions.propagate(e);
                    throw null;
                }
            }

            @Override
            public T load(StorageKey<T> key) {
                final String json = preferences.getString(key.id(), null);
                // A key that was never saved gives null instead of a parse failure.
                if (json == null) return null;

                try {
                    return mapper.readValue(json, skeleton);
                } catch (IOException e) {
                    Exceptions.propagate(e);
                    throw null;
                }
            }
        };
    }

    /**
     * Load opens the app asset named key.id(), reads it whole as UTF-8 and passes the text through
     * Utils.decrypt before parsing. Any IOException, including a missing asset, is rethrown
     * unchecked.
     */
    public <T> PersisterDelegate<T> assetJsonDelegate(
            final JavaType mapType,
            final ObjectMapper objectMapper,
            final Context context) {
        return new PersisterDelegate<T>() {
            @Override
            public T load(StorageKey<T> key) {
                try {
                    final String s = Utils.decrypt(Okio.buffer(
                            Okio.source(context.getAssets().open(key.id()))).readUtf8());

                    return objectMapper.readValue(s, mapType);
                } catch (IOException e) {
                    Exceptions.propagate(e);
                    throw null;
                }
            }

            @Override
            public void save(StorageKey<T> key, T object) {
                // Any save here fails, so this delegate suits only keys the app never writes.
                throw new IllegalStateException("read only storage");
            }
        };
    }

    /**
     * AtomicFile keeps a backup of the old file until finishWrite, so after an interrupted write
     * openRead still finds the last finished content.
     */
    public <T> PersisterDelegate<T> fileDelegate(final Type type, final File file, final ObjectMapper objectMapper) {
        return new PersisterDelegate<T>() {
            public final AtomicFile atomicFile = new AtomicFile(file);

            @Override
            public T load(StorageKey<T> key) {
                // The lock is per delegate instance, so a load never overlaps a save made through
                // the same delegate.
                synchronized (atomicFile) {
                    try (FileInputStream is = atomicFile.openRead()) {
                        final JavaType valueType = objectMapper.constructType(type);
                        return objectMapper.readValue(is, valueType);
                    } catch (FileNotFoundException ignored) {
                        // nothing persisted yet
                    } catch (Exception e) {
                        Timber.e(e, "Cannot read %s from file", key.id());
                    }
                }
                // Reached for a missing file and for any read or parse failure alike.
                return null;
            }

            @Override
            public void save(StorageKey<T> key, T object) {
                synchronized (atomicFile) {
                    FileOutputStream fos = null;
                    try {
                        fos = atomicFile.startWrite();
                        objectMapper.writeValue(fos, object);
                        atomicFile.finishWrite(fos);
                    } catch (IOException e) {
                        Timber.e(e, "Failed to persist %s", key.id());
                        // Runs only when startWrite() returned a stream before the failure.
                        if (fos != null) atomicFile.failWrite(fos);
                    }
                }
            }
        };
    }

    public <T> void register(StorageKey<T> key, PersisterDelegate<T> delegate) {
        delegates.put(key, delegate);
    }

    /**
     * The single-value cache ignores the key, so one wrapper must serve exactly one key.
     */
    @SuppressWarnings("unchecked")
    public <T> PersisterDelegate<T> cachingDelegate(final PersisterDelegate<T> delegate) {
        final AtomicReference cache = new AtomicReference<>();
        return new PersisterDelegate<T>() {
            @Override
            public T load(StorageKey<T> key) {
                T cached = (T) cache.get();
                if (cached != null) {
                    Timber.d("returning cached %s", key.id());
                    return cached;
                } else {
                    // A null result is not cached, so later loads read through again. If another
                    // thread filled the cache meanwhile, its value is returned instead.
                    final T loaded = delegate.load(key);
                    if (cache.compareAndSet(null, loaded)) {
                        return loaded;
                    } else {
                        return (T) cache.get();
                    }
                }
            }

            @Override
            public void save(StorageKey<T> key, T object) {
                // The cache takes the new value before writing through. Saving the same or an
                // equal object skips the write, e.g. saving "a" twice writes once. Saving null
                // into an empty cache writes nothing.
                final T old = (T) cache.getAndSet(object);
                boolean notModified = old == object;
                notModified |= old != null && old.equals(object);
                if (!notModified) {
                    delegate.save(key, object);
                }
            }
        };
    }

    /**
     * The other Persister must have its own delegate registered for the key.
     */
    public <T> PersisterDelegate<T> delegateTo(final Persister persister) {
        return new PersisterDelegate<T>() {
            @Override
            public T load(StorageKey<T> key) {
                return persister.load(key);
            }

            @Override
            public void save(StorageKey<T> key, T object) {
                persister.save(key, object);
            }
        };
    }

    /**
     * Example: String and ScheduleConfig give Map<String, ScheduleConfig>. Raw classes cannot
     * describe a value type that has parameters of its own.
     */
    public JavaType mapType(ObjectMapper mapper, final Class<?> key, final Class<?> value) {
        return mapper.getTypeFactory().constructMapType(Map.class,
                mapper.getTypeFactory().constructType(key),
                mapper.getTypeFactory().constructType(value));
    }
}
