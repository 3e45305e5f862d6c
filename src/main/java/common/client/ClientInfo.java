package common.client;

import annotation.Nullable2;

public final class ClientInfo {
  public final String name;
  @Nullable2
  public final String tag;
  public final boolean enabled;

  public final String getName() {
    return name;
  }

  @Nullable2
  public final String getTag() {
    return tag;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  /**
   * Only the name, tag and last boolean are stored; the third and fourth arguments are ignored.
   */
  public ClientInfo(String packageName, @Nullable2 String str, boolean flag, int i, boolean enabled) {
    this.name = packageName;
    this.tag = str;
    this.enabled = enabled;
  }
}
