// Stand-in for Realm Java's io.realm.Realm (io.realm:realm-android-library), used because the Realm
// runtime cannot run on a JVM (Android-only native code and a Gradle bytecode step). Data is kept in
// memory by io.realm.RealmStore, one store per configuration, and written to the app's files directory
// when a write transaction commits.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * One instance per thread and configuration, shared by every getDefaultInstance() call on that thread
 * and counted: it closes when close() has been called as often as it was obtained. A close() inside a
 * write transaction takes effect when the transaction ends.
 */
public class Realm {
    static Context context;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final Thread owner = Thread.currentThread();
    int references;
    private boolean closed;
    boolean closeAfterWrite;
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;

    /** The body of a write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Realm.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before calling this method.");
        }
        return RealmStore.of(configuration).instance();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, null);
    }

    /** True when no object of any class is stored. */
    public boolean isEmpty() {
        checkOpen();
        return store.isEmpty();
    }

    /** Runs the body in a write transaction: committed (and saved) when it returns, undone if it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        store.begin();
        try {
            transaction.execute(this);
            store.commit();
        } catch (RuntimeException | Error e) {
            if (store.writeLock.isHeldByCurrentThread()) {
                store.cancel();
            }
            throw e;
        } finally {
            if (closeAfterWrite) {
                shutdown();
            }
        }
    }

    /** Stores a copy of an unmanaged object and returns it; a managed object of this Realm is returned as is. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        store.checkWriting();
        return store.copy(object, false);
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        return copyAll(objects, false);
    }

    /** Like copyToRealm, but an object whose primary key is already stored overwrites the stored one. */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyAll(objects, true);
    }

    private <E extends RealmObject> List<E> copyAll(Iterable<E> objects, boolean update) {
        checkOpen();
        store.checkWriting();
        List<E> copies = new ArrayList<>();
        if (objects != null) {
            for (E object : objects) {
                copies.add(store.copy(object, update));
            }
        }
        return copies;
    }

    /** The listener runs on this thread's looper after each committed write to this Realm's file. */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkOpen();
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        if (handler == null) {
            handler = new Handler(looper);
        }
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        checkOpen();
        listeners.remove(listener);
    }

    public void close() {
        checkThread();
        if (closed || references == 0 || --references > 0) {
            return;
        }
        if (store.writeLock.isHeldByCurrentThread()) {
            closeAfterWrite = true;
        } else {
            shutdown();
        }
    }

    private void shutdown() {
        closed = true;
        listeners.clear();
        store.forget(owner, this);
    }

    /** Called by the store after a commit: queues the listeners on this instance's looper. */
    void changed() {
        if (handler != null && !listeners.isEmpty()) {
            handler.post(() -> {
                if (!closed) {
                    for (RealmChangeListener<Realm> listener : listeners) {
                        listener.onChange(this);
                    }
                }
            });
        }
    }

    <E extends RealmObject> List<E> select(Class<E> clazz, Predicate<Object> condition) {
        checkOpen();
        return store.select(clazz, condition);
    }

    void checkOpen() {
        checkThread();
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkThread() {
        if (Thread.currentThread() != owner) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }
}
