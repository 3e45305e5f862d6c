/*
 * Remote-only policy: it reads just the remote version, passing false as the flag, and never reads
 * or sets the local version.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

public final class d_2 implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(
            Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions reader)
            throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.remoteVersion = reader.zzb(context, moduleName, false);
        // Any nonzero remote version selects remote (1); a remote version of 0 leaves the
        // selection at 0.
        result.selection = (result.remoteVersion != 0) ? 1 : 0;
        return result;
    }
}
