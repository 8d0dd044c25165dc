// Stand-in for Realm Java's io.realm.RealmConfiguration, used because the Realm runtime cannot run on
// a JVM (Android-only native code and a Gradle bytecode step).
package io.realm;

import java.io.File;

/** Where a Realm's data lives: a directory named after the configuration in the app's files directory. */
public class RealmConfiguration {
    final File dir;
    final boolean deleteIfMigrationNeeded;

    private RealmConfiguration(File dir, boolean deleteIfMigrationNeeded) {
        this.dir = dir;
        this.deleteIfMigrationNeeded = deleteIfMigrationNeeded;
    }

    public static class Builder {
        private final File filesDir;
        private String name = "default.realm";
        private boolean deleteIfMigrationNeeded;

        public Builder() {
            if (Realm.context == null) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
            filesDir = Realm.context.getFilesDir();
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        /** Stored data whose fields no longer match the model classes is dropped instead of failing. */
        public Builder deleteRealmIfMigrationNeeded() {
            deleteIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(filesDir, name + ".d"), deleteIfMigrationNeeded);
        }
    }
}
