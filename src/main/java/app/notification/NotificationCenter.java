/*
 * Posts notifications through the system NotificationManager and cancels them later on a shared
 * background HandlerThread that starts on first use. showNotification silences alerts at night and
 * makes sure the default channel exists before posting. scheduleCancel and cancelNotification
 * queue a delayed message whose what field is the notification id, so only one cancel per id is
 * pending at a time. MonitorHandler later cancels that id and removes it from activeNotifications.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NotificationCenter {

    public static final long TIMEOUT_MS = 5000L;

    public static final String DEFAULT_CHANNEL_NAME = "Default";
    public static final int MIN_SDK_LOLLIPOP = 21;
    public static final int FLAG_NONE = 0;
    public static final int FLAG_ALERT_ONCE = 8;
    public static final int MAX_RANGE = 30;
    public static final String DOWNLOAD_CHANNEL_ID = "com.dordeno.jallarix.notification.download";
    public static final String DOWNLOAD_CHANNEL_NAME = "Download";

    /**
     * Keyed by notification id and synchronized because MonitorHandler removes entries from its
     * own thread.
     */
    public static Map<Integer, Notification> activeNotifications = Collections.synchronizedMap(new HashMap<Integer, Notification>());

    public static Map getActiveNotifications() {
        return activeNotifications;
    }

    public static MonitorHandler monitorHandler = null;
    public static HandlerThread monitorThread = null;

    public static boolean shouldKeepNotification(Context context) {
        return false;
    }

    /**
     * Drops any pending cancel for this id, then queues a new one 100 ms ahead.
     */
    public static void cancelNotification(Context context, int notificationId) {
        if (monitorHandler != null) {
            monitorHandler.removeMessages(notificationId);
        }
        scheduleCancel(context, notificationId, 100);
    }

    public static boolean isNightTime() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Minutes since local midnight. At 22:15, t is 22 * 60 + 15 = 1335, which is at least
        // 1260, so it is night. At 12:00, t is 720, so it is not.
        int t = hourOfDay * 60 + minute;
        return t < 510 || t >= 1260;
    }

    public static void showNotification(Context context, int id, Notification notification) {
        if (context != null && notification != null) {
            if (isNightTime()) {
                // Each line clears one bit of defaults, so sound, vibration and lights are off and
                // all other bits stay as they were.
                notification.defaults &= ~Notification.DEFAULT_SOUND;
                notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                notification.defaults &= ~Notification.DEFAULT_LIGHTS;
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26 on. The id matches the one
            // PushNotifier.buildNotification targets, so the channel exists before the post.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel("com.dordeno.jallarix.notification.default", "Default", 3);
                notificationManager.createNotificationChannel(channel);
            }

            try {
                notificationManager.notify(id, notification);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Synchronized on the class so that concurrent first calls start only one thread and one
     * handler.
     */
    public static synchronized void scheduleCancel(Context context, int notificationId, long delayMillis) {
        if (monitorThread == null) {
            monitorThread = new HandlerThread("NotificationCenterMonitor");
            monitorThread.start();
            monitorHandler = new MonitorHandler(monitorThread.getLooper());
        }

        // Messages are keyed by id in what, so scheduling id 5 twice leaves only the second delay
        // pending.
        monitorHandler.removeMessages(notificationId);
        monitorHandler.bindContext(context);
        monitorHandler.sendEmptyMessageDelayed(notificationId, delayMillis);
    }

    public static class MonitorHandler extends Handler {
        public Context appContext = null;

        public MonitorHandler(Looper looper) {
            super(looper);
        }

        /**
         * Keeps the application context so that the long-lived handler holds no Activity. Each
         * scheduleCancel call overwrites it.
         */
        public void bindContext(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            try {
                final NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

                // An id outside 1..99, such as 10001, is always cancelled. An id inside that range
                // is cancelled unless shouldKeepNotification returns true. Any exception is
                // dropped.
                if (message.what < 1 || message.what > 99 || !NotificationCenter.shouldKeepNotification(appContext)) {
                    notificationManager.cancel(message.what);
                    NotificationCenter.getActiveNotifications().remove(message.what);

                }
            } catch (Exception e) {
            }
        }
    }
}
