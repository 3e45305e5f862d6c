/*
 * Produces Android thumbnails of media files at given times. It keeps one engine QClip per file
 * path in a concurrent map and renders every frame into one shared QBitmap sized at construction.
 * Clips come either from a storyboard prepared from the file or from a duplicated scene clip of an
 * existing storyboard. Each getter first makes sure its clip is cached, then renders into the
 * shared bitmap and returns an RGB_565 copy. Getters, release and removal synchronize on the
 * instance, and after release both getters return null.
 */
package timeline2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.jallarix.common.LogUtilsV2;

import java.util.concurrent.ConcurrentHashMap;

import app.clip2.ClipThumbnailHelper;
import app.clip2.OperateTargetUtils;
import app.clip2.SystemInfoUtil;
import app.storyboard2.EffectAccess;
import app.facedata.AlignUtil;
import app.storyboard3.ClipListUtils;
import app.storyboard3.SceneClips;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;

public class ThumbnailCache {
    /**
     * Keyed by file path. An entry is added only when loading succeeds and is removed through
     * removeClip.
     */
    public ConcurrentHashMap<String, QClip> clipCache = new ConcurrentHashMap<>();
    /**
     * The single render target shared by both getters; it is null after release.
     */
    public QBitmap bitmap;
    public int width;
    public int height;
    /**
     * Set once by release and never cleared; both getters check it before doing any work.
     */
    public volatile boolean released = false;

    /**
     * The longer side is first capped at 448 with the aspect ratio kept, then ClipThumbnailHelper
     * adjusts the result. The shared bitmap is allocated at that final size in 32-bit ARGB.
     */
    public ThumbnailCache(int width, int height) {
        VeMSize fitSize = fitSize(width, height);
        VeMSize thumbSize = ClipThumbnailHelper.computeThumbnailSize(fitSize.mWidth, fitSize.mHeight);
        this.width = thumbSize.mWidth;
        this.height = thumbSize.mHeight;
        this.bitmap = QBitmapFactory.createQBitmapShareWithAndroidBitmap(this.width, this.height,
                QColorSpace.QPAF_RGB32_A8R8G8B8);
    }

    /**
     * Uses a square bound of maxSize by maxSize with no 448 cap.
     */
    public ThumbnailCache(int maxSize) {
        VeMSize size = ClipThumbnailHelper.computeThumbnailSize(maxSize, maxSize);
        this.width = size.mWidth;
        this.height = size.mHeight;
        this.bitmap = QBitmapFactory
                .createQBitmapShareWithAndroidBitmap(this.width, this.height, QColorSpace.QPAF_RGB32_A8R8G8B8);
    }

    /**
     * Takes the shorter side, or 0 for a null size, and adds 8 before aligning to 4. For example,
     * 1080x1920 passes 1088 to AlignUtil.align.
     */
    public static int alignedSize(VeMSize size) {
        int maxSize = 0;
        if (size != null) {
            maxSize = size.mHeight > size.mWidth ? size.mWidth : size.mHeight;
        }
        return AlignUtil.align(maxSize + 8, 4);
    }

    // returns true when the thumbnail manager could not be created
    public final boolean setupClip(QClip clip, int mode) {
        int iRes = ClipThumbnailHelper.createThumbnailManagerForClip(clip, this.width, this.height, mode, true, false);
        // Any nonzero engine code counts as failure and is only logged.
        if (iRes != 0) {
            LogUtilsV2.d("iRes=" + iRes);
            return true;
        }
        return false;
    }

    /**
     * 从视频素材中获取指定时间戳的缩略图
     *
     * @param filePath     素材文件路径
     * @param sourceFileTime 指定时间戳
     * @return 缩略图空间对象
     */
    public synchronized Bitmap getThumbnailByTime(String filePath, int sourceFileTime) {
        if (released) {
            return null;
        }

        // A failed load leaves no map entry, so the null check below returns null and the next
        // call for this path tries to load again.
        ensureClipLoaded(filePath);

        long startTime = System.currentTimeMillis();
        QClip qClip = clipCache.get(filePath);
        if (bitmap == null || qClip == null) {
            LogUtilsV2.d("qBitmap is null");
            return null;
        }
        // Each request creates a fresh thumbnail manager at the current width and height; once the
        // frame is rendered it is destroyed further down.
        boolean setupResult = setupClip(qClip, 65538);
        if (setupResult) {
            return null;
        }
        int iRes = ClipThumbnailHelper.getThumbnailSafe(qClip, bitmap, sourceFileTime, false);
        if (iRes != 0) {
            LogUtilsV2.d("getClipThumbnailByTime iRes=" + iRes + ",qClip=" + qClip + ",rawStart = " + sourceFileTime);
            return null;
        }

        qClip.destroyThumbnailManager();
        // Bitmap.copy gives the caller its own RGB_565 pixels, separate from the shared render
        // bitmap that the next request overwrites.
        Bitmap tempBitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(bitmap, false);
        if (tempBitmap == null) {
            LogUtilsV2.d("createBitmapFromQBitmap bitmap null");
        }
        long copyTime = System.currentTimeMillis();
        Bitmap bitmapResult = null;
        if (tempBitmap != null) {
            bitmapResult = tempBitmap.copy(Bitmap.Config.RGB_565, true);
        }
        new StringBuilder().append("Dorin decode video time = ")
                .append(System.currentTimeMillis() - startTime).append("ms,copy=")
                .append(System.currentTimeMillis() - copyTime).append("ms,pos=").append(sourceFileTime)
                .append(",").append(filePath);
        return bitmapResult;
    }

