/*
 * Routes composition requests to task objects and keeps the running ones in a map keyed by each
 * model's origin key. init must run first: it stores the config and creates the map, and any
 * start, cancel or resume call that touches the map throws NullPointerException before that.
 * Project, OCV and chorus starts destroy any running task of the same class and replace it. Cloud,
 * local and simple starts refuse a key already in use unless that task reports itself cancelled.
 * Batch jobs sit in a separate field rather than the map, and the cloud file queries hand back
 * Observables from CloudCompositeClient unchanged.
 */
package com.dordeno.mobile.engine.composite;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.local.localpre.LocalPre;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeConfig;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryListResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.ocv.BaseCompositeTask;
import app.ocv.BaseOCVCompositeTask;
import app.ocv.ChorusOCVCompositeTask;
import app.ocv.CloudCompositeTask;
import app.ocv.CloudCompositeTask2;
import app.ocv.CompositeTaskControl;
import app.ocv.LocalCloudCompositeTask;
import app.ocv.LocalCompositeTask;
import app.ocv.OcvCompositeTask;
import app.ocv.SlideShowCompositeTask;

import app.rule.config.ImageTemplate;
import app.rule.config.ProcessConfig;

import cloud.ralsavan.api.CloudCompositeClient;

import engine.utils.TemplateEngineUtil;

import config.OcvConfigProvider;

import io.reactivex.Observable;

import app.callback.CallbackHolder;

public class CompositeManager {

    /**
     * Application context stored by init; it stays null until init runs.
     */
    public Context context;
    public CallbackHolder cache;
    /**
     * Null until init or updateConfig supplies one, and the two config getters below return null
     * in that case.
     */
    public CompositeSdkClient.Config sdkConfig;

    /**
     * Maps an origin key to the task started for it; it is created by init and replaced if init is
     * called again.
     */
    public HashMap<String , CompositeTaskControl> taskMap;

    /**
     * Holds at most one batch job; a new startBatch destroys the previous one, and cancelTaskByKey
     * destroys it whatever key is passed.
     */
    public CompositeTaskControl batchTask;

    public CompositeManager() {
    }

    /**
     * Returns the single instance held in SingletonHolder; the constructor stays public, so other
     * instances are still possible.
     */
    public static CompositeManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public Context getContext() {
        return context;
    }

    public OCVCompositeConfig getOcvConfig() {
        if (sdkConfig != null) {
            return sdkConfig.getOcvConfig();
        }
        return null;
    }

    public OcvConfigProvider getAnalytics() {
        if (sdkConfig != null) {
            return sdkConfig.getConfigProvider();
        }
        return null;
    }

    public CallbackHolder getCache() {
        return cache;
    }

    /**
     * Keeps the application context so this process-wide object holds no shorter-lived context. A
     * second call replaces the callback holder and the task map, dropping references to running
     * tasks without destroying them.
     */
    public void init(Context ctx, CompositeSdkClient.Config compositeConfig) {
        this.context = ctx.getApplicationContext();
        this.sdkConfig = compositeConfig;
        this.cache = new CallbackHolder();
        this.taskMap = new HashMap<>();
    }

    /**
     * When a config already exists, only its OCV part is overwritten and its other settings are
     * kept; otherwise the passed object becomes the config.
     */
    public void updateConfig(CompositeSdkClient.Config compositeConfig) {
        if (this.sdkConfig == null) {
            this.sdkConfig = compositeConfig;
        } else {
            this.sdkConfig.setOcvConfig(compositeConfig.getOcvConfig());
        }
    }


    /**
     * 开始合成 by Ocv
     */
    public void composeOcv(OCVCompositeModel model, IOCVCompositeListener callback) {
        // Always passes duration -1, so it replaces any running chorus task exactly as
        // startOcvWithDuration does.
        startOcvWithDuration(model, -1,callback);
    }

