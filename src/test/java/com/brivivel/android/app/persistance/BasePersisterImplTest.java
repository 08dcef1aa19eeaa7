/*
 * Checks three delegates of BasePersisterImpl through an empty subclass. The first is a
 * SharedPreferences delegate that stores the Jackson JSON of a value under the key's name. The
 * second is a file delegate that reads back what it wrote and gives null for content of another
 * shape. The third is a caching delegate over a counting delegate, which keeps what it read or
 * saved but not null. Each test registers a delegate for a StorageKey and then goes only through
 * the persister's load and save, so the lookup of the registered delegate is on every path.
 */
package com.brivivel.android.app.persistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.data.reductor.ScheduleConfig;
import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.providers.retroapi.NetworkModule;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.widget.ListPosition;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;

/** Where the persister's delegates keep values, and what they read back. */
@RunWith(RobolectricTestRunner.class)
public class BasePersisterImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The app's own configured mapper, so the JSON checked in the preferences is the text the
     * delegate writes with this same mapper.
     */
    private final ObjectMapper mapper = new NetworkModule().provideObjectMapper();
    /**
     * One schedule config under "main", shared by the file test and the cache test.
     */
    private final Map<String, ScheduleConfig> configs = Collections.singletonMap("main", new ScheduleConfig(
            "t2", ScheduleMode.SHOW_REGISTERED_ONLY, false, true, Reminder.MIN_60, new Registration()));

    /**
     * Empty subclass; the tests reach register, load, save and the delegate factories through it.
     */
    private static class TestPersister extends BasePersisterImpl {
    }

    /** A delegate that counts the calls that reach it. */
    private static class Counting<T> implements BasePersisterImpl.PersisterDelegate<T> {
        /**
         * What load returns. Save replaces it, and a test may set it directly to put content in
         * place before a load.
         */
        T value;
        /**
         * The cache test checks this count to tell the reads the cache answered from the reads
         * that reached this delegate.
         */
        int loads;
        int saves;

        @Override
        public T load(StorageKey<T> key) {
            loads++;
            return value;
        }

        @Override
        public void save(StorageKey<T> key, T object) {
            saves++;
            value = object;
        }
    }

    @Test
    public void preferencesKeepJsonUnderTheKeysId() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE);
        TestPersister stored = new TestPersister();
        stored.register(StorageKeys.SCHEDULE_VIEW_POSITIONS, stored.jsonPreferencesDelegate(
                stored.mapType(mapper, String.class, SchedulesState.ViewPosition.class), prefs, mapper));
        Map<String, SchedulesState.ViewPosition> positions = Collections.singletonMap("main", new SchedulesState.ViewPosition(
                Collections.singletonMap("d2", new ListPosition(4, -12)), "d2", LocalDateTime.of(2030, 5, 14, 9, 30)));

        // Nothing is saved yet, so the preferences hold no string and load gives null.
        assertNull(stored.load(StorageKeys.SCHEDULE_VIEW_POSITIONS));
        stored.save(StorageKeys.SCHEDULE_VIEW_POSITIONS, positions);

        // The stored text must equal the mapper's JSON of the map, kept under
        // "schedule_view_positions".
        assertEquals(mapper.writeValueAsString(positions), prefs.getString("schedule_view_positions", null));
        // Reading parses that JSON back into the map type, with its nested ListPosition and
        // LocalDateTime.
        assertEquals(positions, stored.load(StorageKeys.SCHEDULE_VIEW_POSITIONS));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fileReadsBackWhatWasSavedNothingForUnreadableContentAndFailsForOtherKeys() {
        TestPersister stored = new TestPersister();
        // The file lives in the app's files directory; mapType gives the map of String to
        // ScheduleConfig that the delegate reads the JSON as.
        stored.register(StorageKeys.SCHEDULE_CONFIGS, stored.fileDelegate(stored.mapType(mapper, String.class, ScheduleConfig.class),
                new File(context.getFilesDir(), "configs.json"), mapper));

        assertNull(stored.load(StorageKeys.SCHEDULE_CONFIGS));
        stored.save(StorageKeys.SCHEDULE_CONFIGS, configs);
        assertEquals(configs, stored.load(StorageKeys.SCHEDULE_CONFIGS));

        // Logout stores an empty list under this map-typed key.
        stored.save((StorageKey) StorageKeys.SCHEDULE_CONFIGS, Collections.emptyList());
        // An empty JSON list can't be read as that map type, so the delegate answers null instead
        // of failing.
        assertNull(stored.load(StorageKeys.SCHEDULE_CONFIGS));
        // SCHEDULE_VIEW_POSITIONS has no delegate in this persister, so load throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> stored.load(StorageKeys.SCHEDULE_VIEW_POSITIONS));
    }

    @Test
    public void cacheKeepsWhatWasReadOrSavedButNotNothing() {
        Counting<Map<String, ScheduleConfig>> file = new Counting<>();
        TestPersister cached = new TestPersister();
        cached.register(StorageKeys.SCHEDULE_CONFIGS, cached.cachingDelegate(file));

        // The counting delegate holds nothing yet. This null is not kept, so the next load reaches
        // the delegate again.
        assertNull(cached.load(StorageKeys.SCHEDULE_CONFIGS));
        file.value = configs;
        // Second read of the delegate; its result is kept from here on.
        assertEquals(configs, cached.load(StorageKeys.SCHEDULE_CONFIGS));
        // Served from the cache, so the load count stays at 2.
        assertEquals(configs, cached.load(StorageKeys.SCHEDULE_CONFIGS));
        // An equal copy of the cached map; no write reaches the delegate for it.
        cached.save(StorageKeys.SCHEDULE_CONFIGS, new HashMap<>(configs));
        Map<String, ScheduleConfig> changed = Collections.singletonMap("main", new ScheduleConfig());
        // A different map, written through; this is the one save counted.
        cached.save(StorageKeys.SCHEDULE_CONFIGS, changed);

        // Still no third read: the saved value is answered from the cache.
        assertEquals(changed, cached.load(StorageKeys.SCHEDULE_CONFIGS));
        // Two reads, the second after nothing was stored; one write, of the change.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(file.loads, file.saves));
    }
}
