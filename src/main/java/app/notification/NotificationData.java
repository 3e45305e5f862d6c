/*
 * Plain holder that PushNotifier.sendPushNotification fills and buildNotification reads to make
 * one notification. Null intents and null or recycled bitmaps are skipped there. priority goes to
 * setDefaults, and smallIcon is applied only when it is above zero.
 */
package app.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationData {

    @JvmField
    @NotNull
    public String title = "";

    @JvmField
    @NotNull
    public String content = "";

    @JvmField
    @Nullable
    public Bitmap bigPicture;

    @JvmField
    @Nullable
    public Bitmap largeIcon;

    @JvmField
    @Nullable
    public PendingIntent contentIntent;

    @JvmField
    @Nullable
    public PendingIntent deleteIntent;

    @JvmField
    public int priority = -1;

    @JvmField
    public int smallIcon;

}
