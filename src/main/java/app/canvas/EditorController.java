/*
 * Combines frame selection, color selection and effect-position storage with showing and hiding
 * the editor panel. EditorDefaults forwards to the color and frame default helpers, so one
 * controller receives both defaults.
 */
package app.canvas;

import org.jetbrains.annotations.NotNull;

import app.tip.CleanupAware;

/**
 * 编辑器控制接口，
 * 负责编辑面板的展示与隐藏，
 * 以及特效的位置设置
 */
public interface EditorController extends CleanupAware,
  FrameSelector, ColorSelector, EffectPositionHolder {

  /**
   * 显示编辑面板
   */
  void showEditor();

  /**
   * 隐藏编辑面板
   */
  void hideEditor();



  /**
   * 编辑面板默认处理帮助类
   */
  final class EditorDefaults {

    /**
     * 编辑面板默认颜色初始化选中
     *
     * @param editorController 编辑工具
     */
    public static void selectDefaultColor(@NotNull EditorController editorController) {
      // Ends as selectColorByPos(1, false) on the given controller.
      ColorSelector.ColorSelectorDefaults.selectColorByPosDefault(editorController);
    }

    /**
     * 编辑面板默认边框初始化选中
     * 默认选中边框
     *
     * @param frameSelector 编辑工具
     */
    public static void selectDefaultFrame(@NotNull EditorController frameSelector) {
      // Ends as selectFrameByPos(null, false) on the given controller.
      FrameSelector.FrameSelectorDefaults.selectDefaultFrame(frameSelector);
    }
  }
}
