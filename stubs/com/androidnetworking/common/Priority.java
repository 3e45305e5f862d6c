// Stub: a small replacement for Fast Android Networking (com.amitshekhar.android:android-networking, not on
// Maven Central): only the members this app calls; the work is done by OkHttp.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
