/*
 * Segments clothing in an image file. The constructor creates a cloth segmenter. segmentCloth
 * decodes the source, asks the segmenter for a mask at the event's threshold, saves that mask as a
 * PNG, copies the source unchanged to the result path and records the mask path in the caller's
 * list. The image passed on is the original, while the mask travels separately through
 * tempMaskList. release frees the segmenter but leaves the field set.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.engine.EngineHelper;
import app.rule.config.ProcessEvent;

import com.dordeno.mobile.component.segcloth.AISegCloth;
import com.dordeno.mobile.component.segcloth.QESegClothClient;
import com.dordeno.mobile.component.segment.AISegConfig;
import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.local.util.Md5Utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.List;

public class SegClothHandler implements Releasable {
    public AISegCloth clothSegmenter;


    public SegClothHandler() {
        clothSegmenter = QESegClothClient.createAISegCloth(new AISegConfig());
    }

    @Override
    public void release() {
        clothSegmenter.XYAIReleaseSegHandler();
    }


    public int segmentCloth(String genFileDir, String srcImagePath, String resultPath, ProcessEvent dataSource,
                     List<String> tempMaskList) {
        // Fails with 1 for a null event or a missing source file, before any file name is built.
        if (null == dataSource || TextUtils.isEmpty(srcImagePath) || !FileUtils.isFileExists(srcImagePath)) {
            return 1;
        }

        String maskImagePath = genFileDir + "segCloth_mask-" + System.currentTimeMillis() + Md5Utils.md5(srcImagePath) + ".PNG";

        Bitmap imageBitmap = null;
        BufferedInputStream bfin = null;
        Bitmap maskBitmap;
        try {
            bfin = new BufferedInputStream(new FileInputStream(srcImagePath));
            imageBitmap = BitmapFactory.decodeStream(bfin);
            if (null != imageBitmap) {

                // The threshold from the event's clothing config is cast to float for the
                // segmenter.
                maskBitmap = clothSegmenter.XYAIGetImageMaskFromBuffer(imageBitmap, 0,
                        (float) dataSource.clothingSegmentEvent.threshold);

                if (maskBitmap != null) {

                    FileUtils.saveBitmap(EngineHelper.getContext(), maskImagePath, maskBitmap, 100);

                    if (!maskBitmap.isRecycled())
                        maskBitmap.recycle();

                    // The result is a plain copy of the source, so later steps in LocalPre keep
                    // working on the unmodified image.
                    FileUtils.copyFile(srcImagePath, resultPath);
                    tempMaskList.add(maskImagePath);
                    return 0;
                }
            }
            bfin.close();
        } catch (Throwable e) {

        } finally {
            if (bfin != null) {
                try {
                    bfin.close();
                } catch (Exception ignored) {
                }
            }
        }
        // 401 covers an undecodable image, a null mask and any caught Throwable; the finally block
        // closes the stream on these paths and on the success return.
        return 401;

    }
}
