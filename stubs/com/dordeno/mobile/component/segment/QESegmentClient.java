package com.dordeno.mobile.component.segment;

import android.content.Context;

/** Stand-in for the face-AI SDK's segmentation client (a device-bound native model): nothing to load. */
public final class QESegmentClient {
    private QESegmentClient() {
    }

    public static void init(Context context) {
    }
}
