/*
 * Renders a project's cover image from its storyboard and records each clip as a scene row in the
 * database. generateCover drives the flow. getCoverTime picks a time: the theme cover position, or
 * else the first clip frame. createStoryboardThumbnail renders the storyboard's data clip at that
 * time through createClipThumbnail and fillThumbnail. The bitmap is saved as the project thumbnail
 * and copied to a timestamped cover path, and then saveScenes upserts one scene per clip model
 * through saveScene. The writing methods are synchronized on the class, so cover and scene writes
 * from different threads run one at a time.
 */
package app.storyboard.project;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.filescan.ClipFileScanModel;
import com.dordeno.mobile.engine.project.ProjectExtraInfo;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.dordeno.mobile.engine.project.db.entity.QEDBScene;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.storyboard3.ClipListUtils;
import app.clip2.ClipThumbnailHelper;
import app.clip2.StoryboardThemeHelper;
import app.engine2.BubbleTemplateUtils;
import app.db.DatabaseManager;
import app.facedata.AlignUtil;
import app.facedata.ImageFileUtils;
import app.scene.SceneListStorage;
import app.template2.StyleFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.storyboard.QClipPosition;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;

public class ProjectCoverUtils {
    /**
     * Put in front of each clip's file path to form the scene thumbnail value that saveScene
     * stores.
     */
    public static final String FACE_REPLACE_PREFIX = "FaceReplace";
    public static final String COVER_INFIX = "_cover_";

