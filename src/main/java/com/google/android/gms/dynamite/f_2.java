package com.google.android.gms.dynamite;

import android.content.Context;

public final class f_2 implements DynamiteModule.a_2 {
    @Override
    public final DynamiteModule.a_2.b_2 a(Context context, String str, DynamiteModule.a_2.a_3 versionReader) throws DynamiteModule.LoadingException {
        DynamiteModule.a_2.b_2 selectionResult = new DynamiteModule.a_2.b_2();
        selectionResult.a = versionReader.b(context, str);
        // The remote lookup flag is only set when no local module exists
        if (selectionResult.a != 0) {
            selectionResult.b = versionReader.a(context, str, false);
        } else {
            selectionResult.b = versionReader.a(context, str, true);
        }
        // Same rule as e_2: 0 when both are 0, and a tie goes local. Example: local 4 and remote 4
        // give -1.
        selectionResult.c = (selectionResult.a == 0 && selectionResult.b == 0) ? 0 : selectionResult.a >= selectionResult.b ? -1 : 1;
        return selectionResult;
    }
}
