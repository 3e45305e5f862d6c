/*
 * Runs a fully local image composite for one CompositeModel on top of BaseCompositeTask. execute
 * checks for local media, prepares a per-template cache folder and a .prj path, creates the
 * project and makes sure the template is downloaded and installed. composeLocally then runs on the
 * composite engine: it preprocesses images by the template rule unless local compose is forced,
 * builds the slide project, and either passes it to CompositeManager for direct export or saves it
 * and reports success. The canceled flag stops work at its checks.
 */
package app.ocv;

import android.text.TextUtils;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.TellaVio;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.localpre.LocalPre;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.engine.EngineHelper;
import app.rule.config.ImageTemplate;
import app.slide.compose.SlideProjectComposer;
import engine.utils.TemplateEngineUtil;
import tracker.CloudEventTracker;
import media.imagecomposite.CompositeTask;

import jallarix.utils.LogUtils;

/**
 * des: 本地合成任务
 */
public class LocalCompositeTask extends BaseCompositeTask {
    /**
     * Full path of the project file, fixed in execute before composing so the save step writes to
     * it.
     */
    public String projectFilePath;
    /**
     * Parsed from the template code in execute and passed to the slide composer.
     */
    public long templateId;
    public List<String> imageList;

    /**
     * Only the IDEL state is recorded here; all setup waits until execute.
     */
    public LocalCompositeTask(CompositeModel modelList, ICompositeResultListener compositeResult) {
        super(modelList, compositeResult);
        updateState(CompositeState.IDEL);
    }

    /**
     * On failure the per-template cache folder made in execute is deleted.
     */
    @Override
    public void onFailed2(int errXytCode, String errXytMessage) {
        FileUtils.deleteDir(cachePath);
    }

    @Override
    public void onSucceeded() {
        // 任务终止
        if (canceled) {
            return;
        }
        // Success is tracked with the saved project path unless the task was canceled.
        CloudEventTracker.trackResult(model, getTaskType(), project.getPrjPath());
    }

    @Override
    public void execute() {
        if (canceled) {
            return;
        }

        // Missing local media reports 201 and stops execution before the paths are set up and
        // the template is downloaded.
        if (!hasLocalMedia(model)) {
            if (null != listener) {
                // 检测参数是否正确
                notifyFailure(201, "合成参数错误～");
            }
            return;
        }

        // 判断是否设置了缓存路径
        if (TextUtils.isEmpty(model.getPrjPath())) {
            // Both branches end with the template code and a separator, giving one folder per
            // template.
            cachePath = EngineHelper.getCompositeDir() + model.getTemplateCode() + File.separator;
        } else {
            cachePath = model.getPrjPath() + model.getTemplateCode() + File.separator;
        }

        FileUtils.ensureDirExists(cachePath);

        // 获取保存文件路径
        final long timeMillis = System.currentTimeMillis();
        // The millisecond timestamp keeps project files in the same folder apart.
        projectFilePath = cachePath + "PRJ_" + timeMillis + ".prj";
        FileUtils.ensureDirExists(projectFilePath);

        // 创建工程对象
        project = new CompositeProjectImpl(getTaskType(), model);

        // 信息初始化
        templateId = TemplateEngineUtil.parseTtidHex(model.getTemplateCode());
        imageList = model.getImageList();

        // 模板下载
        downloadTemplateIfNeeded();
    }

