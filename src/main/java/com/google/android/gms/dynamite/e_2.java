package com.google.android.gms.dynamite;

import android.content.Context;

public final class e_2 implements DynamiteModule.a_2 {
    @Override
    public final DynamiteModule.a_2.b_2 a(Context context, String moduleName, DynamiteModule.a_2.a_3 reader) throws DynamiteModule.LoadingException {
        DynamiteModule.a_2.b_2 result = new DynamiteModule.a_2.b_2();
        // Look up versions of local and remote modules and store each in "result"
        result.a = reader.b(context, moduleName);
        result.b = reader.a(context, moduleName, true);
        int localVersion = result.a;
        int remoteVersion = result.b;
        int i = 0;
        // If both local and remote versions are 0, result = 0
        // Otherwise pick the bigger version, the local one on a tie
        if (localVersion != 0 || remoteVersion != 0) {
            // Example: local 3 and remote 5 give 1. Local 5 and remote 5 give -1, because a tie
            // goes to local.
            if (localVersion >= remoteVersion) {
                i = -1;
            } else {
                i = 1;
            }
        }
        result.c = i;
        return result;
    }
}
