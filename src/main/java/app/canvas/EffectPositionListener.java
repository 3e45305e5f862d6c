package app.canvas;

import com.dordeno.mobile.engine.model.effect.EffectPosInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 与{@link EffectPositionHolder}做成对应的类，
 * 将住设置结果回调返回
 */
public interface EffectPositionListener {
    /**
     * 位置信息回调
     * @param effectPos 位置信息
     */
    void onEffectPosChanged(@NotNull EffectPosInfo effectPos);
}
