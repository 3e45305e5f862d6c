/*
 * Segments the subject of a source image into a mask PNG with QSegmentUtils. It then runs both the
 * image and that mask through QUtils.preprocessImg with the same arguments, and appends the output
 * mask path to the caller's batch list. The constructor creates the segmentation handle and
 * release() destroys it, so process() belongs between the two. process() returns 0 on success, 1
 * for a null data source or a missing source file, 401 when no mask rectangle is found, or else
 * the engine's own code.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.text.TextUtils;

import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.local.util.Md5Utils;

import java.util.List;

import app.engine.EngineHelper;
import app.rule.config.ProcessDataSource;
import engine.utils.TemplateEngineUtil;
import jallarix.engine.base.QSegmentUtils;
import jallarix.engine.base.QUtils;
import jallarix.utils.QRect;

public class MaskPreprocessor implements Releasable {
    public QSegmentUtils segmentUtils;

    public MaskPreprocessor() {
        segmentUtils = new QSegmentUtils();
        segmentUtils.Create(EngineHelper.getQEngine(), EngineHelper.getContext(), "");
    }

    @Override
    public void release() {
        segmentUtils.Destroy();
    }

    public int process(String prjDir, String srcOrOriginPath, String toPath, ProcessDataSource processDataSource, QRect faceRect, List<String> batchList) {
        if (processDataSource == null || TextUtils.isEmpty(srcOrOriginPath) || !FileUtils.isFileExists(srcOrOriginPath)) {
            return 1;
        }
        // Both names carry the current time and the MD5 of the source path; the clock is read
        // separately for each name, so the two stamps can differ.
        String segMaskPath = prjDir + "mask-" + System.currentTimeMillis()
                + Md5Utils.md5(srcOrOriginPath) + ".PNG";
        String qRectPath = prjDir + "maskOut-" + System.currentTimeMillis()
                + Md5Utils.md5(srcOrOriginPath) + ".PNG";
        //返回空代表失败
        QRect qRect = segmentUtils.GetMaskRectByImgPath(srcOrOriginPath, segMaskPath, 0);
        if (TemplateEngineUtil.isEmptyRect(qRect)) {
            return 401;
        }

        QUtils.PreprocessArgs ppArgs = PreprocessUtils.buildPreprocessArgs(qRect, null, processDataSource);
        // Only for alignment type 2 with a known face: headWidth becomes a tenth of the face
        // width, e.g. left 100 and right 300 give 200 / 10 = 20.
        if (processDataSource.enableImageAlign && processDataSource.imageAlign != null
                && processDataSource.imageAlign.type == 2
                && faceRect != null) {
            int faceWidth = faceRect.right - faceRect.left;
            //设置头距离顶部的宽度
            ppArgs.geo.headWidth = faceWidth / 10;
        }

        int retCode = 0;
        // A zero target width or height skips the engine: image and mask are copied unchanged and
        // retCode stays 0, so the copied mask still goes into batchList.
        if (ppArgs.targetHeight == 0 || ppArgs.targetWidth == 0) {
            FileUtils.copyFile(srcOrOriginPath, toPath);
            FileUtils.copyFile(segMaskPath, qRectPath);
        } else {
            retCode = QUtils.preprocessImg(EngineHelper.getQEngine(), srcOrOriginPath, toPath, ppArgs);
            // An image failure returns before the mask is touched, leaving batchList unchanged.
            if (retCode != 0) {
                return retCode;
            }
            retCode = QUtils.preprocessImg(EngineHelper.getQEngine(), segMaskPath, qRectPath, ppArgs);

        }
        if (retCode == 0) {
            batchList.add(qRectPath);
        }
        return retCode;
    }

}
