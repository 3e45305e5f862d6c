package common.client;

import android.app.Activity;
import android.content.Intent;

/**
 * A null intent makes startForResult do nothing.
 */
public final class ActivityResultStarter extends ResultStarter {

  public final Intent intent;
  public final Activity activity;
  public final int requestCode;

  public ActivityResultStarter(Intent intent, Activity activity, int requestCode) {
    this.intent = intent;
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public final void startForResult() {
    Intent intent = this.intent;
    if (intent != null) {
      this.activity.startActivityForResult(intent, this.requestCode);
    }
  }
}