    /**
     * 多模板队列合成
     */
    public void startBatch(List<List<CompositeModel>> taskList, ICompositeResultListener listener) {
        // An empty or null list returns without calling the listener and leaves any running batch
        // untouched.
        if (taskList == null || taskList.size() == 0) {
            return;
        }

        if (this.batchTask != null) {
            this.batchTask.onDestroy();
        }

        // One UUID is shared by every model that lacks a key; three unkeyed models spread over two
        // sublists all get the same key, while keyed models keep theirs.
        String uniqueKey = UUID.randomUUID().toString();
        //未设置 key 的任务统一使用同一个 key
        for (int i = 0; i < taskList.size(); i++) {
            List<CompositeModel> childList = taskList.get(i);
            for (CompositeModel item : childList) {
                if (TextUtils.isEmpty(item.getOriginKey())) {
                    item.setOriginKey(uniqueKey);
                }
            }
        }

        // The batch task is not put into taskMap, so cancelTask and resumeTask never reach it.
        this.batchTask = new LocalCloudCompositeTask(taskList, listener);
        this.batchTask.start();
    }


    /**
     * 开始合成
     */
    public void startComposite(CompositeModel model, ICompositeResultListener listener) {
        // A null model returns quietly, and the listener is never called.
        if (model == null) {
            return;
        }

        //生成随机id
        if (TextUtils.isEmpty(model.getOriginKey())) {
            model.setOriginKey(UUID.randomUUID().toString());
        }

        // forceCloud is checked before forceLocalCompose, so a model with both flags set goes to
        // the cloud.
        if (model.isForceCloud()) {
            startCloudTask(model, listener);
        } else if (model.isForceLocalCompose()) {
            startLocalTask(model, listener);
        } else {

            //先做通用模板判断
            ImageTemplate template = ImageTemplate.parse(model.getTemplateRule());
            // Any template that is not a universal export goes straight to the cloud.
            if (!TemplateEngineUtil.isUniversalExport(template)) {
                startCloudTask(model, listener);
                return;
            }

            int ret = TemplateEngineUtil.checkTemplateExtend(model.getTemplateExtend());
            // Local composition needs both checks to return 0; ret is reused below for the
            // local-plus-cloud test.
            if (ret == 0 && LocalPre.validateExportData(template) == 0) {
                startLocalTask(model, listener);
                return;
            }

            // Example: universal template, extend check returns 1, simple composite on and a
            // non-empty param JSON; the JSON becomes the model's event and a CloudCompositeTask
            // runs. An empty JSON falls through to the next checks.
            if (model.isOpenSimpleComposite()) {
                String paramJson = TemplateEngineUtil.getUniversalParamJson(template);
                if (!TextUtils.isEmpty(paramJson)) {
                    model.setEvent(paramJson);
                    //简易合成
                    startSimpleComposite(model, listener);
                    return;
                }
            }

            // Because ret == 0 with a passing validation already went local, this branch is
            // reached only when ret is 0 but LocalPre validation failed.
            if (model.isOpenLocalCloud() && ret == 0) {
                ProcessConfig processRule = template.processRule;
                //后处理类型为 3 时不走本地+云合成
                if (processRule != null && processRule.videoPostType != 3) {
                    List<List<CompositeModel>> taskList = new ArrayList<>();
                    // The model is wrapped as a one-item batch, so starting it destroys any batch
                    // already running.
                    taskList.add(Collections.singletonList(model));
                    startBatch(taskList, listener);
                    return;
                }
            }

            startCloudTask(model, listener);
        }
    }

    /**
     * 开始合成（剪辑项目）
     */
    public void startProject(CompositeModel model, ICompositeProject project, ICompositeResultListener listener) {
        // A new project export always starts from progress 0.
        startProjectTask(model, project, 0, listener);
    }