    /**
     * An already downloaded template goes straight to composing; otherwise download events are
     * tracked with stage 0 before the download and 1 or 2 after it.
     */
    public final void downloadTemplateIfNeeded() {
        // 模板是否已经下载
        if (EngineHelper.isTemplateDownloaded(model.getTemplateCode())) {
            scheduleCompose();
            return;
        }

        CloudEventTracker.trackEvent(model, "cloud_download_template", "0", System.currentTimeMillis());

        final IESDownloader downloader = EngineHelper.getDownloader();
        if (null == downloader) {
            CloudEventTracker.trackFailure(model, "cloud_download_template", "2", System.currentTimeMillis(), 151, "downloader is null");
            CloudEventTracker.trackTemplateError(model, "downloader is null");
            // A missing downloader fails with code 1, while download problems below use 151.
            notifyFailure(1, "downloader is null");
            return;
        }

        downloader.download(model.getTemplateUrl(), model.getEsSdkOperateType(), new IESDownloader.DownloadCallback() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String xytPath) {
                if (!TextUtils.isEmpty(xytPath)) {
                    CloudEventTracker.trackEvent(model, "cloud_download_template", "1", System.currentTimeMillis());
                    CloudEventTracker.trackTemplateDownloaded(model, xytPath);
                    TellaVio.install(xytPath, new XytInstallListener() {
                        @Override
                        public void onSuccess() {
                            scheduleCompose();
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            CLogger.logInfo("BaseCompositeTask", "xyt install error, errCode = " + errCode + " errorMsg = " + errMsg);
                            // An install failure is only logged, and composing still goes ahead.
                            scheduleCompose();
                        }
                    });
                } else {
                    CloudEventTracker.trackFailure(model, "cloud_download_template", "2", System.currentTimeMillis(), 151, "downloadPath is null");
                    CloudEventTracker.trackTemplateError(model, "downloadPath is null");
                    notifyFailure(151, "downloadPath is null");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                CloudEventTracker.trackFailure(model, "cloud_download_template", "2", System.currentTimeMillis(), 151, throwable.getMessage());
                CloudEventTracker.trackTemplateError(model, throwable.getMessage());
                notifyFailure(151, throwable.getMessage());
            }
        });
    }

    /**
     * composeLocally is queued on the composite engine instead of running in the caller.
     */
    public final void scheduleCompose() {
        EngineHelper.getCompositeEngine().execute(() -> composeLocally());
    }

    @Override
    public int getTaskType() {
        // Type 0 is used for the project and for tracking.
        return 0;
    }

    private void composeLocally() {
        // A canceled task or a null model ends the work without notifying the listener.
        if (canceled || model == null) {
            return;
        }
        CompositeTask task = new CompositeTask();
        List<String> procImageList = new ArrayList<>();
        //是否需要本地预处理
        if (!model.isForceLocalCompose()) {
            //解析模板规则
            ImageTemplate rule = ImageTemplate.parse(model.getTemplateRule());
            // Unless local compose is forced, the template rule must parse and carry a
            // processRule; otherwise 201 is reported.
            if (rule == null || rule.processRule == null) {
                notifyFailure(201, "规则错误~");
                return;
            }
            // 图像预处理
            updateState(CompositeState.PRE_HANDLE);
            LocalPre localPre = new LocalPre();
            // processImages writes preprocessed paths into procImageList and fills task. localPre
            // is released before ret is checked, so it is freed on failure too.
            int ret = localPre.processImages(this.cachePath, this.imageList, procImageList, model, task, rule.processRule);
            localPre.release();
            if (ret != 0) {
                notifyFailure(ret, "本地合成预处理错误～");
                return;
            }
        } else {
            // Forced local compose uses the original images unchanged.
            procImageList.addAll(imageList);
        }
        updateState(CompositeState.CREATE_PROJECT);
        // 开始创建工程
        CloudEventTracker.trackEvent(model, "cloud_zenlerix", "0", System.currentTimeMillis());
        // The project is built from the template id, the processed images and the task filled
        // during preprocessing.
        QEComposePrjResult resultExport = SlideProjectComposer.composeSlideProject(templateId, procImageList, task, model);
        if (!resultExport.isSuccess()) {
            CloudEventTracker.trackFailure(model, "cloud_zenlerix", "2", System.currentTimeMillis(), resultExport.errCode, "创建工程错误～");
            notifyFailure(resultExport.errCode, "创建工程错误～");
            return;
        }
        CloudEventTracker.trackEvent(model, "cloud_zenlerix", "1", System.currentTimeMillis());
        if (model == null) {
            return;
        }
        if (model.isDirectExport()) {
            // 直接传输结果
            project.setCompositeResult(resultExport);
            // Direct export hands over the in-memory project starting at progress 75, without
            // writing the .prj file.
            CompositeManager.getInstance().startProjectTask(model, project, 75, listener);
        } else {
            updateState(CompositeState.SAVE_PROJECT);
            // 保存工程
            int iRes = TemplateEngineUtil.saveSlideShowStoryboard(projectFilePath, resultExport.slideShowSession);
            LogUtils.e("BaseCompositeTask", "saveProject: iRes = " + iRes);
            // A nonzero save result becomes the failure code.
            if (iRes != 0) {
                notifyFailure(iRes, "保存工程错误～");
                return;
            }
            // 更新合成结果
            resultExport.prjPath = projectFilePath;
            project.setCompositeResult(resultExport);
            // 通知成功
            notifySuccess();
        }
    }
}
