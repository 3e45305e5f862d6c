/*
 * Measures elapsed milliseconds per string key in one static map shared by every caller: start
 * records a timestamp, lap reports and resets it, and stop reports and removes it.
 */
package app.util;

import java.util.HashMap;

public class TimeCost {
  public static HashMap<String, Long> timestamps = new HashMap<>();

  /**
   * 开始一个计时器
   *
   * @param key   必须唯一
   * @param event 事件说明
   */
  public static void start(String key, String event) {
    long currentTimeMillis = System.currentTimeMillis();
    timestamps.put(key, currentTimeMillis);
    GalleryLog.log("GalleryTimeCost", "key = " + key + " #### event = " + event + " #### startTime = " + System.currentTimeMillis());
  }

  public static void clear() {
    timestamps.clear();
  }

  public static long stop(String key) {
    long end = System.currentTimeMillis();
    Long start = timestamps.get(key);
    if (start == null) {
      // -1 means start was never called for this key, or the key was already stopped.
      return -1;
    }
    timestamps.remove(key);
    return end - start;
  }

  /**
   * 耗时记录，调用该方法后timestamps会被重置
   *
   * @param key   必须相同
   * @param event 用来区分事件
   */
  public static long lap(String key, String event) {
    if (timestamps.get(key) != null) {
      long start = timestamps.get(key);
      long end = System.currentTimeMillis();
      long total = end - start;
      GalleryLog.log("GalleryTimeCost", "key = " + key + " #### event = " + event + " #### total time = " + total);
      // Resetting to now makes each lap measure from the previous one, e.g. start at 1000 with
      // laps at 1250 and 1400 returns 250, then 150.
      timestamps.put(key, end);
      return total;
    }
    return 0;
  }

}
