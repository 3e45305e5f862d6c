/*
 * Cuts heads out of a source image with an AISegHead handle that the constructor creates and
 * release() frees. process() sends intent 5 to processSingleHead, which segments one head, saves
 * its mask as PNG, preprocesses image and mask with the same arguments and adds the output mask
 * path to batchList. Intent 100 goes to processMultiHead, which copies the image unchanged and
 * stores each head's mask file, size and anchor points in the CompositeTask; any other intent
 * gives 302. Each mask bitmap is recycled once written to disk, and failures return 1 for bad
 * input or 501 and 502 for missing segmentation results.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.graphics.Point;
import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.seghead.AISegHead;
import com.dordeno.mobile.component.seghead.MultiHeadInfo;
import com.dordeno.mobile.component.seghead.QESegHeadClient;
import com.dordeno.mobile.component.seghead.SegHeadInfo;
import com.dordeno.mobile.component.segment.AISegConfig;
import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.local.util.Md5Utils;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.util.List;

import app.engine.EngineHelper;
import app.rule.config.ProcessDataSource;
import app.rule.config.ProcessEvent;
import media.imagecomposite.CompositeTask;
import media.imagecomposite.SourceHeadInfo;
import jallarix.engine.base.QUtils;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class SegHeadPreprocessor implements Releasable {
    public AISegHead aiSegHead;

    public SegHeadPreprocessor() {
        AISegConfig connfig = new AISegConfig();
        aiSegHead = QESegHeadClient.createAISegHead(connfig);
    }

    @Override
    public void release() {
        aiSegHead.XYAIReleaseSegHeadHandler();
    }

    /**
     * 多人像
     *
     * @param inner 第几个元素
     */
    public final int processMultiHead(int inner, String prjDir, String srcOrOriginPath, String toPath, CompositeModel processParams, CompositeTask preResultData,
                                 ProcessEvent processEvent, ProcessDataSource processDataSource) {
        if (processDataSource == null || processEvent.headSegmentAppEvent == null || TextUtils.isEmpty(srcOrOriginPath) || !FileUtils.isFileExists(srcOrOriginPath)) {
            return 1;
        }
        // The source goes to toPath unchanged before segmentation, so toPath holds the copy even
        // when 501 is returned later.
        FileUtils.copyFile(srcOrOriginPath, toPath);

        AIPoint aiPoint = new AIPoint();
        // pointMode 1 passes (0,0), mode 2 passes the model's head point when the model has one,
        // and every other case passes (-1,-1) to the segmenter.
        if (processEvent.headSegmentAppEvent.pointMode == 1) {
            aiPoint.ix = 0;
            aiPoint.iy = 0;
        } else if (processEvent.headSegmentAppEvent.pointMode == 2 && processParams != null && processParams.getHeadPoint() != null) {
            aiPoint.ix = processParams.getHeadPoint().ix;
            aiPoint.iy = processParams.getHeadPoint().iy;
        } else {
            aiPoint.ix = -1;
            aiPoint.iy = -1;
        }
        MultiHeadInfo multiHeadInfo = aiSegHead.MultiGetImageMaskFromBuffer(FileUtils.loadBitmap(EngineHelper.getContext(), srcOrOriginPath), aiPoint, processEvent.headSegmentAppEvent.maxHeadCount);

        // The count must be positive and equal the array length, which keeps the loop below inside
        // segHeadInfos.
        if (multiHeadInfo == null || multiHeadInfo.segHeadInfos == null || multiHeadInfo.num <= 0 || multiHeadInfo.num != multiHeadInfo.segHeadInfos.length) {
            return 501;
        }
        for (int i = 0; i < multiHeadInfo.num; i++) {
            SegHeadInfo segHeadInfo = multiHeadInfo.segHeadInfos[i];
            SourceHeadInfo sourceHeadInfo = new SourceHeadInfo();
            //导出mask成png
            String segMaskPath = prjDir + "seghead_mask-" + inner + "-" + i + "-" + System.currentTimeMillis()
                    + Md5Utils.md5(srcOrOriginPath) + ".PNG";
            FileUtils.saveBitmap(EngineHelper.getContext(), segMaskPath, segHeadInfo.segHead, 100);
            sourceHeadInfo.path = segMaskPath;
            // size is the head rectangle's extent, endPoint is the head point in image
            // coordinates, and startPoint is the same point relative to the rectangle's top-left
            // corner, e.g. point (150,120) with rectangle origin (100,80) gives (50,40).
            sourceHeadInfo.size = new QSize(segHeadInfo.mAIRect.width, segHeadInfo.mAIRect.height);
            sourceHeadInfo.endPoint = new QPoint(segHeadInfo.mAIPoint.ix, segHeadInfo.mAIPoint.iy);
            sourceHeadInfo.startPoint = new QPoint(segHeadInfo.mAIPoint.ix - segHeadInfo.mAIRect.ix,
                    segHeadInfo.mAIPoint.iy - segHeadInfo.mAIRect.iy);
            // Heads are added in detection order under the element index inner.
            preResultData.addSourceHeadInfo(inner, sourceHeadInfo);
            try {
                // The bitmap has been saved to PNG and is not read again, so it is recycled; any
                // error while recycling is ignored.
                if (segHeadInfo.segHead != null && !segHeadInfo.segHead.isRecycled()) {
                    segHeadInfo.segHead.recycle();
                }
            } catch (Throwable e) {
            }
        }

        return 0;
    }

    /**
     * 按处理类型分发到单人头像或多人像分割
     */
    public int process(int mIntent, String prjDir, String srcOrOriginPath, String toPath,
                       CompositeModel processParams, CompositeTask preResultData,
                       ProcessEvent processEvent, ProcessDataSource processDataSource, List<String> batchList) {
        // For intent 100 the element index is the data source's index minus one, e.g. index 1 maps
        // to element 0.
        if (mIntent == 5) {
            return processSingleHead(prjDir, srcOrOriginPath, toPath, processParams, processEvent, processDataSource, batchList);
        } else if (mIntent == 100) {
            return processMultiHead(processDataSource.index - 1, prjDir, srcOrOriginPath, toPath, processParams, preResultData, processEvent, processDataSource);
        }
        return 302;
    }

    public final int processSingleHead(String prjDir, String srcOrOriginPath, String toPath,
                                  CompositeModel processParams,
                                  ProcessEvent processEvent, ProcessDataSource processDataSource, List<String> batchList) {
        // Only processEvent and the source file are checked here; unlike processMultiHead, a null
        // data source does not stop this path.
        if (processEvent == null || TextUtils.isEmpty(srcOrOriginPath) || !FileUtils.isFileExists(srcOrOriginPath)) {
            return 1;
        }
        String segMaskPath = prjDir + "seghead_mask-" + System.currentTimeMillis()
                + Md5Utils.md5(srcOrOriginPath) + ".PNG";

        String qRectPath = prjDir + "seghead_maskOut-" + System.currentTimeMillis()
                + Md5Utils.md5(srcOrOriginPath) + ".PNG";

        // Without a model, the head point passed to the segmenter is null.
        SegHeadInfo segHeadInfo = aiSegHead.XYAIGetImageMaskFromBuffer(
                FileUtils.loadBitmap(EngineHelper.getContext(), srcOrOriginPath),
                processParams == null ? null : processParams.getHeadPoint());
        // Both result checks run before any file is written, so 501 and 502 leave no mask file
        // behind.
        if (segHeadInfo == null || segHeadInfo.segHead == null) {
            return 501;
        }
        if (segHeadInfo.mAIRect == null || segHeadInfo.mAIPoint == null) {
            return 502;
        }
        FileUtils.saveBitmap(EngineHelper.getContext(), segMaskPath, segHeadInfo.segHead, 100);

        try {
            if (segHeadInfo.segHead != null && !segHeadInfo.segHead.isRecycled()) {
                segHeadInfo.segHead.recycle();
            }
        } catch (Throwable e) {
        }

        // Converts the segmenter's origin-plus-size rectangle to edges, e.g. ix 40 and width 100
        // give left 40 and right 140.
        QRect qRectNew = new QRect();
        qRectNew.left = segHeadInfo.mAIRect.ix;
        qRectNew.right = segHeadInfo.mAIRect.ix + segHeadInfo.mAIRect.width;
        qRectNew.top = segHeadInfo.mAIRect.iy;
        qRectNew.bottom = segHeadInfo.mAIRect.iy + segHeadInfo.mAIRect.height;

        QUtils.PreprocessArgs ppArgs = PreprocessUtils.buildPreprocessArgs(qRectNew, new Point(segHeadInfo.mAIPoint.ix, segHeadInfo.mAIPoint.iy), processDataSource);
        int retCode = 0;
        // A zero target width or height copies image and mask unchanged instead of calling the
        // engine.
        if (ppArgs.targetHeight == 0 || ppArgs.targetWidth == 0) {
            FileUtils.copyFile(srcOrOriginPath, toPath);
            FileUtils.copyFile(segMaskPath, qRectPath);
        } else {
            retCode = QUtils.preprocessImg(EngineHelper.getQEngine(), srcOrOriginPath, toPath, ppArgs);
            // A failed image step returns at once; the mask is not processed and batchList is
            // unchanged.
            if (retCode != 0) {
                return retCode;
            }
            retCode = QUtils.preprocessImg(EngineHelper.getQEngine(), segMaskPath, qRectPath, ppArgs);

        }
        // Only the processed mask path is collected; the image result stays at toPath.
        if (retCode == 0) {
            batchList.add(qRectPath);
        }
        return retCode;
    }
}
