package storyboard;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.work.BaseOperate;

/**
 * 影片集合
 */
public interface ClipHolder {


    /**
     * 重新加载首尾镜头和时长
     */
    void reloadClips();

    /**
     * 释放内部资源
     */
    void release();

    /**
     * 获取这个工程的时长
     *
     * @return 返回这个工程的时长
     */
    long getDuration();

    /**
     * 获取最后一个影片
     */
    ClipModelV2 getLastClip();

    /**
     * 获取第一个影片
     */
    ClipModelV2 getFirstClip();
    /**
     * 处理操作结果，必要时重新加载或更新转场
     */
    void onOperate(BaseOperate operate);

}
