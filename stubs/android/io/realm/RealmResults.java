// Stand-in for Realm Java's io.realm.RealmResults, used because the Realm runtime cannot run on a JVM
// (Android-only native code and a Gradle bytecode step).
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * A live, read-only list of the stored objects matching a query: every read re-runs the query, so it
 * shows writes made after it was created (iteration walks a snapshot taken when it starts).
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Predicate<Object> condition;

    RealmResults(Realm realm, Class<E> clazz, Predicate<Object> condition) {
        this.realm = realm;
        this.clazz = clazz;
        this.condition = condition;
    }

    private List<E> rows() {
        return realm.select(clazz, condition);
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    public E last() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    /** A query that narrows these results. */
    public RealmQuery<E> where() {
        realm.checkOpen();
        return new RealmQuery<>(realm, clazz, condition);
    }

    /** Deletes every matching object; only inside a write transaction. True if anything was deleted. */
    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        realm.store.checkWriting();
        for (E row : rows) {
            realm.store.delete(row);
        }
        return !rows.isEmpty();
    }
}
