/*
 * A PopupWindow built in code: two white text rows in a vertical layout on a dark grey background,
 * each forwarding its tap to the listener. getContentHeight measures the rows without showing the
 * popup.
 */
package gallery.localmedia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The shoot cell's menu: take a photo or record a video.
 */
public class CameraPopup extends PopupWindow {

    public interface Listener {
        void onCameraClick();

        void onVideoClick();
    }

    public Listener listener;
    public final LinearLayout content;

    public CameraPopup(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The click lambdas read listener when tapped, not when built, so a listener set after
        // construction still receives clicks; with none set a tap does nothing.
        content.addView(item(context, "Photo", v -> {
            if (listener != null) listener.onCameraClick();
        }));
        content.addView(item(context, "Video", v -> {
            if (listener != null) listener.onVideoClick();
        }));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        // Outside touches together with focus and a background drawable let a tap outside the
        // popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static TextView item(Context context, String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Padding is in raw pixels: 40 on each side and 24 above and below every row.
        view.setPadding(40, 24, 40, 24);
        view.setOnClickListener(click);
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getContentHeight() {
        // UNSPECIFIED specs give the rows' natural height, for example two rows each of text
        // height plus 48 px of padding, and this works before the popup is shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return content.getMeasuredHeight();
    }
}
