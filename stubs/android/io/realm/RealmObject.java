// Stand-in for Realm Java's io.realm.RealmObject, used because the Realm runtime cannot run on a JVM
// (Android-only native code and a Gradle bytecode step). Subclasses are plain objects; an instance is
// "managed" once it is the stored object of a RealmStore (returned by copyToRealm or by a query).
package io.realm;

/** Base class of the stored model classes. Their non-static, non-transient fields are what is stored. */
public abstract class RealmObject {
    /** The store holding this object; null while the object is unmanaged. */
    transient RealmStore store;
    /** Set once the object has been removed from its store. */
    transient boolean deleted;

    /** Removes this managed object from its Realm; only inside a write transaction. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (deleted) {
            throw new IllegalStateException("Object is no longer valid: it was deleted.");
        }
        store.checkWriting();
        store.delete(this);
    }
}