    public synchronized Bitmap getThumbnailFromStoryboard(String filePath, QStoryboard storyboard, int index, int sourceFileTime) {
        if (released) {
            return null;
        }

        // A scene clip gets its thumbnail manager once, when it is first cached, so this getter
        // does no per-request setup or teardown.
        ensureSceneClipLoaded(filePath, storyboard, index);

        long startTime = System.currentTimeMillis();
        QClip qClip = clipCache.get(filePath);
        if (bitmap == null || qClip == null) {
            LogUtilsV2.d("qBitmap is null");
            return null;
        }

        int iRes = ClipThumbnailHelper.getThumbnailSafe(qClip, bitmap, sourceFileTime, false);
        if (iRes != 0) {
            LogUtilsV2.d("getClipThumbnailByTime iRes=" + iRes + ",qClip=" + qClip + ",rawStart = " + sourceFileTime);
            return null;
        }

        Bitmap tempBitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(bitmap, false);
        if (tempBitmap == null) {
            LogUtilsV2.d("createBitmapFromQBitmap bitmap null");
        }
        long copyTime = System.currentTimeMillis();
        Bitmap bitmapResult = null;
        if (tempBitmap != null) {
            bitmapResult = tempBitmap.copy(Bitmap.Config.RGB_565, true);
        }
        new StringBuilder().append("Dorin decode video time = ")
                .append(System.currentTimeMillis() - startTime).append("ms,copy=")
                .append(System.currentTimeMillis() - copyTime).append("ms,pos=").append(sourceFileTime)
                .append(",").append(filePath);
        return bitmapResult;
    }

    /**
     * Caps the longer side at 448 and scales the other side to match. For example, 1920x1080
     * becomes 448x252. Square sizes, and sizes whose longer side is at most 448, come back
     * unchanged.
     */
    public final VeMSize fitSize(int width, int height) {
        int maxWidth = width;
        int maxHeight = height;
        if (width > height && width > 448)
        {
            maxWidth = 448;
            maxHeight = (int)(height * 448 * 1.0F / width);
        }
        else if (height > width && height > 448)
        {
            maxHeight = 448;
            maxWidth = (int)(width * 448 * 1.0F / height);
        }
        return new VeMSize(maxWidth, maxHeight);
    }

    /**
     * Prepares a storyboard from the file and makes it square, sized from the aligned shorter side
     * of its first clip. It returns that first clip, or null when the storyboard or clip is
     * missing.
     */
    public final QClip loadStoryboardClip(String filePath) {
        QStoryboard storyboard = EffectAccess.prepareStoryboard(filePath);
        if (storyboard == null) {
            LogUtilsV2.d("QStoryboard is null");
            return null;
        }

        int size = alignedSize(ClipListUtils.getClipSize(storyboard, 0));
        // Sizes of 2000 or more are halved, so 2400 becomes 1200.
        if (size >= 2000) {
            size = size / 2;
        }
        OperateTargetUtils.setStoryboardSize(storyboard, new VeMSize(size, size));

        QClip clip = null;
        if (storyboard.getClipCount() > 0) {
            clip = storyboard.getClip(0);
        }
        if (clip == null) {
            LogUtilsV2.d("QClip is null");
        }
        return clip;
    }

    /**
     * Attaches a thumbnail manager to the scene clip, returning null if that fails. It also stores
     * the recomputed size in width and height, which setupClip uses for later managers.
     */
    public final QClip prepareSceneClip(QSceneClip scenceClip) {
        QClip clip = scenceClip;
        if (clip == null) {
            LogUtilsV2.d("QClip is null");
        }

        VeMSize size = ClipThumbnailHelper.computeThumbnailSize(width, height);
        this.width = size.mWidth;
        this.height = size.mHeight;
        int iRes = ClipThumbnailHelper.createThumbnailManagerForClip(clip, this.width, this.height, 65538, true, false);
        if (iRes != 0) {
            LogUtilsV2.d("iRes=" + iRes);
            clip = null;
        }
        return clip;
    }

    public final synchronized void ensureClipLoaded(String filePath) {
        // Empty paths are never loaded or cached.
        if(TextUtils.isEmpty(filePath)) {
            return;
        }

        if (!clipCache.containsKey(filePath)) {
            QClip clip = loadStoryboardClip(filePath);
            if (clip != null) {
                clipCache.put(filePath, clip);
            }
        }
    }

    /**
     * Storyboard and index matter only on a path's first load; later calls reuse the cached clip
     * for that path whatever storyboard is passed.
     */
    public final synchronized void ensureSceneClipLoaded(String filePath, QStoryboard storyboard, int index) {
        if(TextUtils.isEmpty(filePath)) {
            return;
        }

        if (!clipCache.containsKey(filePath)) {
            QSceneClip clip = SceneClips.duplicateSceneClip(storyboard, index);
            if (clip != null) {
                QClip refClip = prepareSceneClip(clip);
                if (refClip != null) {
                    clipCache.put(filePath, refClip);
                }
            }
        }
    }

    /**
     * The bitmap is recycled under the lock, so it waits for any getter still using it.
     */
    public synchronized void release() {
        // Cached clips are not destroyed here; clearAllClips does that.
        released = true;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public synchronized void clearAllClips() {
        // Removing entries while iterating the key set is allowed here, because ConcurrentHashMap
        // iterators tolerate concurrent changes.
        for (String t : clipCache.keySet()) {
            removeClip(t);
        }
    }

    public synchronized void removeClip(String filePath) {
        QClip clip = clipCache.get(filePath);
        if (clip != null) {
            // Errors while destroying the manager are swallowed, so the entry is still removed
            // from the map.
            try {
                clip.destroyThumbnailManager();
            } catch (Throwable e) {
            }
            clipCache.remove(filePath);
        }
    }
}
