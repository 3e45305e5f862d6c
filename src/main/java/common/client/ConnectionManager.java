package common.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import common.annotation.KeepAnnotation;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.concurrent.Executor;

@KeepAnnotation
public abstract class ConnectionManager {

  /**
   * The same bind flags are used when binding and unbinding, so both build matching
   * ServiceIdentity keys.
   */
  private static final int BIND_FLAGS = 4225;
  @Nullable
  public static ConnectionHandler instance;

  @Nullable
  public static HandlerThread handlerThread;

  @Nullable
  public static Executor executor;
  public static boolean looperEnabled;
  public static final Object LOCK = new Object();

  @KeepAnnotation
  public static int getBindFlags() {
    return BIND_FLAGS;
  }

  /**
   * Lazily creates one process-wide handler under LOCK, using the application context so that no
   * Activity is retained. The looper is chosen on first creation only; later changes go through
   * enableLooper.
   */
  @NonNull
  @KeepAnnotation
  public static ConnectionManager getInstance(@NonNull Context context) {
    synchronized (LOCK) {
      if (instance == null) {
        final Looper looper;
        if (looperEnabled) {
          HandlerThread handlerThread = getHandlerThread();
          looper = handlerThread.getLooper();
        } else {
          looper = context.getMainLooper();
        }
        instance = new ConnectionHandler(context.getApplicationContext(), looper, executor);
      }
    }
    return instance;
  }

  /**
   * The priority is honoured only if the shared thread does not exist yet; otherwise the existing
   * thread is returned unchanged.
   */
  @NonNull
  @KeepAnnotation
  public static HandlerThread getHandlerThreadWithPriority(int i) {
    synchronized (LOCK) {
      HandlerThread handlerThread = ConnectionManager.handlerThread;
      if (handlerThread != null) {
        return handlerThread;
      }
      HandlerThread newThread = new HandlerThread("GoogleApiHandler", i);
      ConnectionManager.handlerThread = newThread;
      newThread.start();
      return ConnectionManager.handlerThread;
    }
  }

  /**
   * Updates the live instance and records the executor for any later instance.
   */
  @KeepAnnotation
  public static void setExecutor(@Nullable Executor executor) {
    synchronized (LOCK) {
      ConnectionHandler connectionHandler = instance;
      if (connectionHandler != null) {
        connectionHandler.updateExecutor(executor);
      }
      ConnectionManager.executor = executor;
    }
  }

  /**
   * Moves an existing instance onto the background thread once; later calls only keep the flag
   * set.
   */
  @KeepAnnotation
  public static void enableLooper() {
    synchronized (LOCK) {
      ConnectionHandler connectionHandler = instance;
      if (connectionHandler != null && !looperEnabled) {
        HandlerThread handlerThread = getHandlerThread();
        connectionHandler.updateLooper(handlerThread.getLooper());
      }
      looperEnabled = true;
    }
  }

  public abstract boolean bindImpl(ServiceIdentity serviceIdentity, ServiceConnection serviceConnection, String str, @Nullable Executor executor);

  @KeepAnnotation
  public boolean bindService(@NonNull ComponentName componentName, @NonNull ServiceConnection serviceConnection, @NonNull String str) {
    return bindImpl(new ServiceIdentity(componentName, BIND_FLAGS), serviceConnection, str, null);
  }

  @KeepAnnotation
  public boolean bindService(
      @NonNull ComponentName componentName,
      @NonNull ServiceConnection serviceConnection,
      @NonNull String str,
      @Nullable Executor executor) {
    return bindImpl(new ServiceIdentity(componentName, BIND_FLAGS), serviceConnection, str, executor);
  }

  @ResultIgnorabilityUnspecified
  @KeepAnnotation
  public boolean bindService(@NonNull String str, @NonNull ServiceConnection serviceConnection, @NonNull String str2) {
    return bindImpl(
            new ServiceIdentity(str, BIND_FLAGS, false),
            serviceConnection,
            str2,
            null);
  }

  public abstract void unbindImpl(ServiceIdentity serviceIdentity, ServiceConnection serviceConnection, String str);

  @KeepAnnotation
  public void unbindService(@NonNull ComponentName componentName, @NonNull ServiceConnection serviceConnection, @NonNull String str) {
    unbindImpl(new ServiceIdentity(componentName, BIND_FLAGS), serviceConnection, str);
  }

  @KeepAnnotation
  public void unbindService(@NonNull String str, @NonNull ServiceConnection serviceConnection, @NonNull String str2) {
    unbindImpl(new ServiceIdentity(str, BIND_FLAGS, false), serviceConnection, str2);
  }

  /**
   * The int argument is ignored; BIND_FLAGS is always used.
   */
  public final void unbindServiceWithFlags(
      @NonNull String str,
      @NonNull String str2,
      int i,
      @NonNull ServiceConnection serviceConnection,
      @NonNull String str3,
      boolean z) {
    unbindImpl(new ServiceIdentity(str, str2, BIND_FLAGS, z), serviceConnection, str3);
  }

  @NonNull
  @KeepAnnotation
  public static HandlerThread getHandlerThread() {
    synchronized (LOCK) {
      HandlerThread handlerThread = ConnectionManager.handlerThread;
      if (handlerThread != null) {
        return handlerThread;
      }
      // Priority 9 is the default used when the thread is created here rather than through
      // getHandlerThreadWithPriority.
      HandlerThread newThread = new HandlerThread("GoogleApiHandler", 9);
      ConnectionManager.handlerThread = newThread;
      newThread.start();
      return ConnectionManager.handlerThread;
    }
  }
}
