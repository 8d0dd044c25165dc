// Stand-in for Realm Java's @PrimaryKey (io.realm:realm-annotations), used because the Realm runtime
// cannot run on a JVM (Android-only native code and a Gradle bytecode step). Read by io.realm.RealmStore.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the field whose value identifies an object; two stored objects of a class never share it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
