/*
 * Builds a centered text and progress bar in code and switches which of them shows through
 * setState. A tap on the text checks the current state: it retries only in the failed state and
 * only when mCallback is a RetryCallback, and it asks for permission only in the no-permission
 * state when a permission callback is set.
 */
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
 * The state over a media list, numbered as the local gallery sets it. State 0: failed, a tap retries
 * (mCallback); 1: loading; 2: nothing found (the text the caller set, else "Nothing found");
 * 3: hidden (the list shows); 4: no permission, a tap asks (permissionCallback).
 */
public class GalleryEmptyView extends FrameLayout {

    /**
     * Callback itself has no methods; only the RetryCallback subtype can react, to a tap in the
     * failed state.
     */
    public interface Callback {
        interface RetryCallback extends Callback {
            void onRetry();
        }
    }

    public static final int STATE_ERROR = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_HIDDEN = 3;
    public static final int STATE_NO_PERMISSION = 4;

    public Callback mCallback;
    public Runnable permissionCallback;
    public int state = STATE_HIDDEN;
    private final TextView textView;
    private final ProgressBar progressBar;
    private CharSequence emptyText;

    public GalleryEmptyView(Context context) {
        this(context, null);
    }

    public GalleryEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getColor(R.color.res_day_night_text_description));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView.setOnClickListener(v -> {
            // Taps in other states, or with no matching callback, do nothing.
            if (state == STATE_ERROR && mCallback instanceof Callback.RetryCallback) {
                ((Callback.RetryCallback) mCallback).onRetry();
            } else if (state == STATE_NO_PERMISSION && permissionCallback != null) {
                permissionCallback.run();
            }
        });
        // Starts hidden, so the view takes no space until a caller sets a state.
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
        // Only the hidden state hides the whole view; loading shows just the spinner, and every
        // other state shows just the text.
        setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        textView.setVisibility(state == STATE_LOADING || state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        if (state == STATE_ERROR) {
            textView.setText(R.string.gallery_online_load_failed);
        } else if (state == STATE_EMPTY) {
            // emptyText from setText wins over the default string, which is looked up again on
            // each call.
            textView.setText(emptyText != null ? emptyText : getContext().getText(R.string.gallery_online_empty));
        } else if (state == STATE_NO_PERMISSION) {
            textView.setText(R.string.xy_module_google_album_no_permission_txt);
        }
    }

    public int getState() {
        return state;
    }

    /**
     * The text shown when nothing is found.
     */
    public void setText(CharSequence text) {
        emptyText = text;
        // The text is also shown right away, even outside the empty state, until a later setState
        // with the failed or no-permission state overwrites it.
        textView.setText(text);
    }

    public void setPermissionCallback(Runnable permissionCallback) {
        this.permissionCallback = permissionCallback;
    }
}
