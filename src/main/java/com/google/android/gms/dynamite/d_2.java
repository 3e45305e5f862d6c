package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Reads only the remote version, with the flag false. The local field a always stays 0.
 */
public final class d_2 implements DynamiteModule.a_2 {
    @Override
    public final DynamiteModule.a_2.b_2 a(
            Context context, String moduleName, DynamiteModule.a_2.a_3 reader)
            throws DynamiteModule.LoadingException {
        DynamiteModule.a_2.b_2 result = new DynamiteModule.a_2.b_2();
        result.b = reader.a(context, moduleName, false);
        result.c = (result.b != 0) ? 1 : 0;
        return result;
    }
}
