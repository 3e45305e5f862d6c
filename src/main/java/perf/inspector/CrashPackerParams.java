/*
 * Chained setup for BasePacker.init, which reads the context, log directory, callback and
 * protection time from it. Each setter returns this. A protectionTime of zero or less leaves
 * BasePacker's default window in place.
 */
package perf.inspector;

import android.content.Context;

import androidx.annotation.NonNull;

//日志打包参数
public class CrashPackerParams {
  public String logDirectory; //日志目录
  public Context context; //应用的Context
  public ZipCallback callback; //日志打包回调
  public long protectionTime; //保护时间（毫秒）
  public CrashPackerParams(@NonNull Context context) {
    // The constructor keeps only the application context; a null context leaves the field null.
    if (context != null) {
      this.context = context.getApplicationContext();
    }
  }

  public ZipCallback getCallback() {
    return callback;
  }

  public Context getContext() {
    return context;
  }

  public long getProtectionTime() {
    return protectionTime;
  }

  public String getLogDirectory() {
    return logDirectory;
  }

  public CrashPackerParams setCallback(ZipCallback callback) {
    this.callback = callback;
    return this;
  }

  public CrashPackerParams setProtectionTime(long protectionTime) {
    this.protectionTime = protectionTime;
    return this;
  }

  public CrashPackerParams setLogDirectory(String logDirectory){
    this.logDirectory=logDirectory;
    return this;
  }
}
