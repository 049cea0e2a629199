// Stand-in for androidx.lifecycle's LiveData: values reach observers on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LiveData<T> {
    private final List<Observer<? super T>> observers = new ArrayList<>();
    private final Map<Observer<? super T>, LifecycleOwner> owners = new HashMap<>();
    private volatile T value;
    private boolean set;

    /**
     * Lifecycle ignored here; androidx delivers only while the owner is started and drops the
     * observer once destroyed.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        owners.put(observer, owner);
        observeForever(observer);
    }

    public void removeObservers(LifecycleOwner owner) {
        for (Observer<? super T> observer : new ArrayList<>(observers)) {
            if (owners.get(observer) == owner) {
                removeObserver(observer);
            }
        }
    }

    public void observeForever(Observer<? super T> observer) {
        observers.add(observer);
        if (observers.size() == 1) {
            onActive();
        }
        if (set) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        owners.remove(observer);
        if (observers.remove(observer) && observers.isEmpty()) {
            onInactive();
        }
    }

    public boolean hasActiveObservers() {
        return !observers.isEmpty();
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    protected void postValue(T value) {
        // Each post is delivered; androidx keeps only the latest pending value.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    protected void setValue(T value) {
        this.value = value;
        set = true;
        for (Observer<? super T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }
}
