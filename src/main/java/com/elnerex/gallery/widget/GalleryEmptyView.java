package com.elnerex.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnerex.gallery.R;

/**
 * The state over an online media list. State 0: failed, a tap retries (mCallback); 1: nothing
 * found; 2: hidden (the list shows); 3: loading.
 */
public class GalleryEmptyView extends FrameLayout {

    public interface Callback {
        interface RetryCallback extends Callback {
            void onRetry();
        }
    }

    public static final int STATE_ERROR = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_NO_PERMISSION = 4;

    public Callback mCallback;
    public Runnable permissionCallback;
    public int state = STATE_HIDDEN;
    private final TextView textView;
    private final ProgressBar progressBar;

    public GalleryEmptyView(Context context) {
        this(context, null);
    }

    public GalleryEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView.setOnClickListener(v -> {
            if (state == STATE_ERROR && mCallback instanceof Callback.RetryCallback) {
                ((Callback.RetryCallback) mCallback).onRetry();
            } else if (state == STATE_NO_PERMISSION && permissionCallback != null) {
                permissionCallback.run();
            }
        });
        setState(STATE_HIDDEN);
    }

    public Callback getMCallback() {
        return mCallback;
    }

    public void setMCallback(Callback callback) {
        mCallback = callback;
    }

    public void setState(int state) {
        this.state = state;
        setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        textView.setVisibility(state == STATE_LOADING || state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        if (state == STATE_ERROR) {
            textView.setText(R.string.gallery_online_load_failed);
        } else if (state == STATE_EMPTY) {
            textView.setText(R.string.gallery_online_empty);
        } else if (state == STATE_NO_PERMISSION) {
            textView.setText(R.string.xy_module_google_album_no_permission_txt);
        }
    }

    public int getState() {
        return state;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setPermissionCallback(Runnable permissionCallback) {
        this.permissionCallback = permissionCallback;
    }
}
