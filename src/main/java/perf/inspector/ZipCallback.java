package perf.inspector;

/**
 * 日志打包回调接口
 */
public interface ZipCallback {

  /**
   * 打印 info 日志内容
   *
   * @param info 日志内容
   */
  void logInfo(String info);

  /**
   * 打印异常信息
   *
   * @param throwable 异常内容
   */
  void logException(Throwable throwable);

  /**
   * 打印错误信息
   *
   * @param throwable 错误内容
   */
  void logError(Throwable throwable);

  /**
   * 打印debug信息
   *
   * @param message 打印信息
   */
  void logDebug(String message);

  /**
   * 日志包上传成功后的通知
   *
   * @param tag 上传的唯一标识
   * @param message 上传后的地址
   * @param isCrash 是否为 Crash 类型
   */
  void logMessage(String tag, String message,boolean isCrash);

  /**
   * Crash 日志包写完
   *
   * @param zipPath 日志包路径
   */
  void onCrashZipFinished(String zipPath);

  /**
   * ANR 日志包写完
   *
   * @param zipPath 日志包路径
   */
  void onAnrZipFinished(String zipPath);

  /**
   * Crash 日志包写入失败
   */
  void onCrashZipFailed(Throwable throwable);

  /**
   * ANR 日志包写入失败
   */
  void onAnrZipFailed(Throwable throwable);
}
