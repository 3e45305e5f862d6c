package app.canvas;

import com.dordeno.mobile.engine.model.effect.EffectPosInfo;

import androidx.annotation.Nullable;

/**
 * 效果位置接口
 */
public interface EffectPositionHolder {
  /**
   * 获取效果的位置信息
   *
   * @return nullable
   */
  @Nullable
  EffectPosInfo getEffectPos();

  /**
   * 设置效果设置的位置信息到接口内部
   *
   * @param effectPos nullable
   */
  void setEffectPos(@Nullable EffectPosInfo effectPos);

  /**
   * 设置效果设置的位置信息回调接口
   *
   * @param listener nullable
   */
  void setPositionListener(@Nullable EffectPositionListener listener);

  /**
   * 获取设置的位置信息回调接口，记得非空判断
   *
   * @return nullable
   */
  @Nullable
  EffectPositionListener getPositionListener();
}
