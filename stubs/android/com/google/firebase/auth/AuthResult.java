// Stand-in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth), used because
// Maven Central does not serve it and its sign-in service cannot be reached, so no result is ever made.
package com.google.firebase.auth;

/** The outcome of a successful sign-in; the stand-in's sign-in never succeeds. */
public interface AuthResult {
}
