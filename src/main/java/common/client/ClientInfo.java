/*
 * Immutable holder of a package name, stored as name, an optional tag that may be null, and an
 * enabled flag. The constructor sets all three once, and the getters read them.
 */
package common.client;

import androidx.annotation.Nullable;

public final class ClientInfo {
  public final String name;
  @Nullable
  public final String tag;
  public final boolean enabled;

  public final String getName() {
    return name;
  }

  @Nullable
  public final String getTag() {
    return tag;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public ClientInfo(String packageName, @Nullable String str, boolean flag, int i, boolean enabled) {
    this.name = packageName;
    this.tag = str;
    this.enabled = enabled;
  }
}
