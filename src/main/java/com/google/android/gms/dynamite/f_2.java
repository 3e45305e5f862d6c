/*
 * Picks the newer of the local and remote modules. The local version is read first, then the
 * remote one, whose lookup flag is true only when no local module exists.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

public final class f_2 implements DynamiteModule.VersionPolicy {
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
        // Both versions 0 gives 0; otherwise local wins ties, so local 3 with remote 3 gives -1,
        // while local 3 with remote 4 gives 1.
        selectionResult.selection = (selectionResult.localVersion == 0 && selectionResult.remoteVersion == 0) ? 0 : selectionResult.localVersion >= selectionResult.remoteVersion ? -1 : 1;
        return selectionResult;
    }
}
