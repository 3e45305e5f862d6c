/*
 * Plain data with no logic; unset fields keep Java defaults, which are null for the name and 0 for
 * the numbers.
 */
package com.dordeno.mobile.component.utils.runtime;

/**
 * What AppRuntimeState stores (as JSON) about the last run: its version and when it started, and
 * when the app was first opened.
 */
public class AppRuntimeModel {
    public String versionName;
    public int versionCode;
    public long startTime;
    public long firstOpenTime;
}
