/*
 * Declares a listener for drag start, movement and bounds changes, and a helper whose constructor
 * and setter store nothing. Its handleTouch returns true for every event without calling the
 * listener.
 */
package app.garvira;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件处理助手，此处为空实现。
 */
public class DragTouchHelper {

  public interface DragListener {
    /**
     * 拖动开始
     */
    void onDragStart(int x, int y);

    /**
     * 拖动移动
     */
    void onDragMove(int deltaX, int deltaY);


    /**
     * 区域变化
     */
    void onBoundsChanged(int left, int top, int right, int bottom);

  }

  public DragTouchHelper(DragListener eventListener) {

  }
  /**
   * 设置事件监听器
   */
  public void setEventListener(DragListener listener) {
  }

  /**
   * 处理触摸事件
   */
  public boolean handleTouch(View view, MotionEvent event) {
    return true;
  }
}
