package com.google.android.gms.dynamite.descriptors.com.google.android.gms.measurement.dynamite;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.DynamiteApi;

import com.google.android.gms.common.util.DynamiteApi;

/**
 * Declares the measurement module's id and version as constants, and every member carries the keep
 * marker.
 */
@DynamiteApi
@DynamiteApi
public class ModuleDescriptor {
    @DynamiteApi
    @NonNull
    public static final String MODULE_ID = "com.google.android.gms.measurement.dynamite";

    @DynamiteApi
    public static final int MODULE_VERSION = 92;
}
