package app.gallery.picker;

import com.elnerex.gallery.model.MediaModel;

import java.util.List;

/**
 * 结果回调接口
 */
public interface TranscodeListener {

    /**
     * 转码开始
     */
    void onStart();

    /**
     * 转码成功
     */
    void onSuccess(List<MediaModel> list);

    /**
     * 转码进度
     */
    void onProgress(int progress);

    /**
     * 转码失败
     */
    void onFailed(List<MediaModel> list, String errorCode);

    /**
     * 转码取消
     */
    default void onCancel(List<MediaModel> list) {
    }



}
