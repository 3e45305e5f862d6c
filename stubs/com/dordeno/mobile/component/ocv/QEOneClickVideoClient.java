package com.dordeno.mobile.component.ocv;

/** Stand-in for the one-click-video SDK's client (a device-bound native model). */
public final class QEOneClickVideoClient {
    private QEOneClickVideoClient() {
    }

    public static AIOneClickVideo create(int performanceGrade) {
        return new AIOneClickVideo();
    }
}
