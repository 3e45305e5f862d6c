/*
 * Defines a color picker backed by RxJava streams. Color options are refreshed, reset or cleared,
 * read as a list, and observed through four streams: a list stream, a paged stream, a
 * selection-change stream and a selected-index stream. A color is selected either through
 * selectColorByPos, which takes a nullable position and a forced flag, or through setColorPos. The
 * nested ColorSelectorDefaults supplies fixed arguments for selectColorByPos, and the interface
 * also inherits CleanupAware's contract.
 */
package app.canvas;

import com.velmetix.egm_editor.tab.canvas.bean.MeColorBean;
import com.velmetix.egm_editor.tab.canvas.bean.MeIndexSelectBean;
import com.jallarix.support.annotation.HotObservable;

import media.PageData;

import java.util.List;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

import app.tip.CleanupAware;

/**
 * 颜色选择功能帮助类，
 * 实现颜色的选择，以及颜色的流的获取
 */
public interface ColorSelector extends CleanupAware {

  /**
   * 颜色选项的集合的请求的刷新
   */
  void refreshColors();

  /**
   * 清空颜色选项的集合
   */
  void clearColors();

  /**
   * 获取颜色选项的集合
   */
  @NotNull
  List<MeColorBean> getColors();

  /**
   * 颜色列表的流结果
   */
  @NotNull
  Observable<List<MeColorBean>> colorListStream();

  /**
   * 颜色选项选择项发生变化之后的流
   */
  @NotNull
  Observable<MeIndexSelectBean> colorSelectionStream();

  /**
   * 根据位置选中颜色
   *
   * @param position 点击的位置
   * @param forced   用户选中与程序定向设置的颜色
   */
  void selectColorByPos(@Nullable Integer position, boolean forced);

  void setColorPos(int position);

  @NotNull
  Observable<Integer> selectedColorIndexStream();

  /**
   * 颜色页面集合的请求的刷新
   */
  void resetColors();

  @NotNull
  Observable<PageData<MeColorBean>> colorPagesStream();

  /**
   * 默认处理帮助类，处理编辑面板默认颜色处理
   */
  final class ColorSelectorDefaults {

    /**
     * 默认的选中颜色操作
     *
     * @param selector 选择器
     */
    public static void selectColorByPosDefault(@NotNull ColorSelector selector) {
      // Traced through: position 1, forced false, mask 2 and marker null give selectColorByPos(1,
      // false).
      selectColorByPosWithDefaults(selector, 1, false, 2, null);
    }

    /**
     * 带默认参数的选中颜色操作，mask 第 2 位置位时 forced 取 false
     */
    public static void selectColorByPosWithDefaults(ColorSelector selector, Integer position, boolean forced, int mask, Object marker) {
      // Any non-null marker is rejected with UnsupportedOperationException before the selector is
      // touched.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selectColorByPos");
      }
      // Only the bit worth 2 in mask matters. When it is set (mask 2 or 3), forced is replaced by
      // false. When it is clear (mask 0 or 1), the caller's forced passes through.
      selector.selectColorByPos(position, (mask & 2) != 0 ? false : forced);
    }

    /**
     * 仅携带 {@link HotObservable} 注解
     */
    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    public static void colorHookOne() {
    }

    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    public static void colorHookTwo() {
    }

    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    public static void colorHookThree() {
    }

    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    public static void colorHookFour() {
    }
  }

  /**
   * Returns a nullable Integer, so unboxing it without a null check can throw
   * NullPointerException.
   */
  @Nullable
  Integer getSelectedColorPos();
}
