/*
 * Base for compressor input images. The constructor stores the stream source, file and options,
 * then reads the image size at once. width and height are therefore set before any subclass
 * constructor body runs.
 */
package com.dordeno.mobile.component.compressor;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public abstract class ImageSource implements ImageSourceApi {
    public StreamSource source;
    public int width;
    public int height;
    public CompressConfig options;
    public File file;

    public ImageSource(StreamSource source, File file, CompressConfig options) throws IOException {
        this.source = source;
        this.file = file;
        this.options = options;
        readBounds();
    }

    // 只解码边界以获取图片宽高
    public final void readBounds() throws IOException {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        bitmapOptions.inSampleSize = 1;
        // With inJustDecodeBounds set, no pixel memory is allocated. If decoding fails,
        // BitmapFactory leaves outWidth and outHeight at -1, which end up in width and height.
        BitmapFactory.decodeStream(source.open(), null, bitmapOptions);
        this.width = bitmapOptions.outWidth;
        this.height = bitmapOptions.outHeight;
    }
}
