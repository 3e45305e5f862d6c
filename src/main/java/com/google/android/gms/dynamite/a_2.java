package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Routes version lookups to DynamiteModule's static helpers: zzb reads the remote version and zza
 * reads the local one.
 */
public final class a_2 implements DynamiteModule.VersionPolicy.IVersions {
    @Override
    public final int zzb(Context context, String moduleName, boolean preferRemote) throws DynamiteModule.LoadingException {
        return DynamiteModule.zza(context, moduleName, preferRemote);
    }

    @Override
    public final int zza(Context context, String moduleName) {
        return DynamiteModule.getLocalVersion(context, moduleName);
    }
}