    public static String buildCoverPath(String projectPath) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String timestamp = df.format(new Date());
        // The extension is replaced by the infix and a 14-digit timestamp, so /p/a.prj becomes
        // /p/a_cover_<timestamp>.jpg. The path must contain a dot; otherwise substring(0, -1)
        // throws.
        return projectPath.substring(0, projectPath.lastIndexOf('.')) + COVER_INFIX +
                timestamp + ".jpg";
    }

    /**
     * A null storyboard gives 0. Otherwise the theme's cover position is used when it is positive,
     * and a value of zero or below falls back to the first frame time.
     */
    public static int getCoverTime(QStoryboard storyboard) {
        int coverTime = 0;
        if (storyboard != null) {
            coverTime = StyleFileUtils.getThemeCoverPosition(
                    BubbleTemplateUtils.getTemplateUrl(StoryboardThemeHelper.getThemeId(storyboard)));
            if (coverTime <= 0) {
                coverTime = getFirstFrameTime(storyboard);
            }
        }
        return coverTime;
    }

    /**
     * Finds the time of the first clip whose position time is not negative, then moves past the
     * leading transition when the result stays within the duration.
     */
    public static int getFirstFrameTime(QStoryboard storyboard) {
        if (storyboard == null) {
            return 0;
        }

        boolean hasLeadingTransition = StoryboardThemeHelper.hasThemeCover(storyboard);
        int clipCount = storyboard.getClipCount();
        int firstFrameTime = -1;
        for (int idx = 0; idx < clipCount; idx += 1) {
            int realIndex = idx;
            // When the theme has a cover clip, index 0 belongs to it, so real clips are looked up
            // one index higher.
            if (hasLeadingTransition) {
                realIndex += 1;
            }
            // getClipTime returns 0 when a position is missing, so the loop usually stops at the
            // first index.
            firstFrameTime = getClipTime(storyboard, realIndex);
            if (firstFrameTime >= 0) {
                break;
            }
        }

        if (hasLeadingTransition) {
            QRange range = storyboard.getTransitionTimeRange(0);
            if (range != null) {
                // leading transition length
                int trans = range.get(1);
                if (trans > 0) {
                    // For example, a first frame at 1000 and a transition length of 500 give 1500,
                    // which is kept only if it is below the storyboard duration. If no clip gave a
                    // time, firstFrameTime is still -1 here.
                    trans += firstFrameTime;
                    if (trans < storyboard.getDuration()) {
                        firstFrameTime = trans;
                    }
                }
            }
        }

        // Negative results, such as those from a storyboard with no clips, are clamped to 0.
        return firstFrameTime >= 0 ? firstFrameTime : 0;
    }

    /**
     * Sets up the clip's thumbnail manager at the requested size, renders one frame into a blank
     * ARGB QBitmap, and converts that to an Android Bitmap. It returns null for a null clip or
     * when any step returns non-zero. The declared type is Object, but the value is a Bitmap or
     * null.
     */
    public static Object createClipThumbnail(QClip clip, int time, int desiredWidth, int desiredHeight,
                                             boolean highQuality, boolean isSeekingSrc, boolean exactTime, boolean keepAspectRatio) {
        if (clip == null) {
            return null;
        }
        int ret = ClipThumbnailHelper.createThumbnailManagerForClip(clip, desiredWidth, desiredHeight,
                highQuality ? 65538 : 65537,
                exactTime, keepAspectRatio);
        if (ret != 0) {
            return null;
        }
        QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(desiredWidth, desiredHeight,
                QColorSpace.QPAF_RGB32_A8R8G8B8);
        if (qBitmap == null) {
            return null;
        }

        ret = fillThumbnail(clip, qBitmap, time, isSeekingSrc);
        // On a render failure, both the native bitmap and the thumbnail manager are released
        // before null is returned.
        if (ret != 0) {
            if (!qBitmap.isRecycled()) {
                qBitmap.recycle();
            }
            clip.destroyThumbnailManager();
            return null;
        }

        // The manager is destroyed once the frame is in qBitmap; the conversion below needs only
        // the bitmap.
        clip.destroyThumbnailManager();

        Bitmap bitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);

        if (!qBitmap.isRecycled()) {
            qBitmap.recycle();
        }

        return bitmap;
    }

    /**
     * Returns 2 for a null clip or a null or recycled bitmap, and a fixed non-zero code when the
     * engine call throws; otherwise it passes on the engine's code, where 0 means success. Scene
     * clips are drawn through getKeyframe and all other clips through getThumbnail.
     */
    public static int fillThumbnail(QClip clip, QBitmap qBitmap, int time, boolean exactSeeking) {
        if (null == clip || null == qBitmap || qBitmap.isRecycled()) {
            return 2;
        }
        int ret;
        try {
            if (clip instanceof QSceneClip) {
                ret = clip.getKeyframe(qBitmap, time, exactSeeking, 2);
            } else {
                ret = clip.getThumbnail(qBitmap, time, exactSeeking);
            }
        } catch (Throwable e) {
            return 1044482;
        }
        return ret;
    }

    /**
     * Maps a clip index to its start time on the storyboard timeline. A null storyboard, or an
     * index with no position, yields 0, which callers cannot tell apart from a real time of 0.
     */
    public static int getClipTime(QStoryboard storyboard, int clipIdx) {
        if (null == storyboard) {
            return 0;
        }
        QClipPosition p = storyboard.GetClipPositionByIndex(clipIdx);
        if (null == p) {
            return 0;
        }
        return storyboard.GetTimeByClipPosition(p);
    }

    /**
     * Check if the file exists
     *
     * @param filePath Full file path
     * @return True exist ,false doesn't exist
     */
    public static boolean isExistingFile(String filePath) {
        // Null and empty paths are rejected before any File object is built.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File dummy = new File(filePath);
        return dummy.isFile() && dummy.exists();
    }
    /**
     * Renders the storyboard's data clip at the given time. The bounds are rounded with
     * AlignUtil.align to 4 and enlarged when small. Any throwable, including one from a null
     * storyboard, is printed and results in null.
     */
    public static Bitmap createStoryboardThumbnail(QStoryboard storyboard, int time, boolean requestBigImage,
                                                   boolean isSeekingSrc, int maxWidth, int maxHeight) {
        Bitmap thumbnailBmp = null;
        try {
            QClip qclip = storyboard.getDataClip();
            VeMSize thumbnailSize = AlignUtil.createSize(AlignUtil.align(maxWidth, 4), AlignUtil.align(maxHeight, 4));

            // Small thumbnails are enlarged towards 720x1280.
            VeMSize minSize = new VeMSize(720, 1280);
            // Areas are compared. For example, 360x640 (230400) is below 921600 and is passed to
            // scaleToFit with 720x1280, while 1080x1080 (1166400) is left as it is.
            if ((thumbnailSize.mWidth * thumbnailSize.mHeight) < (minSize.mWidth * minSize.mHeight)) {
                thumbnailSize = AlignUtil.scaleToFit(new VeMSize(thumbnailSize.mWidth, thumbnailSize.mHeight), minSize);
            }
            // Arguments map by position: isSeekingSrc here fills createClipThumbnail's exactTime,
            // while that method's own isSeekingSrc is always true and the aspect ratio is not
            // kept.
            thumbnailBmp = (Bitmap) createClipThumbnail(qclip, time, thumbnailSize.mWidth, thumbnailSize.mHeight, requestBigImage,
                    true, isSeekingSrc, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return thumbnailBmp;
    }

    /**
     * Uses the project's stream size as the render bound and its thumbnail path as the target. The
     * thumbnail is written at quality 70 only if rendering succeeded, but the cover copy below
     * still reads whatever file is at the thumbnail path.
     */
    public static synchronized void generateCover(DBProject project, QStoryboard storyboard,
                                                  boolean isSeekingSrc) {
        try {
            int dstWidth = project.streamWidth;
            int dstHeight = project.streamHeight;
            String thumb = project.thumbnail;
            int mainClipTime = getCoverTime(storyboard);
            Bitmap bmp = createStoryboardThumbnail(storyboard, mainClipTime,
                    true, isSeekingSrc, dstWidth, dstHeight);
            if (bmp != null) {
                ImageFileUtils.saveBitmap(thumb,
                        bmp, 70);
            }
            // A cover path that is empty or points to no file is replaced by a new timestamped
            // path, so each regeneration without an existing cover gets a new name.
            if (TextUtils.isEmpty(project.coverURL) || !isExistingFile(project.coverURL)) {
                project.coverURL = buildCoverPath(project.prjUrl);
            }
            if (!TextUtils.isEmpty(project.coverURL)) {
                // An existing cover file is deleted first unless it is the thumbnail itself. The
                // thumbnail is then copied over it, and the cover time is recorded in the project
                // extras.
                if (!project.coverURL.equals(project.thumbnail) && ImageFileUtils.isFileExist(project.coverURL)) {
                    ImageFileUtils.deleteFile(project.coverURL);
                }
                ImageFileUtils.copyFile(project.thumbnail, project.coverURL);
                project.extras = ProjectExtraInfo.addCoverTime(project.extras, mainClipTime);
            }
            // Scene rows are refreshed on every call that gets this far; an exception earlier in
            // the method skips them.
            saveScenes(project, storyboard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Upserts the scene row keyed by the project URL plus the clip's unique id. An existing row is
     * updated and a missing one is inserted, with the same field values either way. It returns the
     * clip id with the stored thumbnail, or null for a null project, an index out of range, or any
     * exception. qStoryboard is not read.
     */
    public static synchronized ClipFileScanModel saveScene(DBProject dbProject, QStoryboard qStoryboard, int index, List<ClipModelV2> clipModelV2List) {
        if (dbProject == null) {
            return null;
        }
        try {
            ClipModelV2 clipModelV2 = clipModelV2List.get(index);
            // The key has no separator: project URL /p/a.prj and unique id c1 give /p/a.prjc1.
            QEDBScene scene = DatabaseManager.getInstance().getSceneDao().findByUrl(dbProject.prjUrl + clipModelV2.getmUniqueId());
            if (scene == null) {
                scene = new QEDBScene();
                scene.thumbnail = FACE_REPLACE_PREFIX + clipModelV2.getClipFilePath();
                scene.index = index;
                scene.projectSceneUrl = dbProject.prjUrl + clipModelV2.getmUniqueId();
                // sceneId holds the project's row id, which links the scene to its project.
                scene.sceneId = dbProject._id;
                scene.uniqueId = clipModelV2.getmUniqueId();
                DatabaseManager.getInstance().getSceneDao().insert(scene);
            } else {
                scene.thumbnail = FACE_REPLACE_PREFIX + clipModelV2.getClipFilePath();
                scene.index = index;
                scene.projectSceneUrl = dbProject.prjUrl + clipModelV2.getmUniqueId();
                scene.sceneId = dbProject._id;
                scene.uniqueId = clipModelV2.getmUniqueId();
                DatabaseManager.getInstance().getSceneDao().update(scene);
            }
            ClipFileScanModel clipFileScanModel = new ClipFileScanModel(clipModelV2.getmUniqueId(), scene.thumbnail);
            return clipFileScanModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the list from the storyboard's clip models, skipping null entries and failed saves.
     * The index passed to saveScene is the position in the full list, with nulls counted.
     */
    public static synchronized void saveScenes(DBProject dbProject, QStoryboard qStoryboard) {
        try {
            LinkedList<ClipModelV2> clipModelV2List = ClipListUtils.getAllClipModels(qStoryboard);
            List<ClipFileScanModel> list = new ArrayList<ClipFileScanModel>();
            for (int i = 0; i < clipModelV2List.size(); i++) {
                ClipModelV2 clipModelV2 = clipModelV2List.get(i);
                if (clipModelV2 == null) {
                    continue;
                }
                ClipFileScanModel clipFileScanModel = saveScene(dbProject, qStoryboard, i, clipModelV2List);
                if (clipFileScanModel != null) {
                    list.add(clipFileScanModel);
                }
            }
            // The list is stored even when it is empty.
            SceneListStorage.saveSceneList(list, dbProject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
