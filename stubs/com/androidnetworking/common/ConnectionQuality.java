// Stub: a small replacement for Fast Android Networking (com.amitshekhar.android:android-networking, not on
// Maven Central): only the members this app calls.
package com.androidnetworking.common;

public enum ConnectionQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
