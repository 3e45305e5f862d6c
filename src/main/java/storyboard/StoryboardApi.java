package storyboard;

import com.dordeno.mobile.engine.work.OperateListener;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

/**
 * Storyboard数据。可以定义一些对通用数据的获取逻辑，比如时长、比如画布大小、比如是否准备好能进行视频创作。
 */
public interface StoryboardApi extends OperateListener {

    /**
     * 获取这个工程的时长
     *
     * @return 返回这个工程的时长，无效状态下返回 0
     */
    int getDuration3();

    /**
     * 重新加载镜头数据
     */
    void reloadClips();

    /**
     * 释放内部资源
     */
    void release();

    /**
     * 根据工程计算画布大小并应用
     */
    void applyCanvasSize();

    /**
     * 获取画布大小
     */
    VeMSize getCanvasSize();

    /**
     * 根据工程情况，返回是否可以进行制作
     */
    boolean isReady();

    /**
     * 获取影片集合
     */
    ClipHolder getClipHolder();
}
