/*
 * Base for parceled stats events. toString joins the time, the event type and a constant -1 with
 * tabs, then appends the subclass's z2 text directly.
 */
package com.google.android.gms.common.stats;

import com.google.android.gms.common.annotation.KeepForSdk;
import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

@Deprecated
@KeepForSdk
public abstract class StatsEvent extends AbstractSafeParcelable implements ReflectedParcelable {
  public abstract long y2();

  public abstract int x2();

  @NonNull
  public abstract String z2();

  @NonNull
  @Override
  public final String toString() {
    long timeMillis = y2();
    int eventType = x2();
    // With y2 1000, x2 7 and a z2 of a tab followed by x, the result is 1000, 7, -1 and x
    // separated by tabs.
    return timeMillis + "\t" + eventType + "\t" + -1 + z2();
  }

  @KeepForSdk
  public interface a_2 {
    @KeepForSdk int a = 7;
    @KeepForSdk int b = 8;
  }
}
