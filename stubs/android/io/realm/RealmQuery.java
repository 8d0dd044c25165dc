// Stand-in for Realm Java's io.realm.RealmQuery, used because the Realm runtime cannot run on a JVM
// (Android-only native code and a Gradle bytecode step). Conditions are tested against the stored
// objects' fields by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

/** A query on one class: conditions combined with AND, optionally in (begin/end) groups. */
public class RealmQuery<E extends RealmObject> {
    private static final List<Class<?>> INTEGRAL = Arrays.asList(int.class, Integer.class, long.class, Long.class);

    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<List<Predicate<Object>>> groups = new ArrayDeque<>();

    /** base: the condition of the results this query narrows, or null for the whole class. */
    RealmQuery(Realm realm, Class<E> clazz, Predicate<Object> base) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new ArrayList<>());
        if (base != null) {
            groups.peek().add(base);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        Field field = realm.store.field(clazz, fieldName);
        if (!INTEGRAL.contains(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not an integer field.");
        }
        groups.peek().add(o -> {
            Object v = RealmStore.get(field, o);
            return v != null && ((Number) v).longValue() == value;
        });
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        Predicate<Object> group = all(groups.pop());
        groups.peek().add(group);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, condition());
    }

    /** The first matching stored object, or null. */
    public E findFirst() {
        List<E> found = realm.select(clazz, condition());
        return found.isEmpty() ? null : found.get(0);
    }

    private Predicate<Object> condition() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without a matching endGroup()");
        }
        return all(groups.peek());
    }

    private static Predicate<Object> all(List<Predicate<Object>> conditions) {
        List<Predicate<Object>> copy = new ArrayList<>(conditions);
        return o -> {
            for (Predicate<Object> c : copy) {
                if (!c.test(o)) {
                    return false;
                }
            }
            return true;
        };
    }
}
