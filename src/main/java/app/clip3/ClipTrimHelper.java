/*
 * Probes a video file and turns the result into a trimmed-clip data model. probeClip opens the
 * file as a QClip and fills a ClipInfo with its duration, stream size, transcode need and import
 * format. createTrimmedClip calls probeClip, releases the clip, and copies those fields into a
 * TrimedClipItemDataModel with the given range, zero rotation and cropping off. getStreamSize
 * derives the output size from the import format's dimensions, or from a default size when there
 * is no import format.
 */
package app.clip3;

import android.text.TextUtils;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.jallarix.base.bean.engine.VeRange;

import app.clip2.SystemInfoUtil;
import app.clip2.ClipEncTypeUtil;

import app.clipengine.ClipListUtils;
import app.clipmodel.ClipModelHelper;
import app.engine2.AppContextHolder;

import app.facedata.AlignUtil;

import jallarix.basedef.QRange;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoImportParam;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;

public class ClipTrimHelper {
    public static TrimedClipItemDataModel createTrimmedClip(QRange range, String filePath, boolean firstImportFlag, boolean secondImportFlag) {
        ClipInfo clipInfo = probeClip(filePath, firstImportFlag, secondImportFlag);
        // A null clip means the path was empty, failed the file check or could not be opened, so
        // the caller gets null instead of a model.
        if (clipInfo.clip == null) {
            return null;
        }
        // The probe clip is only read for the fields below, so it is released here.
        clipInfo.clip.unInit();

        TrimedClipItemDataModel clipItemDataModel = new TrimedClipItemDataModel();

        clipItemDataModel.rangeInRawVideo = new VeRange(range.start, range.length);
        clipItemDataModel.rawFilePath = filePath;
        clipItemDataModel.degree = 0;
        clipItemDataModel.bCrop = Boolean.FALSE;
        clipItemDataModel.streamSize = getStreamSize(clipInfo.importFormat, clipInfo.streamSize, false);
        clipItemDataModel.encType = ClipEncTypeUtil.getEncType(clipInfo.importFormat);
        clipItemDataModel.bNeedTranscode = clipInfo.transcodeNeeded;
        clipItemDataModel.bCropEnable = Boolean.FALSE;

        return clipItemDataModel;
    }

    public static VeMSize getStreamSize(QUtils.QVideoImportFormat importFormat, VeMSize size, boolean sizeFlag) {
        VeMSize defaultSize = AlignUtil.getDefaultSize();
        // When no import format was resolved, the default size is used as the source dimensions.
        VeMSize sourceSize = importFormat != null ? new VeMSize(importFormat.mWidth, importFormat.mHeight) : defaultSize;
        return SystemInfoUtil.calcStreamSize(sourceSize, size, sizeFlag);
    }

    public static ClipInfo probeClip(String filePath, boolean firstImportFlag, boolean secondImportFlag) {

        ClipInfo clipInfo = new ClipInfo();

        // Each early return hands back a ClipInfo whose clip is null, which createTrimmedClip
        // treats as failure.
        if (TextUtils.isEmpty(filePath)) {
            return clipInfo;
        }

        int clipErrorCode = SystemInfoUtil.checkVideoFile(filePath);
        if (clipErrorCode != 0) {
            return clipInfo;
        }

        QClip clip = ClipListUtils.createClip(filePath);
        clipInfo.clip = clip;

        if (clipInfo.clip == null) {
            return clipInfo;
        }

        clipInfo.clipModel = ClipModelHelper.toClipModel(clipInfo.clip, 0);

        clipInfo.duration = clipInfo.clip.getRealVideoDuration();

        QVideoInfo videoInfo = (QVideoInfo) clipInfo.clip.getProperty(12291);
        if (videoInfo != null) {
            int width = videoInfo.get(3);
            int height = videoInfo.get(4);
            clipInfo.streamSize = new VeMSize(width, height);
        }

        QVideoImportParam param = SystemInfoUtil.createVideoImportParam(filePath, firstImportFlag, false, secondImportFlag);
        // This one-element array is an out parameter: IsNeedTranscode writes a format code into
        // slot 0, which is then converted to an import format.
        int[] retNeedTranscode = new int[1];

        clipInfo.transcodeNeeded = QUtils.IsNeedTranscode(AppContextHolder.getEngine(), param, retNeedTranscode);
        clipInfo.importFormat = QUtils.TransformVImportFormat(retNeedTranscode[0]);
        return clipInfo;
    }
}
