/*
 * Mirror of b_2 that favours the local module. The local version is read first, and the remote
 * version (flag true) is looked up only when the local one is 0. A local version of 2 against a
 * remote 9 still yields -1, because the remote version is never read.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

public final class c_2 implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions reader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        // Look up version of local module
        result.localVersion = reader.zza(context, moduleName);
        if (result.localVersion != 0) {
            result.selection = -1;
        } else {
            // Local module version is 0, look up version of remote module
            result.remoteVersion = reader.zzb(context, moduleName, true);
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }
        return result;
    }
}
