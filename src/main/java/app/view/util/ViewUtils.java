/*
 * Helpers for Android views: whether a context can still be used, whether the device is low-memory
 * or low-end, pausing Glide image requests while a RecyclerView flings, and sizing its view pool.
 * The low-end check sets the pool size, and the context check guards each Glide call in the scroll
 * listener.
 */
package app.view.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import device.DeviceInfo;

public final class ViewUtils {
    /**
     * An Activity is invalid once it is destroyed or finishing, but only when DeviceInfo allows
     * the destroyed check. Any other non-null context is valid.
     */
    public static boolean isContextValid(@NonNull Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity && DeviceInfo.canCheckDestroyed()) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }

        return true;
    }

    /**
     * 是否为内存过低的设备
     */
    public static boolean isLowMemoryDevice(Context context) {
        if (context == null) {
            return false;
        }

        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        // Below KitKat the device is always treated as low-memory. A null context or a missing
        // ActivityManager reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return am.isLowRamDevice();
        } else {
            return true;
        }
    }

    /**
     * 向 RecyclerView 添加滚动监听，当惯性滚动的时候，暂停图片请求
     *
     * @param recyclerView 需要监听的 recyclerView
     */
    public static void addScrollStateListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Context context = recyclerView.getContext();
                if (!isContextValid(context)) {
                    return;
                }

                RequestManager requestController = Glide.with(context);

                // Requests pause only while the list is settling and resume in any other state.
                // The isPaused checks avoid repeated pause or resume calls.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    if (requestController.isPaused()) {
                        requestController.resumeRequests();
                    }
                } else if (!requestController.isPaused()) {
                    requestController.pauseRequests();
                }
            }
        });
    }

    /**
     * 通过设备情况设置类型 0 的 ViewHolder 缓存池大小
     *
     * @param recyclerView 需要设置的 RecyclerView
     */
    public static void setRecycledPoolSize(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.RecycledViewPool viewPool = recyclerView.getRecycledViewPool();
        if (viewPool != null) {
            // View type 0 keeps up to 4 recycled holders, or 2 on low-end devices.
            int maxSize = 4;
            if (isLowEndDevice(recyclerView.getContext())) {
                maxSize = 2;
            }
            viewPool.setMaxRecycledViews(0, maxSize);
        }
    }

    /**
     * 是否为低配置设备
     */
    public static boolean isLowEndDevice(Context context) {
        // Low-end means low-memory by isLowMemoryDevice, or an SDK level below Marshmallow (23).
        return isLowMemoryDevice(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static String formatFileSize(Context context, int size) {
        return Formatter.formatFileSize(context, size);
    }
}
