package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Routes version lookups to DynamiteModule's static helpers: a reads the remote version and b
 * reads the local one.
 */
public final class a_2 implements DynamiteModule.a_2.a_3 {
    @Override
    public final int a(Context context, String moduleName, boolean preferRemote) throws DynamiteModule.LoadingException {
        return DynamiteModule.f(context, moduleName, preferRemote);
    }

    @Override
    public final int b(Context context, String moduleName) {
        return DynamiteModule.a(context, moduleName);
    }
}
