/*
 * Starts the stored intent from the stored context on click. If no activity can handle the intent,
 * the ActivityNotFoundException is swallowed and the click does nothing.
 */
package app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class InstallClickListener implements View.OnClickListener {
  public final Context context;
  public final Intent intent;

  public InstallClickListener(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }

  @Override
  public final void onClick(View view) {
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
    }
  }

}
