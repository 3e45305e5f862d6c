package com.dordeno.mobile.component.common;

import android.graphics.Bitmap;

/** Stand-in for the face-AI SDK frame (the image handed to and from the AI natives): holds a bitmap and its channel order; nothing is computed. */
public class AIFrameInfo {
    public enum Format {
        RGBA, BGRA
    }

    public Format mFormat = Format.RGBA;
    public int mWidth;
    public int mHeight;
    public Bitmap mBitmap;

    public AIFrameInfo() {
    }

    public AIFrameInfo(Bitmap bitmap) {
        this(bitmap, Format.RGBA);
    }

    public AIFrameInfo(Bitmap bitmap, Format format) {
        this.mBitmap = bitmap;
        this.mFormat = format;
        if (bitmap != null) {
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();
        }
    }

    /** The frame as an Android bitmap; null when the frame holds no pixels (the natives never filled it). */
    public static Bitmap toBitmap(AIFrameInfo frame, Format format) {
        return frame == null ? null : frame.mBitmap;
    }
}
