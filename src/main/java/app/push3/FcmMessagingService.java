/*
 * Firebase calls onNewToken when the token changes and onMessageReceived for each message; both go
 * through the PushManager singleton. The message path builds a PushMessage from the notification
 * part and the data map, reports it, and then hands it to PushNotifier.
 */
package app.push3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import java.util.Map;

import app.notification.PushNotifier;
import app.push.PushManager;
import app.push2.PushChannel;

/**
 * The FCM entry (action com.google.firebase.MESSAGING_EVENT): a new token goes to the FCM channel
 * (FcmPushService), which tells PushManager so that the token is reported; a message that is not
 * a duplicate is reported as received and shown as a notification by PushNotifier.
 */
public class FcmMessagingService extends FirebaseMessagingService {

    /** The channel type of FcmPushService. */
    public static final int CHANNEL_TYPE = 6;

    @Override
    public void onNewToken(@NonNull String token) {
        // Null when no channel of this type is registered, and the token is then dropped.
        PushChannel channel = PushManager.getInstance().getPushClient(CHANNEL_TYPE);
        if (channel != null) {
            // started is set before the token is handed on.
            channel.started = true;
            channel.onTokenReceived(token);
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        PushManager manager = PushManager.getInstance();
        Map<String, String> data = remoteMessage.getData();
        // The data map as JSON serves both as the duplicate-check key and as the message extra.
        String extras = new JSONObject(data).toString();
        if (manager.isDuplicateMessage(extras)) {
            return;
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        PushNotifier.PushMessage message = new PushNotifier.PushMessage();
        // The title and body of the notification part win; the "title" and "content" data keys are
        // the fallback.
        message.title = notification != null && notification.getTitle() != null ? notification.getTitle() : data.get("title");
        message.content = notification != null && notification.getBody() != null ? notification.getBody() : data.get("content");
        // Missing text becomes an empty string, so PushNotifier always gets non-null title and
        // content.
        if (message.title == null) {
            message.title = "";
        }
        if (message.content == null) {
            message.content = "";
        }
        message.extra = extras;
        message.webUrl = data.get("webUrl");
        message.pushMessageId = remoteMessage.getMessageId();
        // The data's "unique_messageid" is preferred; without it the FCM message id is used.
        message.pushMsgId = TextUtils.isEmpty(data.get("unique_messageid")) ? remoteMessage.getMessageId() : data.get("unique_messageid");
        message.pushSdkType = CHANNEL_TYPE;
        // The receipt is reported before the notification is shown.
        manager.reportPushEvent(0, message.pushMsgId, CHANNEL_TYPE);
        PushNotifier.sendPushNotification(getApplicationContext(), extras, false, message);
    }
}
