/*
 * Runs a video export of a storyboard through the base export manager's producer. The constructor
 * decides which storyboard is exported: the caller's own or a duplicate. startExport validates the
 * params, works out an output size and codec factor, and hands both to startProducer.
 * exportWithSize and startExportInternal take a size from the caller and only normalize the codec
 * factor. Each start replaces the static errModel, so failure notes from an earlier export on any
 * instance are lost.
 */
package app.export2;

import android.text.TextUtils;

import com.dordeno.mobile.engine.error.ExportErrModel;
import com.dordeno.mobile.engine.model.export.VideoExportParamsModel;
import com.dordeno.mobile.engine.project.export._BaseExportManager;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.clip2.OperateTargetUtils;

import app.engine2.AppContextHolder;

import app.facedata.AlignUtil;

import app.facedata.ClipLog;

import app.meta.EngineClass;

import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.storyboard.QStoryboard;

@EngineClass
public class ExportManager extends _BaseExportManager {

    public static final String TAG = "ExportManager";
    public static final String EXT_MP4 = ".mp4";
    public static final String EXT_GIF = ".gif";
    public static final String EXT_M4A = ".m4a";
    /**
     * Shared by every instance and replaced at the start of each export; volatile so other threads
     * read the newest model.
     */
    public static volatile ExportErrModel errModel = new ExportErrModel();

    /**
     * When needClone is false the caller's storyboard is used directly; otherwise a duplicate is
     * made, so export changes don't touch the original.
     */
    public ExportManager(boolean needClone, QStoryboard qStoryboard, ExportListener listener) {
        super(listener);
        if (!needClone) {
            this.storyboard = qStoryboard;
        } else {
            QStoryboard clone = new QStoryboard();
            qStoryboard.duplicate(clone);
            this.storyboard = clone;
        }
    }

    public synchronized int exportWithSize(VideoExportParamsModel export, VeMSize streamSize, int codecFactor) {
        return startExportInternal(export, streamSize, codecFactor);
    }

    /**
     * Returns 2 on invalid params, otherwise whatever startProducer returns. A missing stream size
     * is taken from the storyboard and reduced by computeExportSize. If that result is empty, the
     * size is rebuilt from video-info fields 3 and 4.
     */
    public synchronized int startExport(VideoExportParamsModel export) {
        errModel = new ExportErrModel();
        if (export == null || TextUtils.isEmpty(export.assignedPath)) {
            errModel.stateUserData += "startProducer fail,mParams=null or exportpath is null";
            if (export != null) {
                onExportFail(2, "VideoExportParamsModel assignedPath is null", false);
            } else {
                onExportFail(2, "VideoExportParamsModel is null", false);
            }
            return 2;
        }
        prepareExport();
        this.params = export;
        if (params.isSingleHW) {
            this.storyboard.setProperty(16399, Boolean.TRUE);
        }
        ClipLog.debug(TAG, "ShowDialog in");
        if (AlignUtil.isEmpty(export.mStreamSizeVe)) {
            export.mStreamSizeVe = OperateTargetUtils.getStreamSize(getStoryboard());
        }
        VeMSize exportSize = ExportSizeUtil.computeExportSize(export);
        if (AlignUtil.isEmpty(exportSize)) { // 强行给他安排一个size
            QVideoInfo info = OperateTargetUtils.getVideoInfo(storyboard);
            if (info != null) {
                exportSize = new VeMSize(info.get(3), info.get(4));
            }
            // Falls back to (0,0) when video info is unavailable; the export still goes ahead, and
            // the only trace is a note in errModel.
            if (exportSize == null) {
                exportSize = new VeMSize(0, 0);
            }
            if (AlignUtil.isEmpty(exportSize)) {
                // Plain assignment here drops any earlier text in stateUserData, unlike the
                // appends in the failure branches.
                errModel.stateUserData = "exportProject() stream size (0,0)";
            }
        }
        OperateTargetUtils.setStoryboardSize(this.storyboard, exportSize);
        // Codec factor 4 is used for every non-GIF export, 10 for GIF.
        int codecFactor = 4;
        if (params.isGifExport()) {
            codecFactor = 10;  //gif
        }
        this.exportPath = this.params.assignedPath;
        return startProducer(exportPath, exportSize, codecFactor);
    }

    public QStoryboard getStoryboard() {
        return storyboard;
    }


    /**
     * Unlike startExport, the caller's size is used as is and must be positive in both dimensions.
     * Every rejected input is reported as code 2 with the null-params message.
     */
    public synchronized int startExportInternal(VideoExportParamsModel export, VeMSize streamSize, int codecFactor) {
        errModel = new ExportErrModel();
        if (export == null || TextUtils.isEmpty(export.assignedPath) || streamSize == null || streamSize.mWidth <= 0 || streamSize.mHeight <= 0) {
            errModel.stateUserData += "startProducer fail,mParams=null or exportPath is null or size error";
            onExportFail(2, "VideoExportParamsModel is null", false);
            return 2;
        }
        prepareExport();
        this.params = export;
        // A factor of 4 or 2 is kept without any check; any other value is replaced. Example:
        // factor 10 with decodeType 4 becomes 4, then 2 if the hardware-encoder query for this
        // width and height returns 0; with any other decodeType it becomes 2.
        if (codecFactor != 4 && codecFactor != 2) {
            codecFactor = export.decodeType == 4 ? 4 : 2;
            // 设备不支持该尺寸的硬件编码时退回另一种编码
            if (codecFactor == 4 && QUtils.QueryHWEncCap(AppContextHolder.getEngine(), codecFactor, streamSize.mWidth, streamSize.mHeight) == 0) {
                codecFactor = 2;
            }
        }
        this.exportPath = this.params.assignedPath;
        return startProducer(exportPath, streamSize, codecFactor);
    }
}
