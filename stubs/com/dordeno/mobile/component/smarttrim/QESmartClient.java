package com.dordeno.mobile.component.smarttrim;

import android.content.Context;

/** Stand-in for the face-AI SDK's smart crop client (a device-bound native model). */
public final class QESmartClient {
    private QESmartClient() {
    }

    public static void init(Context context) {
    }

    public static SmartCrop createSmartCrop() {
        return new SmartCrop();
    }
}
