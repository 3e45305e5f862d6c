package app.push2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.push.PushManager;

import java.util.LinkedHashSet;

/**
 * 每个渠道都有一个 {@link PushChannel}.
 * <p>
 * 为所有渠道定义了一种常见行为.
 */
public abstract class PushChannel {



    /**
     * 渠道类型
     */
    public abstract int getChannelType();

    /**
     * Whether this channel can run on the given device.
     */
    public abstract boolean isSupported(Context context);

    /**
     * 注册 native channel
     * 在渠道获得token后,This MAY回调 {@link #onTokenReceived(String)}
     */
    public abstract void register();

    /**
     * 获取平台的名称
     */
    public abstract String getPlatformName(Context context);

    /**
     * Sets the User Tags.
     */
    public abstract void setUserTags(Context context, String uid, LinkedHashSet<String> tag);

    /**
     * A registration retry is scheduled this long after the last attempt, 45 seconds.
     */
    public static final int RETRY_DELAY_MS = 45_000;
    public static final int MSG_RETRY = 1;
    public static final int MSG_STOP = 2;

    public PushHandler handler;

    public boolean started = false;
    /**
     * Cleared once retries are used up; written and read across threads, hence volatile.
     */
    public volatile boolean running = true;
    /**
     * 当前渠道 token
     */
    public volatile String token;
    /**
     * Counts register calls made by retryRegister; capped at 3.
     */
    public int retryCount = 0;

    /**
     * Start heartbeat handler.
     *
     * @param context Context
     */
    public void startHeartbeat(Context context) {
        // The handler runs on the main looper, so retry and stop messages are handled on the main
        // thread.
        handler = new PushHandler(context.getApplicationContext().getMainLooper());
        handler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS);
    }

    public void onStart() {
    }

    /**
     * 当渠道得到 token 后的回调方法
     * <p>
     * 当 token 接受到时, 这会停止心跳
     *
     * @param token 接收的 token
     */
    public void onTokenReceived(String token) {

        // The token is stored before observers are notified so they read the new value.
        this.token = token;
        PushManager.getInstance().notifyTokenRefreshed(getChannelType());

        if (handler != null) {
            // Pending retries are dropped and the stop message then discards the handler.
            handler.removeMessages(MSG_RETRY);
            handler.sendEmptyMessage(MSG_STOP);
        }

    }

    /**
     * 设置静默时间段.
     *
     * @param nStartHour 起始小时
     * @param nStartMin  起始时间的分钟
     * @param nEndHour   结束小时
     * @param nEndMin    结束时间的分钟
     */
    public void setQuietHours(Context ctx, int nStartHour, int nStartMin, int nEndHour, int nEndMin) {
        //no-op
    }

    /**
     * @param nLaunchIcon 启动图标.
     * @param nLayoutID   布局 ID.
     * @param nIconID     图标 ID.
     * @param nTitleID    标题 ID.
     * @param nContentID  内容 ID.
     */
    public void setNotificationIcons(int nLaunchIcon, int nLayoutID, int nIconID, int nTitleID, int nContentID) {
        //no-op
    }

    @Deprecated
    public boolean shouldSkipActivity(Activity activity) {
        return false;
    }

    /**
     * Call when app resume .
     *
     * @param activty Activity
     */
    public void onActivityResumed(Activity activty) {

    }

    /**
     * Call when app pause .
     *
     * @param activty Activity
     */
    public void onActivityPaused(Activity activty) {

    }

    /**
     * 当通知被点击时调用.
     * @param pushMsgID 推送消息 ID
     */
    public void onNotificationClicked(Context ctx, String pushMsgID) {

    }

    /**
     * 上报应用启动
     */
    public void onAppLaunch(Context ctx) {

    }

    /**
     * 上报应用退出
     *
     */
    public void onAppExit(Context ctx){

    }


    public class PushHandler extends Handler {

        public PushHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RETRY:
                    retryRegister();
                    break;
                case MSG_STOP:
                    // Dropping the reference makes later retryRegister calls skip rescheduling.
                    if (handler != null) {
                        handler.removeMessages(MSG_RETRY);
                        handler = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 定时查询渠道 token (if needed)
     */
    public final void retryRegister() {

        try {
            // Three register attempts, each 45 s apart; the fourth timer tick gives up.
            if (retryCount < 3) {
                register();
                retryCount++;
                if (handler != null) {
                    handler.removeMessages(MSG_RETRY);
                    handler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS);
                }
            } else {
                running = false;
                //如果超过 3 次无法获取 token，设置为 empty
                if (token == null) {
                    // An empty token tells listeners the channel finished without a token, unlike
                    // null meaning still waiting.
                    token = "";
                }
                PushManager.getInstance().notifyTokenRefreshed(getChannelType());
                // Reached only via a handler message, so handler is non-null here unless cleared
                // elsewhere; a null would be swallowed by the catch.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Throwable e) {
        }

    }


}
