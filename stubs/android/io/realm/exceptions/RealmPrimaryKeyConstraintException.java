// Stand-in for Realm Java's io.realm.exceptions.RealmPrimaryKeyConstraintException, used because the
// Realm runtime cannot run on a JVM (Android-only native code and a Gradle bytecode step).
package io.realm.exceptions;

/** Thrown by Realm.copyToRealm when an object with the same primary key value is already stored. */
public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
