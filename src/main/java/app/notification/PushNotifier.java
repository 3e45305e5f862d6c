/*
 * Turns push messages into system notifications and keeps per-type chat state. updateChatState
 * merges a JSON payload into a ChatBucket and then hands off to sendPushNotification.
 * sendPushNotification builds click and delete intents aimed at NotificationReceiver and fills a
 * NotificationData. It runs image lookups through an RxJava chain and finally calls
 * buildNotification and NotificationCenter.showNotification. cancelChatNotification clears buckets
 * and cancels the fixed ids used for chat types. chatBuckets is static state shared by these
 * methods.
 */
package app.notification;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import com.velmetix.egm_home.notification.NotificationReceiver;

import java.util.ArrayList;
import java.util.UUID;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.ReflectUtils;

public class PushNotifier {

    /**
     * Used only as one of the type values that updateChatState accepts. Posted notifications get
     * random ids instead.
     */
    public static final int CHAT_NOTIFICATION_ID = 10001;

    public static final String CHAT_SERVICE_NAME = "ChatService";

    /**
     * Keyed by chat type (2001 to 2005 or CHAT_NOTIFICATION_ID). cancelChatNotification removes
     * entries from it.
     */
    public static SparseArray<ChatBucket> chatBuckets = new SparseArray<>();

    public static Observable toObservable(String path) {
        return createObservable(path);
    }

    /**
     * The receiver tells this intent apart from the delete intent by its action. pushMsgID is
     * attached only when it is non-empty, so the receiver must handle its absence.
     */
    public static Intent buildClickIntent(Context context, PushMessage message, String text) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction("fs_notification_clicked");
        intent.putExtra("event", text);
        intent.putExtra("pushType", message.pushType);
        intent.putExtra("pushMessageId", message.pushMessageId);
        intent.putExtra("pushSdkType", message.pushSdkType);

