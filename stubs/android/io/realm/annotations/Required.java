// Stand-in for Realm Java's @Required (io.realm:realm-annotations), used because the Realm runtime
// cannot run on a JVM (Android-only native code and a Gradle bytecode step). Read by io.realm.RealmStore.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field that may not be null when an object is copied into a Realm. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
}
