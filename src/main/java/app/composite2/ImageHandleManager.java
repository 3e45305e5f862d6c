/*
 * Prepares a composite model's local media for cloud compositing: image files are compressed, face
 * point coordinates are rescaled, and each media is uploaded so that its image URL points to the
 * uploaded copy. process is the entry point and stores the model; audio models go straight to
 * uploadImages, other models run compressImages, then adjustFacePoints, then uploadImages. Media
 * whose origin path starts with "http" skip compression, scaling and upload, and keep that path as
 * their URL. An UploadListener gets progress, one success once every media has been counted with
 * no failure, or an error. cancel sets a flag that each stage and the success and progress
 * callbacks check.
 */
package app.composite2;

import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.mobile.component.compressor.ImageCompressor;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeRequest;

import tracker.CloudEventTracker;
import app.engine.EngineHelper;
import app.storyboard4.ImageSize;
import app.rule.config.ImageTemplate;
import app.rule.config.ProcessEvent;
import app.storyboard2.AudioDurationUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片处理管理类：图片压缩、上传
 *
 */

public class ImageHandleManager {
    public static final String TAG = "ImageHandleManager";
    /**
     * Set by cancel and never cleared in this class, so an instance stays cancelled. onError is
     * still delivered after cancelling, but onSuccess and onProgress2 are not.
     */
    public boolean cancelled;
    /**
     * Models whose face points adjustFacePoints rescales. If it is still null when that method
     * runs, it is replaced by a list holding only compositeModel.
     */
    public List<CompositeModel> compositeModelList;

    public void setCompositeDataList(List<CompositeModel> compositeModelList) {
        this.compositeModelList = compositeModelList;
    }

    /**
     * currentIndex in onProgress2 is the number of media already finished, whether they succeeded,
     * failed or were remote, not the position of the media that is uploading.
     */
    public interface UploadListener {
        void onSuccess();

        void onProgress2(int currentIndex, int progress);

        void onError(int errorCode, String errorMsg);
    }

    /**
     * Set by process only when the model has local media. The other methods read it, so process
     * must run first.
     */
    public CompositeModel compositeModel;

