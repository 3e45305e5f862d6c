package com.dordeno.mobile.component.facemorphing;

import android.content.Context;

/** Stand-in for the face-AI SDK's face morphing client (a device-bound native model): nothing to load. */
public final class QEFaceMorphingClient {
    private QEFaceMorphingClient() {
    }

    public static void init(Context context) {
    }
}
