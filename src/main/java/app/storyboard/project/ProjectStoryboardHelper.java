/*
 * Creates, loads and saves engine storyboards for projects, and deletes projects. loadStoryboard
 * and saveProject turn the engine's callback-based loadProject and saveProject into blocking
 * calls: the calling thread waits on a private lock until the callback reports status 4. Load
 * results come back in a StoryboardResult, whose error fields are set both from direct return
 * codes and from session callbacks. saveProject releases the storyboard with unInit on its normal
 * and early-return paths, so callers must not use it afterwards.
 */
package app.storyboard.project;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import java.io.File;
import java.util.Date;

import app.clip2.ClipUtils;
import app.clip2.StoryboardThemeHelper;
import app.engine2.AppContextHolder;
import app.facedata.ImageFileUtils;
import app.project.FileUtils;
import app.project.ProjectCreator;
import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSessionState;
import jallarix.engine.storyboard.QStoryboard;

public class ProjectStoryboardHelper {
    /**
     * delete project.
     *
     * @param dbProject project entity.
     */
    public static void deleteProject(DBProject dbProject) {
        if (dbProject == null) {
            return;
        }

        // The project directory is the parent of the project file. If it cannot be found, nothing
        // is deleted, neither the row nor the files.
        String dir = new File(dbProject.prjUrl).getParent();
        if (TextUtils.isEmpty(dir)) {
            return;
        }

        // The database row is removed first, then the whole directory with all its files.
        ProjectDatabase.getInstance().deleteProject(dbProject._id);
        FileUtils.deleteDirectory(dir);
    }

    /**
     * A null engine, or a failed init, sets ERROR_CLIENT_LOAD with an engine code and leaves
     * storyboard null. On success, a property value from AppContextHolder is applied before the
     * storyboard is returned.
     */
    public static StoryboardResult createStoryboard(@NonNull QEngine qEngine) {
        StoryboardResult result = new StoryboardResult();
        QStoryboard qStoryboard = new QStoryboard();
        if (qEngine == null) {
            result.clientErrorCode = StoryboardResult.ERROR_CLIENT_LOAD;
            result.engineErrorCode = 1;
        } else {
            int errCode = qStoryboard.init(qEngine, null);
            if (errCode == 0) {
                qStoryboard.setProperty(16405,
                        AppContextHolder.getStoryboardPropertyValue());
                result.storyboard = qStoryboard;
            } else {
                result.clientErrorCode = StoryboardResult.ERROR_CLIENT_LOAD;
                result.engineErrorCode = errCode;
            }
        }
        return result;
    }

