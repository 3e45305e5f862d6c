/*
 * Publishes the module identifier and its version number as public constants; the annotations mark
 * the class as a dynamite API and keep it for SDK use.
 */
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.measurement.dynamite;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.DynamiteApi;

import com.google.android.gms.common.annotation.KeepForSdk;

@DynamiteApi
@KeepForSdk
public class ModuleDescriptor {
    @KeepForSdk
    @NonNull
    public static final String MODULE_ID = "com.google.android.gms.measurement.dynamite";

    @KeepForSdk
    public static final int MODULE_VERSION = 92;
}
