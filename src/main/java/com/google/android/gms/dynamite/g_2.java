package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Always reads both versions. Unlike e_2, a tie goes remote. Example: local 4 and remote 4 give c
 * = 1.
 */
public final class g_2 implements DynamiteModule.a_2 {
    @Override
    public final DynamiteModule.a_2.b_2 a(Context context, String str, DynamiteModule.a_2.a_3 versionReader) throws DynamiteModule.LoadingException {
        DynamiteModule.a_2.b_2 selectionResult = new DynamiteModule.a_2.b_2();
        selectionResult.a = versionReader.b(context, str);
        selectionResult.b = versionReader.a(context, str, true);
        // Local wins only when its version is strictly bigger
        selectionResult.c = (selectionResult.a == 0 && selectionResult.b == 0) ? 0 : selectionResult.b < selectionResult.a ? -1 : 1;
        return selectionResult;
    }
}
