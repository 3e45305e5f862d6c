package com.dordeno.mobile.component.seghead;

import android.content.Context;

import com.dordeno.mobile.component.segment.AISegConfig;

/** Stand-in for the face-AI SDK's head segmentation client (a device-bound native model). */
public final class QESegHeadClient {
    private QESegHeadClient() {
    }

    public static void init(Context context) {
    }

    public static AISegHead createAISegHead(AISegConfig config) {
        return new AISegHead();
    }
}
