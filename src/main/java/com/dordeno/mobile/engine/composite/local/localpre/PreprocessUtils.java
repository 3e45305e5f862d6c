/*
 * Helpers for the preprocessing steps. One writes an orientation-corrected copy of an image; the
 * other fills the engine's preprocessing argument block from a segmentation rectangle, an optional
 * head key point and the data source's alignment and anchor settings.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.graphics.Point;

import app.rule.config.ProcessDataSource;

import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.local.util.ImageOrientationUtil;

import jallarix.engine.base.QUtils;
import jallarix.utils.QRect;

public class PreprocessUtils {

    public static final String JPG_SUFFIX = ".jpg";

    public static String rotateImage(String srcImagePath, String genFileDir) {
        // The name combines the current time in milliseconds with the source's base name, for
        // example temp_rotate-<millis>photo.jpg for photo.png. LocalPre uses the returned path
        // only when it is non-empty.
        String outPath = genFileDir + "temp_rotate-" + System.currentTimeMillis() + FileUtils.getFileNameWithoutExtension((srcImagePath)) + JPG_SUFFIX;
        return ImageOrientationUtil.rotateImageFile(srcImagePath, outPath);
    }

    public static QUtils.PreprocessArgs buildPreprocessArgs(QRect segrect,
                                                            Point headKeyPoint,
                                                            ProcessDataSource dataSource) {


        // Alignment fields keep the defaults of a new PreprocessArgs unless alignment is both
        // enabled and configured.
        QUtils.PreprocessArgs args = new QUtils.PreprocessArgs();
        // imageAlign
        if (dataSource.enableImageAlign && null != dataSource.imageAlign) {
            args.type = dataSource.imageAlign.type;
            args.targetHeight = dataSource.imageAlign.targetHeight;
            args.targetWidth = dataSource.imageAlign.targetWidth;
            args.targetHeadSize = dataSource.imageAlign.targetHeadSize;
        }

        // geo
        args.geo.x = segrect.left;
        args.geo.y = segrect.top;
        // Width and height come from the rectangle edges; for example, left 10 and right 110 give
        // a width of 100.
        args.geo.height = segrect.bottom - segrect.top;
        args.geo.width = segrect.right - segrect.left;

        if (null != headKeyPoint) {
            args.geo.jaw.x = headKeyPoint.x;
            args.geo.jaw.y = headKeyPoint.y;
        }

        //anchor
        if (null != dataSource.anchor) {
            args.anchor.x = dataSource.anchor.x;
            args.anchor.y = dataSource.anchor.y;
        }

        return args;
    }
}
