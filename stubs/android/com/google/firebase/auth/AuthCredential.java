// Stand-in for Firebase Authentication's AuthCredential (com.google.firebase:firebase-auth), used because
// Maven Central does not serve it and its sign-in service cannot be reached.
package com.google.firebase.auth;

/** Proof of identity from a sign-in provider, handed to FirebaseAuth.signInWithCredential. */
public class AuthCredential {
    final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }
}
