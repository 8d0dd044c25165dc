// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics), used because
// Maven Central does not serve it and its analytics service cannot be reached. The app only declares a
// field of this type (Database/DataApplication.java:26), so it has no members.
package com.google.android.gms.analytics;

/** An analytics tracker that records nothing. */
public final class Tracker {
    private Tracker() {
    }
}
