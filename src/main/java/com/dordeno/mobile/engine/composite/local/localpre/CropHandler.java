/*
 * Crops a source image file into a new JPEG file using a smart-crop engine object that is created
 * once per handler. The constructor obtains the SmartCrop instance. cropImage decodes the source
 * into a Bitmap, maps the configured type to a crop ratio mode, asks the engine for a cropped
 * bitmap of the configured width and height, and writes that bitmap out. release frees the engine
 * and clears the field, so cropImage must not be called after release.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.config2.CanvasConfig;

import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.component.smarttrim.SmartCrop;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CropHandler implements Releasable {

    public SmartCrop smartCrop;

    public CropHandler() {
        smartCrop = QESmartClient.createSmartCrop();
    }

    @Override
    public void release() {
        smartCrop.autoCropRelease();
        smartCrop = null;
    }

    /**
     * @param srcImagePath 源图片
     * @param out          输出
     * @param cropData     裁剪信息
     * @return 0 成功
     */
    public int cropImage(String srcImagePath, String out, CanvasConfig cropData) {

        // A null config fails with 1 before any file is opened; 1 is also the generic failure code
        // returned at the end.
        if (cropData == null) return 1;

        // Maps cropData.type to the engine's ratio mode. For example, type 0 gives 4 and type 3
        // gives 1; type 4, type 5 and any unlisted value keep 0.
        int cropRatioMode = 0;

        int type = cropData.type;
        switch (type) {
            case 0:
                cropRatioMode = 4;
                break;
            case 1:
                cropRatioMode = 2;
                break;
            case 2:
                cropRatioMode = 3;
                break;
            case 3:
                cropRatioMode = 1;
                break;
            case 4:
                break;
            case 6:
                cropRatioMode = 5;
                break;
            default:
        }

        Bitmap srcBitmap;
        BufferedInputStream bfin = null;
        try {
            bfin = new BufferedInputStream(new FileInputStream(srcImagePath));
            srcBitmap = BitmapFactory.decodeStream(bfin);
            if (srcBitmap != null) {
                // The three true flags and 0.5f are passed unchanged on every call; only size,
                // ratio mode and padding settings come from the config.
                Bitmap destBitmap = smartCrop.autoCropWithSideLengthFromBuffer(srcBitmap, cropData.width,
                        cropData.height, true, true, true, cropRatioMode,
                        cropData.enablePadding, 0.5f, cropData.paddingType);
                if (destBitmap != null) {
                    BufferedOutputStream boStream = null;
                    File destFile = new File(out);
                    boStream = new BufferedOutputStream(new FileOutputStream(destFile));
                    // The output is JPEG at quality 80 whatever extension the out path has.
                    destBitmap.compress(Bitmap.CompressFormat.JPEG, 80, boStream);
                    boStream.flush();
                    boStream.close();
                    // This success path closes bfin before returning.
                    bfin.close();
                    return 0;
                }
            }
            bfin.close();

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached when decoding or cropping yields null or when any Throwable is caught, so
        // callers see 1 for all of these failures.
        return 1;

    }


}
