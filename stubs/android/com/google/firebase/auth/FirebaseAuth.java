// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), used because Maven Central
// does not serve it and its sign-in service cannot be reached: every sign-in task fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The app's authentication entry point. No user is ever signed in. */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** A task that has already failed: the sign-in service is not available. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null) {
            throw new IllegalArgumentException("credential must not be null");
        }
        return Tasks.forException(new Exception("Sign-in with " + credential.provider + " is not available in this build"));
    }
}
