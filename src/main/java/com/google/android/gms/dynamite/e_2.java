package com.google.android.gms.dynamite;

import android.content.Context;

public final class e_2 implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions reader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        // Look up versions of local and remote modules and store each in "result"
        result.localVersion = reader.zza(context, moduleName);
        result.remoteVersion = reader.zzb(context, moduleName, true);
        int localVersion = result.localVersion;
        int remoteVersion = result.remoteVersion;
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
        result.selection = i;
        return result;
    }
}
