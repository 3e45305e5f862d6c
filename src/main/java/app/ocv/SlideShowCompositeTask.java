/*
 * Exports a slide-show session to a file as the final composite stage, running on the composite
 * engine's task queue. The constructor takes the project's slide-show session and the progress
 * already reached. startExport maps the exporter's 0 to 100 progress onto the range that remains,
 * then reports the export path through notifySuccess.
 */
package app.ocv;

import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.export.ComposeExportManager;
import com.dordeno.mobile.engine.composite.local.export.ExportListener;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import app.engine.EngineHelper;

import tracker.CloudEventTracker;

import app.callback.CallbackHolder;

import jallarix.engine.slideshowsession.QSlideShowSession;

public class SlideShowCompositeTask extends BaseCompositeTask {

    public QSlideShowSession slideShow;
    public int progress;

    /**
     * The project must be a CompositeProjectImpl or null; with null, both project and slideShow
     * stay null.
     */
    public SlideShowCompositeTask(CompositeModel model, ICompositeProject project,
                                  int curProgress,
                                  ICompositeResultListener listener) {
        super(model, listener);
        CompositeProjectImpl proj = (CompositeProjectImpl) project;
        this.project = proj;
        if (proj != null) {
            slideShow = proj.getSlideShow();
        }
        // Progress already reached by earlier stages; export progress is scaled to start from this
        // value.
        progress = curProgress;
    }

    @Override
    public int getTaskType() {
        return 0;
    }


    public void startExport() {
        EngineHelper.getCompositeEngine().submit(new CallbackHolder.Task() {
            @Override
            public void run() {
                // Read when the queued task runs, not when it is submitted.
                int startProgress = progress;
                CloudEventTracker.trackEvent(model, "cloud_export", "0", System.currentTimeMillis());
                ComposeExportManager exportMgr = new ComposeExportManager(new ExportListener() {
                    // Highest progress sent so far, so the reported value only ever rises.
                    public int lastProgress = 0;

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int i) {
                        // Maps export progress onto the rest of the range with integer division.
                        // With startProgress 40 and i 50, the result is 40 + 50 * 60 / 100 = 70,
                        // and i 100 gives 100.
                        int curProgress = startProgress + i * (100 - startProgress) / 100;
                        if (lastProgress < curProgress) {
                            lastProgress = curProgress;
                            notifyProgress(2, lastProgress);
                        }
                    }

                    @Override
                    public void onSuccess(String path) {
                        // A cancelled task neither sets the export path nor reports success.
                        if (canceled) {
                            return;
                        }
                        // 通知成功，带上路径
                        notifyProgress(3, 100);
                        CloudEventTracker.trackEvent(model, "cloud_export", "1", System.currentTimeMillis());
                        project.setExportPath(path);
                        notifySuccess();
                    }

                    @Override
                    public void onError(int nErrCode, String errMsg) {
                        CloudEventTracker.trackFailure(model, "cloud_export", "2", System.currentTimeMillis(), nErrCode, errMsg);
                        notifyFailure(nErrCode, errMsg);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {
                    }
                });
                // A fresh export only tracks the EXPORT state and sends a first progress of 1,
                // while an export continuing from earlier progress updates the state to EXPORT
                // instead.
                if (startProgress == 0) {
                    CloudEventTracker.trackTaskState(model, getTaskType(), CompositeState.EXPORT);
                    // 进度从1开始起跳
                    notifyProgress(2, 1);
                } else {
                    updateState(CompositeState.EXPORT);
                }
                int iRet = exportMgr.start(slideShow, model);
                // A non-zero return from start is reported as a failure, with that return value as
                // its code.
                if (iRet != 0) {
                    notifyFailure(iRet, "\u5bfc\u51fa\u5931\u8d25\uff5e");
                }
            }
        });
    }

}
