/*
 * Acts only on ACTION_CLICKED: it reports the click, clears the message and opens the app, in that
 * order, using the intent's pushMsgID and pushSdkType extras.
 */
package com.velmetix.egm_home.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.PushManager;

/**
 * Receives the taps and dismissals of the push notifications that PushNotifier posts. A tap is
 * reported as a push click (event type 2), clears the message on the channels and opens the app
 * at its launcher screen; a dismissal needs nothing more, the notification is already gone.
 */
public class NotificationReceiver extends BroadcastReceiver {

    public static final String ACTION_CLICKED = "fs_notification_clicked";
    public static final String ACTION_DELETED = "fs_notification_deleted";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action and ACTION_DELETED both end here.
        if (!ACTION_CLICKED.equals(intent.getAction())) {
            return;
        }
        String pushMsgId = intent.getStringExtra("pushMsgID");
        PushManager manager = PushManager.getInstance();
        // A missing pushSdkType is sent as 0.
        manager.reportPushEvent(2, pushMsgId, intent.getIntExtra("pushSdkType", 0));
        manager.clearMessage(context, pushMsgId);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher intent nothing opens, though the click is already reported and
        // cleared; NEW_TASK is needed because a receiver's context is not an activity.
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
