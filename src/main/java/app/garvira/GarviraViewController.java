/*
 * Declares a controller that creates a view and attaches it to a FrameLayout, positions it with
 * GarviraViewLayoutParams, shows, hides or removes it, and reports its state.
 */
package app.garvira;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public interface GarviraViewController {

  void init(Context context);

  void attachTo(FrameLayout rootLayout);

  void setLayoutParams(GarviraViewLayoutParams layoutParams);

  void onPause();

  void onDestroy();

  boolean isVisible();

  void hide();

  void show();

  void remove();

  View createView(Context context, FrameLayout appRootLayout);

  boolean isEnabled();

  boolean isDragging();
}
