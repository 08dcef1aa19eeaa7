package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKey;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.PublishSubject;

/**
 * Runs a stage epic outside a store, on a fixed state: what it emits is collected, not dispatched.
 * Also a persister that keeps its values in memory.
 */
final class StageStates {

    private StageStates() {
    }

    /** The parts the stage epics read; null for the others. */
    static AppStageState stageState(AppConfigs.State configs, SchedulesState schedules, TicketRegistration registration,
                                    RemindersState reminders) {
        return new AppStageState() {
            @Override public Attendees.State attendees() { return null; }
            @Override public Leaderboard.State leaderboard() { return null; }
            @Override public AppSettings.State settings() { return null; }
            @Override public AppConfigs.State configs() { return configs; }
            @Override public AppNavigation.State navigation() { return null; }
            @Override public UserAttendee.State userAttendee() { return null; }
            @Override public SchedulesState schedules() { return schedules; }
            @Override public TicketRegistration ticketRegistration() { return registration; }
            @Override public RemindersState reminders() { return reminders; }
        };
    }

    /** The epic's running subscription: send hands it actions, emitted is what it gave back. */
    static final class EpicRun {
        private final PublishSubject<Action> actions = PublishSubject.create();
        final List<Object> emitted = new ArrayList<>();

        EpicRun(AppStageEpic epic, AppStageState state) {
            // A store whose state stays as given.
            epic.run(actions, new Store<>((unchanged, action) -> unchanged, state)).subscribe(emitted::add);
        }

        EpicRun send(Action... sent) {
            for (Action action : sent) actions.onNext(action);
            return this;
        }
    }

    static final class MapPersister implements Persister {
        final Map<StorageKey<?>, Object> values = new HashMap<>();

        @Override
        @SuppressWarnings("unchecked")
        public <T> T load(StorageKey<T> key) {
            return (T) values.get(key);
        }

        @Override
        public <T> void save(StorageKey<T> key, T object) {
            values.put(key, object);
        }
    }
}