    /**
     * 开始项目导出
     *
     * @param model     参数
     * @param project   剪辑工程
     */
    public void startProjectTask(CompositeModel model, ICompositeProject project, int progress, ICompositeResultListener listener) {
        if (model == null) {
            return;
        }
        //生成随机id
        if (TextUtils.isEmpty(model.getOriginKey())) {
            model.setOriginKey(UUID.randomUUID().toString());
        }

        SlideShowCompositeTask compositeTask = null;
        //查找当前工程导出任务
        CompositeTaskControl oldTask = null;
        String oldTaskKey = "";
        // Only the first slideshow task found is taken, whatever its key; since this method
        // replaces it every time, at most one slideshow export is kept in the map.
        for (Map.Entry<String, CompositeTaskControl> entry : taskMap.entrySet()) {
            if (entry.getValue() instanceof SlideShowCompositeTask) {
                oldTask = entry.getValue();
                oldTaskKey = entry.getKey();
                break;
            }
        }

        //当前工程已经导出情况，进行强制
        if (oldTask != null) {
            // The old task leaves the map before it is destroyed, so a later lookup cannot reach a
            // destroyed task.
            taskMap.remove(oldTaskKey);
            oldTask.onDestroy();
        }

        compositeTask = new SlideShowCompositeTask(model, project, progress, listener);
        //开始合成任务
        taskMap.put(model.getOriginKey(), compositeTask);
        // Slideshow tasks are driven through startExport rather than start.
        compositeTask.startExport();
    }

    /**
     * 释放所有 OCV 合成任务
     *
     * @return 0 成功，1002 任务表未初始化
     */
    public int stopAllTasks() {
        // Releases every OCV-based task but leaves the entries in the map; 1002 means init has not
        // run.
        int result = 0;
        //释放 OCV 任务
        if (taskMap != null) {
            for (Map.Entry<String, CompositeTaskControl> entry : taskMap.entrySet()) {
                if (entry.getValue() instanceof BaseOCVCompositeTask) {
                    ((BaseOCVCompositeTask) entry.getValue()).release();
                }
            }
        } else {
            result = 1002;
        }

        return result;
    }

    /**
     * 通过工程id取消合成任务
     */
    public void cancelTaskByKey(String originKey) {

        // An empty or unknown key skips this block, but the batch step below still runs.
        if (!TextUtils.isEmpty(originKey) && taskMap != null && taskMap.containsKey(originKey)) {
            CompositeTaskControl task = taskMap.get(originKey);
            if (task != null) {
                task.onDestroy();
            }
            taskMap.remove(originKey);
        }

        // Any running batch is destroyed on every call, even when the key matched nothing.
        if (batchTask != null) {
            this.batchTask.onDestroy();
            this.batchTask = null;
        }
    }

    /**
     * 取消任务
     */
    public void cancelTask(CompositeModel model) {
        // Only BaseCompositeTask instances are cancelled, through cancel2, and the entry stays in
        // the map.
        if (taskMap.containsKey(model.getOriginKey())) {
            CompositeTaskControl task = taskMap.get(model.getOriginKey());
            if (task != null && task instanceof BaseCompositeTask) {
                ((BaseCompositeTask) task).cancel2();
            }
        }
    }

    /**
     * 继续任务
     */
    public void resumeTask(CompositeModel model) {
        // Only a CloudCompositeTask2 resumes, through startComposite; other task types under the
        // key are ignored.
        if (taskMap.containsKey(model.getOriginKey())) {
            CompositeTaskControl task = taskMap.get(model.getOriginKey());
            if (task != null && task instanceof CloudCompositeTask2) {
                ((CloudCompositeTask2) task).startComposite();
            }
        }
    }

    /**
     * 检查本地资源是否异常
     *
     * @return 0 正常
     */
    public int checkTemplateCompat(CompositeModel param) {
        // Any nonzero result collapses to 2; for example ret1 = 0 and ret2 = 5 give 2.
        int ret1 = TemplateEngineUtil.runUniversalExport(param.getTemplateRule());
        int ret2 = TemplateEngineUtil.checkTemplateExtend(param.getTemplateExtend());
        return ret1 == 0 && ret2 == 0 ? 0 : 2;
    }


