package com.dordeno.mobile.soloader;

import android.content.Context;

/** Stand-in for the absent native-library loader of the AI SDK: loads a library by name through the platform loader (throws when it is not bundled). */
public class QSoLoader {
    public static void loadLibrary(Context context, String name) {
        System.loadLibrary(name);
    }
}
