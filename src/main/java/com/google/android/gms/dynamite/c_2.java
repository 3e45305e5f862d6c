package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Local-first mirror of b_2. The remote reader is never called when a local version exists, so b
 * then stays 0.
 */
public final class c_2 implements DynamiteModule.a_2 {
    @Override
    public final DynamiteModule.a_2.b_2 a(Context context, String moduleName, DynamiteModule.a_2.a_3 reader) throws DynamiteModule.LoadingException {
        DynamiteModule.a_2.b_2 result = new DynamiteModule.a_2.b_2();
        // Look up version of local module
        result.a = reader.b(context, moduleName);
        if (result.a != 0) {
            result.c = -1;
        } else {
            // Local module version is 0, look up version of remote module
            result.b = reader.a(context, moduleName, true);
            if (result.b != 0) {
                result.c = 1;
            }
        }
        return result;
    }
}
