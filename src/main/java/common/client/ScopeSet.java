/*
 * Holds a non-null scope set as an unmodifiable view; changes to the caller's original set still
 * show through.
 */
package common.client;

import java.util.Collections;
import java.util.Set;

import com.google.android.gms.common.internal.Preconditions;

public final class ScopeSet {

  public final Set scopes;

  public ScopeSet(Set set) {
    Preconditions.checkNotNull(set);
    this.scopes = Collections.unmodifiableSet(set);
  }
}