    public void process(CompositeModel model, UploadListener listener) {
        // With null or empty local media, success is reported at once and compositeModel keeps its
        // previous value.
        if (model.getLocalMedia() != null && model.getLocalMedia().size() != 0) {
            compositeModel = model;
            // Audio models skip both compression and face point adjustment.
            if (model.getFileType() == CompositeModel.MediaType.AUDIO) {
                uploadImages(listener);
            } else {
                compressImages(listener);
            }
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public final void compressImages(final UploadListener listener) {
        CLogger.logInfo(TAG, "compress");
        if (cancelled) {
            return;
        }
        ImageCompressor imageCompressor = null;
        File file = null;
        for (CompositeModel.Media media : compositeModel.getLocalMedia()) {
            // A remote origin is used as the URL directly and is never compressed.
            if (media.getOriginImagePath().startsWith("http")) {
                media.setImageUrl(media.getOriginImagePath());
                continue;
            }
            if (media.getMediaType() == CompositeModel.MediaType.IMAGE) {
                try {
                    // A new compressor is built for each image from the model's threshold,
                    // quality, max side size and strategy.
                    imageCompressor = ImageCompressor.with(EngineHelper.getContext())
                            .setThreshold(compositeModel.getThreshold())
                            .setQuality(compositeModel.getQuality())
                            .setMaxSideSize(compositeModel.getMaxSideSize())
                            .setCompressStrategy(compositeModel.getCompressStrategy())
                            .setEnabled(true);
                    file = imageCompressor.compress(media.getOriginImagePath());
                    if (file != null) {
                        CLogger.logInfo(TAG, "compressPath = " + file.getAbsolutePath());
                        media.setImageUrl(file.getAbsolutePath());
                    } else {
                        // When compression returns no file, the original path is uploaded instead.
                        media.setImageUrl(media.getOriginImagePath());
                    }
                } catch (IOException e) {
                    // On IOException this loop does not set the image URL, so the upload uses
                    // whatever value the media already held.
                    e.printStackTrace();
                }
            } else {
                media.setImageUrl(media.getOriginImagePath());
            }
        }
        // Must run after compression, because the fallback canvas size is read from the first
        // media's image URL, which is the compressed path when one was produced.
        adjustFacePoints();
        uploadImages(listener);
    }

    public final void callbackError(UploadListener listener, int errorCode, String errorMsg) {
        CLogger.logInfo(TAG, "errorCode = " + errorCode + " errorMsg = " + errorMsg);
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    /**
     * 调整facePoint分辨率
     */
    public final void adjustFacePoints() {
        // The canvas size comes from the template rule's crop events. With no template or no data
        // sources, no coordinates change.
        ImageTemplate template = ImageTemplate.parse(compositeModel.getTemplateRule());
        if (template == null || template.processRule == null
                || template.processRule.dataSources == null || template.processRule.dataSources.length <= 0) {
            return;
        }
        int canvasWidth = 0, canvasHeight = 0;
        for (int i = 0; i < template.processRule.dataSources.length; i++) {
            ProcessEvent[] processEvents = template.processRule.dataSources[i].processEvents;
            if (processEvents != null && processEvents.length > 0) {
                for (ProcessEvent event : processEvents) {
                    if (event.imageCropEvent != null) {
                        canvasWidth = event.imageCropEvent.width;
                        canvasHeight = event.imageCropEvent.height;
                        // break only leaves the inner loop, so a later data source with a crop
                        // event overrides an earlier one. For example, crops of 720x1280 in source
                        // 0 and 1080x1920 in source 1 give a 1080x1920 canvas.
                        break;
                    }
                }
            }
        }
        CompositeModel.Media media = compositeModel.getLocalMedia().get(0);
        if (canvasWidth == 0 && canvasHeight == 0) {
            ImageSize size = AudioDurationUtils.loadVideoInfo(media.getImageUrl());
            if (size != null) {
                canvasWidth = size.width;
                canvasHeight = size.height;
            }
        }
        // Stop if either dimension is still unknown, so that no ratio is computed against zero.
        if (canvasWidth == 0 || canvasHeight == 0) {
            return;
        }
        // The first media's original size is the reference, and its ratio is applied to the face
        // points of every model in the list.
        ImageSize originSize = AudioDurationUtils.loadVideoInfo(media.getOriginImagePath());
        if (originSize == null || originSize.width == 0 || originSize.height == 0) {
            return;
        }
        // Example: a 720x1280 canvas and a 1440x2560 original give ratios of 0.5 and 0.5, so the
        // point (301, 800) becomes (150, 400), because the int cast truncates 150.5.
        float widthRatio = canvasWidth * 1.0f / originSize.width;
        float heightRatio = canvasHeight * 1.0f / originSize.height;
        if (compositeModelList == null) {
            compositeModelList = new ArrayList<>();
            compositeModelList.add(compositeModel);
        }
        for (int i = 0; i < compositeModelList.size(); i++) {
            for (CompositeModel.Media mediaTmp : compositeModelList.get(i).getLocalMedia()) {
                // Null media, media without face points and remote origins are left unscaled.
                if (mediaTmp == null || mediaTmp.getImageFacePointList() == null
                        || mediaTmp.getImageFacePointList().size() <= 0
                        || mediaTmp.getOriginImagePath().startsWith("http")) {
                    continue;
                }
                for (CloudCompositeMakeRequest.ImageFacePoint facePoint : mediaTmp.getImageFacePointList()) {
                    int xPoint = facePoint.getCoordinateX();
                    int yPoint = facePoint.getCoordinateY();
                    xPoint = (int) (xPoint * widthRatio);
                    yPoint = (int) (yPoint * heightRatio);
                    facePoint.setCoordinateX(xPoint);
                    facePoint.setCoordinateY(yPoint);
                }
            }
        }
    }

    public final void uploadImages(final UploadListener listener) {
        CLogger.logInfo(TAG, "uploadImages");
        if (cancelled) {
            return;
        }
        IESUploader uploader = EngineHelper.getUploader();
        // Without an uploader, a failure is tracked and error 702 is reported, and nothing is
        // uploaded.
        if (uploader == null) {
            CloudEventTracker.trackFailure(compositeModel, "cloud_upload_image",
                    "2", System.currentTimeMillis(), 702, "uploader is null!");
            callbackError(listener, 702, "uploader is null!");
            return;
        }
        // A one-element array lets the anonymous callbacks increment the shared count. onSuccess
        // fires only when the count reaches the number of media and no upload failed.
        final int[] counter = {0};
        final boolean[] failed = {false};
        for (final CompositeModel.Media media : compositeModel.getLocalMedia()) {
            if (media.getOriginImagePath().startsWith("http")) {
                media.setImageUrl(media.getOriginImagePath());
                // Remote media count as finished at once. If every media is remote, onSuccess
                // fires synchronously inside this loop.
                counter[0]++;
                if (counter[0] == compositeModel.getLocalMedia().size() && !failed[0]) {
                    CloudEventTracker.trackEvent(compositeModel, "cloud_upload_image",
                            "1", System.currentTimeMillis());
                    if (cancelled) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
                continue;
            }
            // Uploads the current image URL: the compressed path or the fallback set earlier. For
            // audio models it is whatever value the media already held.
            uploader.upload(media.getImageUrl(), compositeModel.getEsSdkOperateType(),
                    new IESUploader.UploadCallback() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            // A failure also increments the counter and marks the batch as failed,
                            // so onSuccess does not fire after onError was reported.
                            failed[0] = true;
                            counter[0]++;
                            CloudEventTracker.trackFailure(compositeModel, "cloud_upload_image",
                                    "2", System.currentTimeMillis(),
                                    702, throwable.getMessage());
                            callbackError(listener, 702, throwable.getMessage());
                        }

                        @Override
                        public void onSuccess(String s) {
                            // The local path is replaced with the string the uploader returns.
                            media.setImageUrl(s);
                            counter[0]++;
                            // Example: three media, one of them remote, give a counter of 1 after
                            // the loop, then 2 and 3 as the uploads succeed, and onSuccess fires
                            // at 3. The success event is tracked even when cancelled, but the
                            // listener is not told.
                            if (counter[0] == compositeModel.getLocalMedia().size() && !failed[0]) {
                                CloudEventTracker.trackEvent(compositeModel,
                                        "cloud_upload_image", "1",
                                        System.currentTimeMillis());
                                if (cancelled) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (cancelled) {
                                return;
                            }
                            if (listener != null) {
                                listener.onProgress2(counter[0], progress);
                            }
                        }
                    });
        }
    }
}