    //云合成服务
    /**
     * 开始云合成任务
     */
    public final void startCloudTask(CompositeModel model, ICompositeResultListener listener) {
        // No origin key is generated here, so callers must have set one before calling.
        CompositeTaskControl cloudTask = null;

        // An entry that is not cancelled, including a null entry, gets failure code 666 and no
        // task starts; a cancelled entry is replaced with a new CloudCompositeTask2.
        if (taskMap.containsKey(model.getOriginKey())) {
            cloudTask = taskMap.get(model.getOriginKey());
            if (cloudTask != null && cloudTask.isCancelled()) {
                cloudTask = new CloudCompositeTask2(model, listener);
                taskMap.put(model.getOriginKey(), cloudTask);
            } else {
                listener.onFailure(null, 666, "there has same composite task is running~");
                return;
            }
        } else {
            cloudTask = new CloudCompositeTask2(model, listener);
            taskMap.put(model.getOriginKey(), cloudTask);
        }

        cloudTask.start();
    }

    /**
     * 开始本地合成任务
     */
    public final void startLocalTask(CompositeModel model, ICompositeResultListener listener) {
        // Applies the same duplicate rule as startCloudTask, with LocalCompositeTask as the task
        // type.
        CompositeTaskControl localCompositeTask = null;
        //中间有任务存在情况
        if (taskMap.containsKey(model.getOriginKey())) {
            localCompositeTask = taskMap.get(model.getOriginKey());
            //任务处于取消状态，可以继续提交
            if (localCompositeTask != null && localCompositeTask.isCancelled()) {
                localCompositeTask = new LocalCompositeTask(model, listener);
                //重新覆盖任务
                taskMap.put(model.getOriginKey(), localCompositeTask);
            } else {
                listener.onFailure(null, 666, "there has same composite task is running~");
                return;
            }
        } else {
            localCompositeTask = new LocalCompositeTask(model, listener);
            //缓存当前操作任务
            taskMap.put(model.getOriginKey(), localCompositeTask);
        }

        //启动任务
        localCompositeTask.start();
    }


    /**
     * 简易合成
     */
    public void startSimpleComposite(CompositeModel model, ICompositeResultListener listener) {
        if (model == null) {
            return;
        }

        //生成随机id
        if (TextUtils.isEmpty(model.getOriginKey())) {
            model.setOriginKey(UUID.randomUUID().toString());
        }

        // Applies the same duplicate rule as startCloudTask but builds CloudCompositeTask, not
        // CloudCompositeTask2; unlike those two methods, it generates a missing key first.
        CompositeTaskControl cloudTask = null;

        if (taskMap.containsKey(model.getOriginKey())) {
            cloudTask = taskMap.get(model.getOriginKey());
            if (cloudTask != null && cloudTask.isCancelled()) {
                cloudTask = new CloudCompositeTask(model, listener);
                taskMap.put(model.getOriginKey(), cloudTask);
            } else {
                listener.onFailure(null, 666, "there has same composite task is running~");
                return;
            }
        } else {
            cloudTask = new CloudCompositeTask(model, listener);
            taskMap.put(model.getOriginKey(), cloudTask);
        }

        cloudTask.start();
    }

    /**
     * 将模板数据交给当前的 OCV 合成任务
     *
     * @return 0 成功，1002 没有 OCV 合成任务
     */
    public int applyTemplateData(SceneTemplateListResponse.Data data, IOCVCompositeListener listener) {
        // startOcvTask, the only place that creates OcvCompositeTask, keeps at most one, so the
        // first match is the current OCV task.
        CompositeTaskControl compositeTask = null;
        //查找当前工程导出任务
        for (Map.Entry<String, CompositeTaskControl> entry : taskMap.entrySet()) {
            if (entry.getValue() instanceof OcvCompositeTask) {
                compositeTask = entry.getValue();
                break;
            }
        }

        if (compositeTask == null) {
            return 1002;
        } else {
            ((OcvCompositeTask) compositeTask).startWithPreset(data, listener);
            return 0;
        }
    }