    public static StoryboardResult loadStoryboard(@NonNull QEngine qEngine, String projectPath) {
        StoryboardResult result = createStoryboard(qEngine);
        if (!result.isSuccess()) {
            return result;
        }

        QStoryboard qStoryboard = result.storyboard;

        // The lock and the one-element array are shared with the callback. The array lets the
        // anonymous class set a flag, because captured locals must be effectively final.
        Object lockKey = new Object();
        boolean[] loadDone = {false};
        int loadResult = qStoryboard.loadProject(projectPath,
                new IQSessionStateListener() {
                    @Override
                    public int onSessionStatus(QSessionState qSessionState) {
                        if (qSessionState == null) {
                            return 1044487;
                        }

                        // template missing
                        if (9428997 == qSessionState.getErrorCode()) {
                            result.templateMissing = true;
                        }
                        // asset missing
                        if (9428999 == qSessionState.getErrorCode()) {
                            result.assetMissing = true;
                        }
                        // Only codes other than 0 and the two missing-content codes become the
                        // engine error, so templateMissing or assetMissing alone keep isSuccess
                        // true.
                        if (0 != qSessionState.getErrorCode()
                                && 9428997 != qSessionState.getErrorCode()
                                && 9428999 != qSessionState.getErrorCode()) {
                            result.engineErrorCode = qSessionState.getErrorCode();
                        }

                        // loading finished
                        if (4 == qSessionState.getStatus()) {
                            // The flag keeps a status 4 that arrives before the caller waits
                            // from being lost.
                            synchronized (lockKey) {
                                loadDone[0] = true;
                                lockKey.notify();
                            }
                        }
                        return 0;
                    }
                });

        // A non-zero return releases the storyboard and returns without waiting for the callback.
        if (loadResult != 0) {
            result.clientErrorCode = StoryboardResult.ERROR_LOAD_PROJECT;
            result.engineErrorCode = loadResult;
            qStoryboard.unInit();
            result.storyboard = null;
            return result;
        }


        synchronized (lockKey) {
            try {
                while (!loadDone[0]) {
                    lockKey.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A session error reported through the callback makes isSuccess false here, and the
        // storyboard is released before returning.
        if (!result.isSuccess()) {
            if (result.storyboard != null) {
                result.storyboard.unInit();
            }
            return result;
        } else {

            ClipUtils.restoreReversedTrims(qStoryboard);
            // The theme cover and sub-cover get the fixed ids THEME_START and THEME_END before
            // assignUniqueIds runs over the clips.
            ClipUtils.setUniqueIdIfAbsent(StoryboardThemeHelper.getThemeCover(qStoryboard), "THEME_START");
            ClipUtils.setUniqueIdIfAbsent(StoryboardThemeHelper.getThemeSubCover(qStoryboard), "THEME_END");
            ClipUtils.assignUniqueIds(qStoryboard);
            ClipUtils.clearLastTransition(qStoryboard);
        }

        return result;
    }

    public static void saveProject(DBProject dbProject, QStoryboard qStoryboard,
                                   boolean updateThumbnail, boolean updateCover) {
        saveProject(dbProject, qStoryboard, updateThumbnail, updateCover, null);
    }

    /**
     * A storyboard with no clips and zero duration is released without being saved. Otherwise the
     * row's duration, clip count, modify time and stream size are refreshed, the directory is
     * created if needed, and the engine save is started. updateThumbnail is forwarded as
     * generateCover's isSeekingSrc argument.
     */
    public static void saveProject(DBProject dbProject, QStoryboard qStoryboard,
                                   boolean updateThumbnail, boolean updateCover, CompletionListener listener) {
        if (qStoryboard == null) {
            return;
        }
        try {
            Object waitObj = new Object();
            boolean[] saveDone = {false};
            if (qStoryboard.getClipCount() == 0 && qStoryboard.getDuration() == 0) {
                qStoryboard.unInit();
                return;
            }
            dbProject.duration = qStoryboard.getDuration();
            dbProject.clipCount = qStoryboard.getClipCount();
            dbProject.modifyTime = ProjectCreator.formatDateTime(new Date());
            VeMSize veMSize = ProjectCreator.getProjectSize(qStoryboard);
            if (veMSize != null) {
                dbProject.streamWidth = veMSize.mWidth;
                dbProject.streamHeight = veMSize.mHeight;
            }

            String projectDirPath = new File(dbProject.prjUrl).getParent();
            ImageFileUtils.ensureDirectory(projectDirPath);
            int ret = qStoryboard.saveProject(dbProject.prjUrl, new IQSessionStateListener() {
                @Override
                public int onSessionStatus(QSessionState rawStorySession) {
                    if (rawStorySession == null) {
                        return 1044487;
                    }
                    switch (rawStorySession.getStatus()) {
                        // saving finished
                        case 4: {
                            // The row update and cover generation run on the callback's thread
                            // before the flag is set, so saveProject returns only after they
                            // finish.
                            ProjectDatabase.getInstance().updateProject(dbProject);
                            if (updateCover) {
                                ProjectCoverUtils.generateCover(dbProject, qStoryboard, updateThumbnail);
                            }
                            synchronized (waitObj) {
                                saveDone[0] = true;
                                waitObj.notify();
                                // onComplete runs while waitObj is held, so the waiting thread
                                // resumes only after it returns.
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }
                            break;
                        }
                    }
                    return 0;
                }
            });
            // On a non-zero return the storyboard is released without waiting.
            if (ret != 0) {
                qStoryboard.unInit();
                return;
            }

            // Waits until the save callback has set saveDone, even if it ran first.
            synchronized (waitObj) {
                try {
                    while (!saveDone[0]) {
                        waitObj.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The storyboard is released only after the callback has finished, since generateCover
            // above reads it.
            qStoryboard.unInit();
        } catch (Throwable e) {

        }
    }

    /**
     * The flag is passed as generateCover's isSeekingSrc rather than used as a switch, so the
     * cover is regenerated on every call.
     */
    public static void updateCover(DBProject dbProject, QStoryboard qStoryboard, boolean updateCover) {
        ProjectCoverUtils.generateCover(dbProject, qStoryboard, updateCover);
    }

}
