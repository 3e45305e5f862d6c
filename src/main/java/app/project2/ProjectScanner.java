/*
 * Finds project files on disk that the project database does not list yet and imports them.
 * scanProjects lists the matching .prj file in each subdirectory and drops paths already stored.
 * Each remaining file then has its storyboard loaded through ScanTask on the RxJava io scheduler,
 * which inserts the project row and one scene row per clip, with thumbnails looked up from the
 * saved scene list. Whether every scan finishes, none is needed or one fails, the scan ends in
 * onScanComplete, which notifies DraftService and persists the flag that later constructors read
 * into scanned.
 */
package app.project2;

import android.text.TextUtils;

import app.project.FileUtils;
import app.project.ProjectCreator;
import app.prefs.PreferenceStore;
import app.scene.SceneListStorage;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.filescan.ClipFileScanModel;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.dordeno.mobile.engine.project.db.entity.QEDBScene;
import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import draft.DraftService;

import app.engine2.AppContextHolder;
import app.storyboard3.ClipListUtils;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import app.db.DatabaseManager;

import jallarix.engine.QEngine;
import jallarix.engine.storyboard.QStoryboard;

/**
 * 遍历工程目录下的所有工程文件，并将数据库中未记录的工程加入数据库
 */
public class ProjectScanner {
    public static final String PRJ_SCAN_KEY = "M_SP_KEY_PRJ_SCAN";

    public QEngine engine;
    /**
     * Static and volatile so any thread reading isScanned sees the latest value. Each constructor
     * sets it from prefs, and onScanComplete sets it to true.
     */
    public static volatile boolean scanned;

    public PreferenceStore prefs;

    public ProjectScanner(PreferenceStore prefs) {
        this.prefs = prefs;
        engine = AppContextHolder.getEngine();
        scanned = prefs.getBoolean(PRJ_SCAN_KEY, false);
    }

    public static boolean isScanned() {
        return scanned;
    }

    /// 异步扫描工程
    ///<p>1.列出目录下的所有工程文件
    ///<p>2.对比数据库工程，获取未记录的工程
    ///<p>3.分析各个工程文件(耗时)
    ///<p>4.找到工程对应的场景缩略图
    ///<p>5.将工程和对应的场景插入到数据库
    public void scanProjects(ProjectDatabase listener, String projectDir) {
        List<String> files = listProjectPaths(projectDir);
        // Paths are removed by exact string match, so a stored prjUrl hides a listed file only
        // when the two paths are identical.
        List<DBProject> lostProjects = listener.getAllProjects();
        for (DBProject project : lostProjects) {
            files.remove(project.prjUrl);
        }

        // Having nothing new to import still marks the scan as finished.
        if (files.size() == 0) {
            onScanComplete();
            return;
        }

        // flatMapCompletable subscribes to every per-file Completable, each on the io scheduler,
        // so files can be parsed concurrently. The first error runs onScanError and is then
        // swallowed by onErrorComplete, so onScanComplete runs exactly once on either path.
        Observable.fromIterable(files).flatMapCompletable(path -> scanProjectAsync(listener, path))
                .doOnComplete(() -> onScanComplete())
                .doOnError(e -> onScanError(e))
                .onErrorComplete()
                .subscribe();
    }

    private void onScanError(Throwable e) throws Exception {
        onScanComplete();
    }

