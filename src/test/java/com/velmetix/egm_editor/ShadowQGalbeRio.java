package com.velmetix.egm_editor;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.galberio.GalbeRioInput;
import com.dordeno.mobile.component.galberio.QGalbeRio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The face-swap natives of the face-AI engine (QGalbeRio's JNI, which the JVM can't load), for the tests of the
 * screens that swap faces: each task's reference face box is scaled onto its source face box of the picture.
 */
@Implements(QGalbeRio.class)
public class ShadowQGalbeRio {
    @Implementation
    protected static int nativeForward4J(long handle, GalbeRioInput.Group group, AIFrameInfo output, boolean withSync) {
        Bitmap source = group.source().mBitmap;
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        for (int i = 0; i < group.size(); i++) {
            GalbeRioInput.Task task = group.getTask(i);
            Rect dst = box(task.srcPoints);
            Rect ref = box(task.refPoints);
            for (int y = dst.top; y < dst.bottom; y++) {
                for (int x = dst.left; x < dst.right; x++) {
                    int rx = ref.left + (x - dst.left) * ref.width() / dst.width();
                    int ry = ref.top + (y - dst.top) * ref.height() / dst.height();
                    out.setPixel(x, y, task.reference.mBitmap.getPixel(rx, ry));
                }
            }
        }
        output.mBitmap = out;
        output.mWidth = out.getWidth();
        output.mHeight = out.getHeight();
        return 0;
    }

    private static Rect box(float[] corners) {
        return new Rect((int) corners[0], (int) corners[1], (int) corners[4], (int) corners[5]);
    }
}
