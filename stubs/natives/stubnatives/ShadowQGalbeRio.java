package stubnatives;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIInitResult;
import com.dordeno.mobile.component.galberio.GalbeRioInput;
import com.dordeno.mobile.component.galberio.QGalbeRio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the face-AI engine's face-swap natives (QGalbeRio's JNI library, which the JVM can't load), answering
 * them in Robolectric for the start run and every test (src/test/resources/robolectric.properties names it). Init
 * gives an engine handle when the model it is pointed at is there (a model file, or a folder holding one) and none
 * (0, code 1) when not; the swap scales each task's reference face box onto its source face box of the picture (no
 * model data is read, so any handle swaps).
 */
@Implements(QGalbeRio.class)
public class ShadowQGalbeRio {
    private static final AtomicLong HANDLES = new AtomicLong();

    @Implementation
    protected static AIInitResult nativeInit(String modelPath, String extra) {
        File model = new File(extra != null ? extra : modelPath == null ? "" : modelPath);
        String[] files = model.list();
        boolean there = model.isFile() || (files != null && files.length > 0);
        return there ? new AIInitResult(HANDLES.incrementAndGet(), 0) : new AIInitResult(0, 1);
    }

    @Implementation
    protected static String nativeGetVersion() {
        return String.valueOf(QGalbeRio.getVersion());
    }

    @Implementation
    protected static void nativeRelease(long handle) {
    }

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