        if (!TextUtils.isEmpty(message.pushMsgId)) {
            intent.putExtra("pushMsgID", message.pushMsgId);
        }
        return intent;
    }

    /**
     * Carries the same extras as the click intent, plus the PushService marker that the click path
     * adds in sendPushNotification.
     */
    public static Intent buildDeleteIntent(Context context, PushMessage message, String text) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("event", text);
        intent.putExtra("pushType", message.pushType);
        intent.putExtra("pushMessageId", message.pushMessageId);
        intent.putExtra("pushSdkType", message.pushSdkType);

        if (!TextUtils.isEmpty(message.pushMsgId)) {
            intent.putExtra("pushMsgID", message.pushMsgId);
        }
        intent.putExtra("PushService", CHAT_SERVICE_NAME);
        intent.setAction("fs_notification_deleted");
        return intent;
    }

    /**
     * On releases before O the intent has no action or component, so startActivity throws and the
     * catch opens the app details screen instead. The fallback itself is not guarded.
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            }
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * The channel id matches the one NotificationCenter.showNotification creates. setPriority(2)
     * is the maximum compat priority. The BigTextStyle is replaced when a usable big picture is
     * present.
     */
    public static Notification buildNotification(final Context context, NotificationData data) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.dordeno.jallarix.notification.default");

        // data.priority feeds setDefaults, so it acts as a bit mask of default sound, vibration
        // and lights, not as a priority.
        builder.setContentTitle(data.title)
                .setContentText(data.content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.content))
                .setPriority(2)
                .setTicker(data.content)
                .setAutoCancel(true)
                .setDefaults(data.priority);

        if (data.smallIcon > 0) {
            builder.setSmallIcon(data.smallIcon);
        }
        if (data.largeIcon != null && !data.largeIcon.isRecycled()) {
            builder.setLargeIcon(data.largeIcon);
        }
        if (data.bigPicture != null && !data.bigPicture.isRecycled()) {
            NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
            bigPicStyle.setBigContentTitle(data.title);
            bigPicStyle.bigPicture(data.bigPicture);
            builder.setStyle(bigPicStyle);
        }
        if (data.contentIntent != null) {
            builder.setContentIntent(data.contentIntent);
        }
        if (data.deleteIntent != null) {
            builder.setDeleteIntent(data.deleteIntent);
        }

        return builder.build();
    }

    // Emits a placeholder only when no image source is given; otherwise nothing is emitted.
    public static Observable<Object> createObservable(final String text) {
        return Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                if (TextUtils.isEmpty(text)) {
                    emitter.onNext(new Object());
                }
            }
        });
    }

    /**
     * Type 2001 owns notification id 1001. Types 2002 to 2005 share id 1002, so cancelling any one
     * of them clears all four buckets. Other types are ignored.
     */
    public static void cancelChatNotification(Context context, int type) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        switch (type) {
            case 2001:
                chatBuckets.remove(2001);
                notificationManager.cancel(1001);
                break;
            case 2002:
            case 2003:
            case 2004:
            case 2005:
                chatBuckets.remove(2002);
                chatBuckets.remove(2003);
                chatBuckets.remove(2004);
                chatBuckets.remove(2005);

                notificationManager.cancel(1002);

                break;
        }
    }

    /**
     * text must be a JSON object with an array "a" of message strings and an int "b" that is added
     * to the unread count. Types outside the switch, or a parse failure, skip straight to posting.
     */
    public static void updateChatState(Context context, int type, String text, final PushMessage message) {
        switch (type) {
            case CHAT_NOTIFICATION_ID:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
                try {
                    JSONObject jsonText = new JSONObject(text);
                    JSONArray array = jsonText.getJSONArray("a");
                    int diff = jsonText.optInt("b");

                    ChatBucket chatBucket = chatBuckets.get(type);
                    if (chatBucket == null) {
                        chatBucket = new ChatBucket();
                    }

                    if (array != null) {
                        // Walking from the end and inserting at index 0 keeps the array's order
                        // and moves repeats to the front. With messages [x] and array [y, x], step
                        // i=1 gives [x] and step i=0 gives [y, x].
                        for (int i = array.length() - 1; i >= 0; i--) {
                            String temp = array.getString(i);
                            if (chatBucket.messages.contains(temp)) {
                                chatBucket.messages.remove(temp);
                            }
                            chatBucket.messages.add(0, temp);
                        }
                    }

                    chatBucket.unreadCount += diff;
                    // A count of zero or less, for example 0 plus a "b" of -1, returns without
                    // posting anything.
                    if (chatBucket.unreadCount <= 0) {
                        return;
                    }
                    message.content = "";

                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
        }

        // The event extra becomes the string {} no matter what payload came in.
        text = new JSONObject().toString();
        sendPushNotification(context, text, false, message);

    }

    /**
     * Each call posts a new notification under a fresh id. That id is stored on message and passed
     * with both PendingIntents, so the delete and click intents for this notification share it.
     */
    public static void sendPushNotification(final Context context, String text,
                                            boolean canVibrate, final PushMessage message) {
        // 通知栏显示

        final Intent intent = buildClickIntent(context, message, text);
        intent.putExtra("PushService", CHAT_SERVICE_NAME);
        intent.putExtra("PushWebUrl", message.webUrl);

        // For example, a hash of 12345 minus 37.6 gives 12307.4, which truncates to 12307. A hash
        // near Integer.MIN_VALUE can fall below it, and the double-to-int cast then clamps to
        // Integer.MIN_VALUE.
        int notificationId = (int) (UUID.randomUUID().toString().hashCode() - Math.random() * 100);
        message.notificationId = notificationId;

        PendingIntent contentIntent = ReflectUtils.getPendingIntent(context, message.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent deleteIntent = buildDeleteIntent(context, message, text);
        PendingIntent pendingDelIntent = ReflectUtils.getPendingIntent(context, message.notificationId, deleteIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // -1 sets every default bit. -8 equals ~7, which clears DEFAULT_SOUND, DEFAULT_VIBRATE and
        // DEFAULT_LIGHTS (1, 2 and 4).
        int priority = -1;
        if (canVibrate) {
            priority = -8;
        }

        // A resource id, which is positive, so buildNotification always sets the small icon.
        final int iconId = com.velmetix.egm_editor.R.mipmap.ic_launcher;

        final NotificationData data = new NotificationData();
        data.title = message.title;
        data.content = message.content;
        data.priority = priority;
        data.contentIntent = contentIntent;
        data.deleteIntent = pendingDelIntent;
        data.smallIcon = iconId;

        // Large icon first, then big picture, in that order on the Schedulers.io() scheduler; the result is
        // delivered on the AndroidSchedulers.mainThread() scheduler.
        Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<Boolean, ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> apply(Boolean aBoolean) {
                return toObservable(message.largeIconPath);
            }
        }).flatMap(new Function<Object, ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> apply(Object o) {

                // A non-Bitmap item, such as the placeholder from createObservable, leaves
                // largeIcon unset and still moves on to the big-picture lookup.
                if (o instanceof Bitmap) {
                    data.largeIcon = (Bitmap) o;
                }

                return toObservable(message.bigPicturePath);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

                // Called once for each item the chain emits. data is shared and captured, so the
                // icons set earlier are included. A recycled bitmap is ignored and the plain text
                // style is kept.
                if (o instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) o;
                    if (!bitmap.isRecycled()) {
                        data.bigPicture = bitmap;
                    }
                }

                Notification notification = buildNotification(context, data);
                NotificationCenter.showNotification(context, message.notificationId, notification);
            }

            @Override
            public void onError(Throwable e) {
                // An error still posts the notification with whatever fields were filled in before
                // the failure.
                Notification notification = buildNotification(context, data);
                NotificationCenter.showNotification(context, message.notificationId, notification);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * messages keeps the newest first with no duplicates, as updateChatState maintains it.
     * unreadCount can go negative.
     */
    public static class ChatBucket {
        public int unreadCount = 0;
        public ArrayList<String> messages = new ArrayList<>();
    }

    /**
     * Mutable carrier: sendPushNotification writes notificationId, and updateChatState may blank
     * content before posting.
     */
    public static class PushMessage {

        public String title;
        public String content;
        public String largeIconPath;
        public String bigPicturePath;
        public String extra;
        public String webUrl;
        public int notificationId;
        public String pushType;
        public String pushMessageId;
        public int pushSdkType;
        public String pushMsgId;
    }

}
