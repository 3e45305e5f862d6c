/*
 * Combines f_2's lookup, where the remote flag is true only when the local version is 0, with
 * g_2's rule that remote wins ties.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

public final class h_2 implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions versionReader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult selectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
        selectionResult.localVersion = versionReader.zza(context, str);
        // The remote lookup flag is only set when no local module exists
        if (selectionResult.localVersion != 0) {
            selectionResult.remoteVersion = versionReader.zzb(context, str, false);
        } else {
            selectionResult.remoteVersion = versionReader.zzb(context, str, true);
        }
        // Both at 0 gives 0; local 5 with remote 5 gives 1, and only local 6 over remote 5 gives
        // -1.
        selectionResult.selection = (selectionResult.localVersion == 0 && selectionResult.remoteVersion == 0) ? 0 : selectionResult.remoteVersion < selectionResult.localVersion ? -1 : 1;
        return selectionResult;
    }
}
