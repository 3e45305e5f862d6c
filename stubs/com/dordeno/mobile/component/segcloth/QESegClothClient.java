package com.dordeno.mobile.component.segcloth;

import android.content.Context;

import com.dordeno.mobile.component.segment.AISegConfig;

/** Stand-in for the face-AI SDK's clothing segmentation client (a device-bound native model). */
public final class QESegClothClient {
    private QESegClothClient() {
    }

    public static void init(Context context) {
    }

    public static AISegCloth createAISegCloth(AISegConfig config) {
        return new AISegCloth();
    }
}
