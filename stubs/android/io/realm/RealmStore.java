// Part of the Realm stand-in (io.realm.Realm and friends), used because the Realm runtime cannot run on
// a JVM (Android-only native code and a Gradle bytecode step). Not a Realm class: the in-memory data of
// one configuration, saved as one file per model class (named after the class) in the configuration's
// directory under Context.getFilesDir().
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

/**
 * Holds one configuration's objects in memory, shared by all configurations whose directory has
 * the same absolute path, and writes them to disk on each commit. Each thread gets one Realm from
 * instance(), and reads, copies and deletes go through select, copy and delete under the store's
 * monitor. A write transaction runs begin(), which takes writeLock and snapshots the table lists
 * and field values, then either commit(), which saves every table before posting change
 * notifications, or cancel(), which restores the snapshot; both release the lock. Each file is
 * first written as a .tmp file and renamed into place, and the constructor deletes leftover .tmp
 * files.
 */
final class RealmStore {
    private static final String FORMAT = "realm-stand-in 1";
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();
    private static final List<Class<?>> TYPES = Arrays.asList(String.class, int.class, Integer.class,
            long.class, Long.class, double.class, Double.class, boolean.class, Boolean.class);

    private final File dir;
    /** Stored objects per model class, in insertion order; these objects are what queries return. */
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final Map<Thread, Realm> instances = new HashMap<>();
    /** Held by the thread in a write transaction. */
    final ReentrantLock writeLock = new ReentrantLock();
    /** The state at the start of the open transaction, restored by cancel(). */
    private Map<Class<?>, List<RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;

    static synchronized RealmStore of(RealmConfiguration configuration) {
        String key = configuration.dir.getAbsolutePath();
        RealmStore store = STORES.get(key);
        if (store == null) {
            store = new RealmStore(configuration);
            STORES.put(key, store);
        }
        return store;
    }

