package com.pririvex.engine;

/** Stand-in for the absent camera engine SDK class QCameraUtils (device camera engine: nothing is captured or rendered): only what the tree uses. */
public class QCameraUtils {
    public static int CopyCameraConnectParam(QCameraConnectParam dst, QCameraConnectParam src) {
        if (dst == null || src == null) {
            return 2;
        }
        dst.iCameraID = src.iCameraID;
        dst.sh_only_for_connect = src.sh_only_for_connect;
        dst.appCtx = src.appCtx;
        dst.FDDataFile = src.FDDataFile;
        dst.FDInterval = src.FDInterval;
        dst.FDMode = src.FDMode;
        dst.templateAdapter = src.templateAdapter;
        dst.fontFindingAdapter = src.fontFindingAdapter;
        return 0;
    }

    public static int CopyCameraDisplayParam(QCameraDisplayParam dst, QCameraDisplayParam src) {
        if (dst == null || src == null) {
            return 2;
        }
        dst.sh_only_for_preview = src.sh_only_for_preview;
        dst.viewPort = src.viewPort;
        dst.iDeviceVFrameW = src.iDeviceVFrameW;
        dst.iDeviceVFrameH = src.iDeviceVFrameH;
        dst.iDVFRotationToView = src.iDVFRotationToView;
        return 0;
    }

    public static int CopyCameraExportParam(QCameraExportParam dst, QCameraExportParam src) {
        if (dst == null || src == null) {
            return 2;
        }
        dst.exportFilePath = src.exportFilePath;
        dst.videoCodecType = src.videoCodecType;
        return 0;
    }

    public static QCamEffect[] DuplicateEffectList(QCamEffect[] effects) {
        return effects == null ? null : effects.clone();
    }

    public static QCamEffectUpdateItem[] DuplicateEffectUpdateList(QCamEffectUpdateItem[] items) {
        return items == null ? null : items.clone();
    }

    public static QCamEffectInquiryItem[] DuplicateEffectInquiryList(QCamEffectInquiryItem[] items) {
        return items == null ? null : items.clone();
    }

    public static void ReleaseEffectList(QCamEffect[] effects) {
    }
}