    private CompletableSource scanProjectAsync(ProjectDatabase listener, String path) throws Exception {
        return io.reactivex.Completable.fromAction(() -> {
            scanProject(listener, path);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void scanProject(ProjectDatabase listener, String prjUrl) throws Exception {
        ScanTask task = new ScanTask(listener, prjUrl);
        task.run();
    }

    public class ScanTask implements Runnable {
        public String projectPath;
        public ProjectDatabase listener;

        public ScanTask(ProjectDatabase listener, String prjUrl) {
            this.projectPath = prjUrl;
            this.listener = listener;
        }

        @Override
        public void run() {
            List<QEDBScene> scenes = new ArrayList<>();
            List<ClipModelV2> clips = new ArrayList<>();
            DBProject project = buildProject(projectPath, scenes, clips);
            // Skips, with no database write, a project whose storyboard failed to load or that has
            // zero duration or zero clips.
            if (project == null || project.duration == 0 || project.clipCount == 0) {
                return;
            }

            listener.insertProject(project);
            // Runs after insertProject because saveScenes copies project._id into each scene
            // again. createScenes had read it before the insert.
            saveScenes(project, scenes, clips);
            return;
        }
    }

    public final void onScanComplete() {
        ServiceManager.get(DraftService.class).onProjectsScanned();
        scanned = true;
        prefs.putBoolean3(PRJ_SCAN_KEY, true);
    }

    /// 创建工程
    public final DBProject buildProject(String prjUrl, List<QEDBScene> scenes, List<ClipModelV2> clips) {
        DBProject dbProject = new DBProject();
        String prjId = FileUtils.getFileNameWithoutExtension(prjUrl);
        new StringBuilder().append("QEProjectEngine ---------").append(prjId);
        File prjFile = new File(prjUrl);
        long time = prjFile.lastModified();
        // Both the create and modify times come from the .prj file's last-modified time.
        dbProject.modifyTime = dbProject.createTime = ProjectCreator.formatDateTime(new Date(time));

        dbProject.title = "";
        dbProject.prjUrl = prjUrl;
        // For example, /d/p1/p1.prj gives /d/p1/p1.jpg. Whether that file exists is not checked.
        dbProject.thumbnail = prjUrl.replace(".prj", ".jpg");
        // 添加coverUrl
        File parent = prjFile.getParentFile();
        if (parent != null) {
            String[] childs = parent.list();
            if (childs != null && childs.length != 0) {
                for (String child : childs) {
                    // Each match overwrites the previous one, so when there are several cover
                    // files the last one in File.list order wins, and that order is unspecified.
                    if (child.contains("_cover_")) {
                        dbProject.coverURL = parent.getAbsolutePath() + File.separator + child;
                    }
                }
            }
        }
        // 读取故事版
        StoryboardResult storyboardResult = ProjectStoryboardHelper.loadStoryboard(engine, prjUrl);
        if (!storyboardResult.isSuccess()) {
            // A null return makes ScanTask skip this file.
            return null;
        }

        QStoryboard storyboard = storyboardResult.storyboard;
        // 解析
        VeMSize veMSize = ProjectCreator.getProjectSize(storyboard);
        if (veMSize != null) {
            dbProject.streamWidth = veMSize.mWidth;
            dbProject.streamHeight = veMSize.mHeight;
        }

        dbProject.clipCount = storyboard.getClipCount(); // 场景数
        dbProject.duration = storyboard.getDuration(); // 总时长
        // 保存场景
        LinkedList<ClipModelV2> cS = ClipListUtils.getAllClipModels(storyboard);
        scenes.addAll(createScenes(cS, dbProject));
        clips.addAll(cS);
        // The storyboard is released only after its size, clip count, duration and clip models
        // have been read.
        storyboard.unInit();
        return dbProject;
    }

    // 创建场景
    public final List<QEDBScene> createScenes(LinkedList<ClipModelV2> cS, DBProject dbProject) {
        List<QEDBScene> scenes = new ArrayList<>();
        if (cS == null) {
            return scenes;
        }

        for (ClipModelV2 clip : cS) {
            if (clip == null) {
                continue;
            }
            QEDBScene s = new QEDBScene();
            // This is the _id of a project not yet inserted; saveScenes overwrites it after the
            // insert.
            s.sceneId = dbProject._id;
            // Appends the clip's unique id directly to the project path, e.g. "/d/p1/p1.prj" plus
            // "A1" gives "/d/p1/p1.prjA1".
            s.projectSceneUrl = dbProject.prjUrl + clip.getmUniqueId();
            // indexOf scans from the start of the list, so the index is the position of the first
            // equal clip and each lookup costs a pass over the list.
            s.index = cS.indexOf(clip);
            s.uniqueId = clip.getmUniqueId();
            scenes.add(s);
        }

        return scenes;
    }

    // 扫描工程文件夹下所有工程
    public final List<String> listProjectPaths(String prjGroupDir) {
        List<String> files = new ArrayList<>();
        File prjGroup = new File(prjGroupDir);
        if (!(prjGroup.exists() && prjGroup.isDirectory())) {
            return files;
        }

        File[] prjs = prjGroup.listFiles();
        if (prjs == null) {
            return files;
        }

        for (File prjdir : prjs) {
            if (!(prjdir.exists() && prjdir.isDirectory())) {
                continue;
            }

            // Expects each project folder to hold a file named after the folder itself, e.g.
            // <dir>/p1/p1.prj. Folders without one, and loose files, are ignored.
            String prjUrl = prjdir.getPath() + File.separator + prjdir.getName() + ".prj";
            File prjFile = new File(prjUrl);
            if (!(prjFile.exists())) {
                continue;
            }

            files.add(prjFile.getPath());
        }

        return files;
    }

    // 插入场景
    public final void saveScenes(DBProject project, List<QEDBScene> scenes, List<ClipModelV2> clips) {
        // The scene list is loaded once per project. Each scene's thumbnail is then matched
        // against it by the clip's unique id.
        List<ClipFileScanModel> modelList = SceneListStorage.loadSceneList(project);
        if (scenes == null) {
            return;
        }

        for (int i = 0; i < scenes.size(); i++) {
            QEDBScene scene = scenes.get(i);
            if (scene != null) {
                scene.sceneId = project._id;
                // Scenes are paired with clips by position, relying on buildProject having filled
                // both lists from the same clip sequence.
                scene.thumbnail = findThumbnail(clips.get(i).getmUniqueId(), modelList);
                DatabaseManager.getInstance().getSceneDao().insert(scene);
            }
        }
    }

    // 找到一个场景的缩略图路径
    public final String findThumbnail(String uniqueId, List<ClipFileScanModel> modelList) {
        // Both fallbacks return an empty string, not null: when there is no list, and when no
        // model carries the given id.
        if (modelList == null) {
            return "";
        }

        for (ClipFileScanModel model : modelList) {
            if (model == null || TextUtils.isEmpty(model.getId())) {
                continue;
            }

            if (model.getId().equals(uniqueId)) {
                return model.getFilePath();
            }
        }

        return "";
    }
}