    private RealmStore(RealmConfiguration configuration) {
        dir = configuration.dir;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir);
        }
        File[] files = dir.listFiles();
        try {
            for (File file : files) {
                if (file.getName().endsWith(".tmp")) {
                    file.delete();
                } else {
                    load(file);
                }
            }
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            // Realm throws RealmMigrationNeededException when the schema changed; this stub throws
            // IllegalStateException instead. When deleteRealmIfMigrationNeeded is set, this stub
            // drops every stored class on any load failure, such as an unreadable file or a class
            // that can no longer be found, not only on a schema change.
            if (!configuration.deleteIfMigrationNeeded) {
                throw new IllegalStateException("Stored data in " + dir + " does not match the model classes", e);
            }
            // Like a Realm migration failure with deleteRealmIfMigrationNeeded: the whole Realm is dropped.
            tables.clear();
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** This thread's Realm for this store, its reference count raised by one. */
    synchronized Realm instance() {
        Realm realm = instances.get(Thread.currentThread());
        if (realm == null) {
            realm = new Realm(this);
            instances.put(Thread.currentThread(), realm);
        }
        realm.references++;
        realm.closeAfterWrite = false;
        return realm;
    }

    synchronized void forget(Thread thread, Realm realm) {
        instances.remove(thread, realm);
    }

    // ---- model classes ----

    /** The stored fields of a model class: its own and its superclasses' up to RealmObject, by name. */
    static Field[] fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                        // This stub stores only String, int, long, double and boolean fields,
                        // boxed or not; Realm also supports other field types, such as float,
                        // Date, byte[] and links to other objects or lists, which throw here.
                        if (!TYPES.contains(f.getType())) {
                            throw new IllegalArgumentException("Field type not supported by this stand-in: " + f);
                        }
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            fields.sort(Comparator.comparing(Field::getName));
            return fields.toArray(new Field[0]);
        });
    }

    Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object[] values(RealmObject object) {
        Field[] fields = fields(object.getClass());
        Object[] values = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = get(fields[i], object);
        }
        return values;
    }

    private static void setValues(RealmObject object, Object[] values) {
        Field[] fields = fields(object.getClass());
        try {
            for (int i = 0; i < fields.length; i++) {
                fields[i].set(object, values[i]);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject create(Class<?> clazz) throws ReflectiveOperationException {
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return (RealmObject) constructor.newInstance();
    }

    // ---- data ----

    private List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    synchronized boolean isEmpty() {
        for (List<RealmObject> table : tables.values()) {
            if (!table.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> select(Class<E> clazz, Predicate<Object> condition) {
        List<E> found = new ArrayList<>();
        for (RealmObject object : table(clazz)) {
            if (condition.test(object)) {
                found.add((E) object);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copy(E object, boolean update) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.store == this) {
            return object;
        }
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        if (update && key == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no @PrimaryKey, so it cannot be updated.");
        }
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(Required.class) && get(f, object) == null) {
                throw new IllegalArgumentException("Field '" + f.getName() + "' of " + clazz.getSimpleName() + " is required but null.");
            }
        }
        List<RealmObject> table = table(clazz);
        RealmObject stored = null;
        if (key != null) {
            Object value = get(key, object);
            for (RealmObject candidate : table) {
                if (Objects.equals(get(key, candidate), value)) {
                    stored = candidate;
                    break;
                }
            }
            if (stored != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + value + " ('" + key.getName() + "' of " + clazz.getSimpleName() + ")");
            }
        }
        if (stored == null) {
            try {
                stored = create(clazz);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz + " needs a no-argument constructor", e);
            }
            stored.store = this;
            table.add(stored);
        }
        setValues(stored, values(object));
        return (E) stored;
    }

    synchronized void delete(RealmObject object) {
        List<RealmObject> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                object.deleted = true;
                return;
            }
        }
    }

    // ---- transactions ----

    void checkWriting() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            savedTables = new HashMap<>();
            savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
                savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
                for (RealmObject object : e.getValue()) {
                    savedValues.put(object, values(object));
                }
            }
        }
    }

    /** Saves every table, ends the transaction and queues the change listeners of all instances. */
    void commit() {
        List<Realm> notified;
        synchronized (this) {
            try {
                for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
                    save(e.getKey(), e.getValue());
                }
            } catch (IOException | RuntimeException e) {
                cancel();
                throw new IllegalStateException("Could not write the Realm data to " + dir, e);
            }
            savedTables = null;
            savedValues = null;
            notified = new ArrayList<>(instances.values());
        }
        writeLock.unlock();
        for (Realm realm : notified) {
            realm.changed();
        }
    }

    /** Undoes the open transaction: table contents and field values return to their state at begin(). */
    synchronized void cancel() {
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            for (RealmObject object : e.getValue()) {
                object.deleted = !savedValues.containsKey(object);
            }
            e.getValue().clear();
            e.getValue().addAll(savedTables.getOrDefault(e.getKey(), new ArrayList<>()));
        }
        for (Map.Entry<RealmObject, Object[]> e : savedValues.entrySet()) {
            setValues(e.getKey(), e.getValue());
            e.getKey().deleted = false;
        }
        savedTables = null;
        savedValues = null;
        writeLock.unlock();
    }

    // ---- files: a header naming the fields, then one record of values per object ----

    private static String[] schema(Class<?> clazz) {
        Field[] fields = fields(clazz);
        String[] schema = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            schema[i] = fields[i].getName() + ":" + fields[i].getType().getName();
        }
        return schema;
    }

    private void save(Class<?> clazz, List<RealmObject> table) throws IOException {
        File file = new File(dir, clazz.getName());
        File tmp = new File(dir, clazz.getName() + ".tmp");
        Field[] fields = fields(clazz);
        String[] schema = schema(clazz);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeUTF(FORMAT);
            out.writeInt(schema.length);
            for (String s : schema) {
                out.writeUTF(s);
            }
            out.writeInt(table.size());
            for (RealmObject object : table) {
                for (Field f : fields) {
                    write(out, get(f, object));
                }
            }
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("Cannot replace " + file);
        }
    }

    private void load(File file) throws IOException, ReflectiveOperationException {
        Class<?> clazz = Class.forName(file.getName(), true, RealmStore.class.getClassLoader());
        if (!RealmObject.class.isAssignableFrom(clazz)) {
            throw new IOException(clazz + " is not a RealmObject");
        }
        Field[] fields = fields(clazz);
        List<RealmObject> table = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (!in.readUTF().equals(FORMAT)) {
                throw new IOException("Unknown file format");
            }
            String[] stored = new String[in.readInt()];
            for (int i = 0; i < stored.length; i++) {
                stored[i] = in.readUTF();
            }
            if (!Arrays.equals(stored, schema(clazz))) {
                throw new IOException("The fields of " + clazz.getName() + " have changed");
            }
            for (int n = in.readInt(); n > 0; n--) {
                RealmObject object = create(clazz);
                for (Field f : fields) {
                    f.set(object, read(in, f.getType()));
                }
                object.store = this;
                table.add(object);
            }
        }
        tables.put(clazz, table);
    }

    /** A value is stored as its text; read() turns the text back into the field's type. */
    private static void write(DataOutputStream out, Object value) throws IOException {
        out.writeBoolean(value != null);
        if (value != null) {
            byte[] bytes = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }

    private static Object read(DataInputStream in, Class<?> type) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (type == String.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        }
        return Boolean.valueOf(text);
    }
}
