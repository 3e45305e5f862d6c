/*
 * Abstracts starting activities, plainly or for a result, and supplying their context.
 */
package app.nav.launcher;

import android.content.Context;
import android.content.Intent;

public interface Launcher {

    void startActivity(Intent intent);

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);
}
