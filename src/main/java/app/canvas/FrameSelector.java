/*
 * Defines frame selection in parallel to the color selector. Frames are refreshed, reset or have
 * their selection cleared, read as a list, and observed as list, paged, selection-change and index
 * streams through RxJava Observables. A frame is selected through selectFrameByPos, which takes a
 * nullable index and a forced flag, or through setFramePos. FrameSelectorDefaults maps default
 * arguments onto selectFrameByPos.
 */
package app.canvas;

import com.velmetix.egm_editor.tab.canvas.bean.MeFrameBean;
import com.velmetix.egm_editor.tab.canvas.bean.MeIndexSelectBean;
import com.jallarix.support.annotation.HotObservable;

import media.PageData;

import java.util.List;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

import app.tip.CleanupAware;

/**
 * 边框选择帮助类，负责选择处理
 * 以及边框流的处理
 */
public interface FrameSelector extends CleanupAware {

  void refreshFrames();

  void resetFrames();

  void clearSelectedFrame();

  @NotNull
  Observable<List<MeFrameBean>> getFrameListStream();

  @NotNull
  Observable<MeIndexSelectBean> frameSelectStream();

  /**
   * 选中某一个索引的边框，
   *
   * @param index  点选的索引
   * @param forced 是否强制设置
   */
  void selectFrameByPos(@Nullable Integer index, boolean forced);

  @NotNull
  List<MeFrameBean> getFrames();

  void setFramePos(int position);

  @NotNull
  Observable<Integer> frameIndexStream();

  @NotNull
  Observable<PageData<MeFrameBean>> framePagesStream();

  /**
   * Returns a nullable Integer, so unbox it only after a null check.
   */
  @Nullable
  Integer getSelectedFramePos();

  /**
   * 默认处理帮助类，处理编辑面板默认边框处理
   */
  final class FrameSelectorDefaults {

    /**
     * 带默认参数的选中边框操作，mask 第 2 位置位时 forced 取 false
     */
    public static void selectFrameByPosWithDefaults(FrameSelector frameSelector, Integer index, boolean forced, int mask, Object marker) {
      // A non-null marker throws UnsupportedOperationException, and no selection happens.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selectFrameByPos");
      }
      // The bit mask & 2 decides forced: mask 2 gives false whatever was passed, and mask 0 keeps
      // the caller's value.
      frameSelector.selectFrameByPos(index, (mask & 2) != 0 ? false : forced);
    }

    public static void selectDefaultFrame(@NotNull FrameSelector frameSelector) {
      // Traced: mask 2 turns forced into false and marker is null, so this calls
      // selectFrameByPos(null, false). The null index is left for the implementation to interpret.
      selectFrameByPosWithDefaults(frameSelector, null, false, 2, null);
    }

    /**
     * 仅携带 {@link HotObservable} 注解
     */
    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    public static void frameHookOne() {
    }

    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    public static void frameHookTwo() {
    }

    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    public static void frameHookThree() {
    }

    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    public static void frameHookFour() {
    }
  }
}
