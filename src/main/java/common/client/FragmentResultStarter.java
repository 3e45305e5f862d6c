/*
 * Wraps an intent, a Fragment and a request code, and zaa asks the fragment to start that intent
 * for a result. zaa does nothing when the intent is null.
 */
package common.client;

import com.google.android.gms.common.internal.zag;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class FragmentResultStarter extends zag {

  public final Intent intent;
  public final Fragment fragment;
  public final int requestCode;

  public FragmentResultStarter(Intent intent, Fragment fragment, int requestCode) {
    this.intent = intent;
    this.fragment = fragment;
    this.requestCode = requestCode;
  }

  @Override
  protected final void zaa() {
    Intent intent = this.intent;
    if (intent != null) {
      this.fragment.startActivityForResult(intent, this.requestCode);
    }
  }
}
