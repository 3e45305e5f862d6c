package app.gallery.picker;

/**
 * 结果回调接口
 */
public interface TranscodeCallback {

    /**
     * 是否需要转码
     */
    void onFinished(boolean needTransCode, int requestCode);

}
