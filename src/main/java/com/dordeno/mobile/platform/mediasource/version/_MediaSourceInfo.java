/*
 * Filled only by VersionTracker.check. installTime is in epoch milliseconds, and
 * installVersionCode is the long version code, both from the first recorded launch.
 */
package com.dordeno.mobile.platform.mediasource.version;

/**
 * How this launch relates to the install: first launch after install, first after an upgrade,
 * or a normal one; with the install's time and version.
 */
public class _MediaSourceInfo {
    public enum Type {
        FirstInstallLaunch, UpgradeLaunch, NormalLaunch
    }

    public Type launchType;
    public long installTime;
    public String installVersionName;
    public long installVersionCode;
}
