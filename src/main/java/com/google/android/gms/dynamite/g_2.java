/*
 * Picks the newer of the local and remote versions, always reading both and always passing true as
 * the remote lookup flag.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

public final class g_2 implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions versionReader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult selectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
        selectionResult.localVersion = versionReader.zza(context, str);
        selectionResult.remoteVersion = versionReader.zzb(context, str, true);
        // Local wins only when its version is strictly bigger
        selectionResult.selection = (selectionResult.localVersion == 0 && selectionResult.remoteVersion == 0) ? 0 : selectionResult.remoteVersion < selectionResult.localVersion ? -1 : 1;
        // Local 3 against remote 3 selects remote (1), the opposite tie rule to f_2; 0 with 0
        // gives 0.
        return selectionResult;
    }
}
