/*
 * Chooses the remote module whenever one exists. It reads the remote version first, with the flag
 * set to true, and reads the local version only when the remote one is 0. A selection of 1 means
 * remote and -1 means local; when both versions are 0 the selection is never set.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

public final class b_2 implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions reader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        // Look up version of remote module
        result.remoteVersion = reader.zzb(context, moduleName, true);
        if (result.remoteVersion != 0) {
            result.selection = 1;
        } else {
            // Remote module version is 0, look up version of local module
            result.localVersion = reader.zza(context, moduleName);
            if (result.localVersion != 0) {
                result.selection = -1;
            }
        }
        return result;
    }
}
