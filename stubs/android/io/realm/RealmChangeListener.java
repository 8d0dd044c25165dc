// Stand-in for Realm Java's io.realm.RealmChangeListener, used because the Realm runtime cannot run on
// a JVM (Android-only native code and a Gradle bytecode step).
package io.realm;

/** Called on the listener's thread after a write transaction on the same Realm file has committed. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
