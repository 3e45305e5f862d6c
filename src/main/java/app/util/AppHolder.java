/*
 * Finds the running Application by reflectively calling ActivityThread.currentActivityThread() and
 * then getApplication() on its result, and caches it in the static app field. getApplication
 * returns the cached value or runs that lookup. init accepts a caller-supplied instance, but only
 * the first non-null value is ever kept.
 */
package app.util;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import util.ReflectUtils;

/**
 * AppHolder工具
 */
public class AppHolder {
  public static Application app;

  /**
   * A caught reflection failure ends in the final NullPointerException; a null result throws
   * straight from inside the try, since no catch block handles it.
   */
  public static Application fetchApplication() {
    try {
      final Class<?> activityThread = Class.forName("android.app.ActivityThread");
      Method method = activityThread.getMethod("currentActivityThread");
      Object currentActivityThread = ReflectUtils.invoke(method, null);
      Method getApplication = activityThread.getMethod("getApplication");
      Object o = ReflectUtils.invoke(getApplication, currentActivityThread);
      if (o == null) {
        throw new NullPointerException("u should init first");
      }
      // init ignores this value if app is already set, so the earlier instance is what gets
      // returned.
      init((Application) o);
      return app;
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    throw new NullPointerException("u should init first");
  }

  /**
   * 加载获取Application方法
   *
   * @return Application
   */
  public static Application getApplication() {
    if (app != null) {
      return app;
    } else {
      return fetchApplication();
    }
  }

  /**
   * 手动初始化
   *
   * @param application
   */
  public static void init(final Application application) {
    if (AppHolder.app == null) {
      if (application == null) {
        AppHolder.app = fetchApplication();
      } else {
        AppHolder.app = application;
      }
    }
  }
}