    /**
     * 开始合成任务
     */
    public void startOcvTask(OCVCompositeModel model, IOCVCompositeListener listener) {
        if (model == null) {
            return;
        }

        //生成随机id
        if (TextUtils.isEmpty(model.getOriginKey())) {
            model.setOriginKey(UUID.randomUUID().toString());
        }

        //查找之前已经存在的任务
        CompositeTaskControl compositeTask = null;
        //查找当前工程导出任务
        String oldTaskKey = "";
        // Any running OcvCompositeTask is taken under its own key, even when the new model's key
        // is different.
        for (Map.Entry<String, CompositeTaskControl> entry : taskMap.entrySet()) {
            if (entry.getValue() instanceof OcvCompositeTask) {
                compositeTask = entry.getValue();
                oldTaskKey = entry.getKey();
                break;
            }
        }

        //当前工程已经导出情况，进行强制
        if (compositeTask != null) {
            // The old task is removed from the map and destroyed before its replacement is stored
            // and started.
            taskMap.remove(oldTaskKey);
            compositeTask.onDestroy();
        }

        compositeTask = new OcvCompositeTask(model, listener);
        //开始合成任务
        taskMap.put(model.getOriginKey(), compositeTask);

        compositeTask.start();
    }

    /**
     * 开始合成任务
     */
    public void startOcvWithDuration(OCVCompositeModel model, int duration, IOCVCompositeListener listener) {
        if (model == null) {
            return;
        }

        //生成随机id
        if (TextUtils.isEmpty(model.getOriginKey())) {
            model.setOriginKey(UUID.randomUUID().toString());
        }

        //查找之前已经存在的任务
        CompositeTaskControl compositeTask = null;
        //查找当前工程导出任务
        String oldTaskKey = "";
        // Only chorus tasks are replaced here, so a plain OcvCompositeTask started by startOcvTask
        // keeps running beside the new one.
        for (Map.Entry<String, CompositeTaskControl> entry : taskMap.entrySet()) {
            if (entry.getValue() instanceof ChorusOCVCompositeTask) {
                compositeTask = entry.getValue();
                oldTaskKey = entry.getKey();
                break;
            }
        }

        //当前工程已经导出情况，进行强制
        if (compositeTask != null) {
            taskMap.remove(oldTaskKey);
            compositeTask.onDestroy();
        }

        // The duration is passed straight to the chorus task; composeOcv always sends -1.
        compositeTask = new ChorusOCVCompositeTask(model, duration,listener);
        //开始合成任务
        taskMap.put(model.getOriginKey(), compositeTask);

        compositeTask.start();
    }


    /**
     * These query methods return the client's Observables as they come; subscription and threading
     * are left to the caller.
     */
    public Observable<CloudCompositeQueryListResponse> queryCloudFileList(int pageSize, int pageIndex, int fileType) {
        return CloudCompositeClient.queryFileList(pageSize, pageIndex, fileType);
    }

    public Observable<CloudCompositeQueryResponse> queryCloudComposite(String businessId, boolean isLastQuery) {
        return CloudCompositeClient.queryFileResult(businessId, isLastQuery);
    }

    public Observable<CloudCompositeQueryListResponse.Data> queryCloudFileDetail(String fileId) {
        return CloudCompositeClient.queryFileDetail(fileId);
    }

    public Observable<BaseResponse> renameCloudFile(String fileId, String fileName) {
        return CloudCompositeClient.updateTitle(fileId, fileName);
    }

    public Observable<BaseResponse> deleteCloudFile(String fileId) {
        return CloudCompositeClient.deleteFile(fileId);
    }

    /**
     * The request carries the two ids plus the model's user state and melt-face type; param must
     * be non-null.
     */
    public Observable<TencentCompositeQueryResponse> queryTencentComposite(CompositeModel param, String businessId, String taskId) {
        TencentCompositeQueryRequest request = new TencentCompositeQueryRequest();
        request.setBusinessId(businessId);
        request.setTaskId(taskId);
        request.setUserState(param.getUserState());
        request.setType(param.getMeltFaceType());
        return CloudCompositeClient.queryTencentOutResult(request);
    }

    /**
     * The instance is created when this holder class is initialized, which the JVM does once, on
     * first access.
     */
    public static class SingletonHolder {
        public static final CompositeManager instance = new CompositeManager();

        public static CompositeManager getInstance() {
            return instance;
        }
    }
}
