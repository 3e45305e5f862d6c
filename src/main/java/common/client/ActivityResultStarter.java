/*
 * Wraps an intent, an activity and a request code, and zaa uses them to start that intent for a
 * result from the activity. zaa does nothing when the intent is null.
 */
package common.client;

import com.google.android.gms.common.internal.zag;
import android.app.Activity;
import android.content.Intent;

public final class ActivityResultStarter extends zag {

  public final Intent intent;
  public final Activity activity;
  public final int requestCode;

  public ActivityResultStarter(Intent intent, Activity activity, int requestCode) {
    this.intent = intent;
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  protected final void zaa() {
    Intent intent = this.intent;
    if (intent != null) {
      this.activity.startActivityForResult(intent, this.requestCode);
    }
  }
}
