// Stand-in for Room's InvalidationTracker: observers of tables are told after every write.
package androidx.room;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Observers are told synchronously, each getting all its registered names, whenever
 * notifyObservers runs; Room's tracker checks changed tables afterwards on a background thread and
 * passes each observer only those it watches.
 */
public class InvalidationTracker {
    // Checks table names.
    public final Tables implementation;
    // The live queries of this database.
    public final InvalidationLiveDataContainer invalidationLiveDataContainer;
    private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();

    InvalidationTracker(RoomDatabase database, String[] tableNames) {
        this.implementation = new Tables(tableNames);
        this.invalidationLiveDataContainer = new InvalidationLiveDataContainer(database);
    }

    public void addObserver(Observer observer) {
        implementation.validateTableNames(observer.tables);
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    // Every observer is told; the writes do not say which tables they touched.
    public void notifyObservers() {
        for (Observer observer : observers) {
            observer.onInvalidated(new HashSet<>(Arrays.asList(observer.tables)));
        }
    }

    public static final class Tables {
        private final Set<String> names = new HashSet<>();

        Tables(String[] tableNames) {
            for (String name : tableNames) {
                names.add(name.toLowerCase(Locale.ROOT));
            }
        }

        public void validateTableNames(String[] tables) {
            for (String table : tables) {
                if (!names.contains(table.toLowerCase(Locale.ROOT))) {
                    throw new IllegalArgumentException("There is no table with name " + table);
                }
            }
        }
    }

    public abstract static class Observer {
        final String[] tables;

        protected Observer(String... tables) {
            this.tables = tables;
        }

        public abstract void onInvalidated(Set<String> tables);
    }
}
