/*
 * Holds a native handle from QGalbeRio.init, where 0 marks a failed init. forward runs the input's
 * task groups through nativeForward4J in order, feeding each output frame back as the next source,
 * then converts the last frame to an RGBA Bitmap. release frees the handle and zeroes it, so a
 * repeated call does nothing.
 */
package com.dordeno.mobile.component.galberio;

import android.graphics.Bitmap;
import android.util.Pair;

import com.dordeno.mobile.component.common.AIFrameInfo;

public class AIGalbeRio {

    private long handle;

    public AIGalbeRio() {
        handle = QGalbeRio.init();
    }

    public boolean isAlgoValid() {
        return handle != 0;
    }

    /**
     * 0: 代表正常
     */
    public Pair<Bitmap, Integer> forward(GalbeRioInput input) {
        GalbeRioInput.Group[] groups = input.groups();
        if (groups == null) {
            return Pair.create(null, 9999);
        }

        AIFrameInfo output = null;
        for (GalbeRioInput.Group group : groups) {
            // 后续输入用上一次输出
            if (output != null) {
                // Group.source() reads this enclosing field, so replacing it makes the next native
                // call consume the previous group's output.
                input.source = output;
            }

            output = new AIFrameInfo();
            output.mFormat = AIFrameInfo.Format.BGRA;
            int value = QGalbeRio.nativeForward4J(handle, group, output, input.needSync);
            // Any non-zero status stops the chain at once and is returned with a null bitmap.
            if (value != 0) {
                return Pair.create(null, value);
            }
        }

        return Pair.create(AIFrameInfo.toBitmap(output, AIFrameInfo.Format.RGBA), 0);
    }

    public String getSDKVersion() {
        return QGalbeRio.nativeGetVersion();
    }

    public void release() {
        if (handle != 0) {
            QGalbeRio.nativeRelease(handle);
        }
        handle = 0;
    }

}
