// Stand-in for Firebase Authentication's GoogleAuthProvider (com.google.firebase:firebase-auth), used
// because Maven Central does not serve it and its sign-in service cannot be reached.
package com.google.firebase.auth;

/** Makes credentials from a Google Sign-In result. */
public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    /** idToken or accessToken (either may be null, not both) from the Google account. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        return new AuthCredential("google.com");
    }
}
