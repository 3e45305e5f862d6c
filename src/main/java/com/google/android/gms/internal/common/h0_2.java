package com.google.android.gms.internal.common;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

import org.jspecify.nullness.NullMarked;

@NullMarked
public final class h0_2 {
    public static String a(@CheckForNull String str, @CheckForNull Object... objArr) {
        String obj;
        int length;
        int i = 0;
        // First turns each argument into a string in place, overwriting the caller's array; a null
        // argument becomes "null".
        while (true) {
            length = objArr.length;
            if (i >= length) {
                break;
            }
            Object obj2 = objArr[i];
            if (obj2 == null) {
                obj = "null";
            } else {
                try {
                    obj = obj2.toString();
                } catch (Exception e) {
                    String str2 = obj2.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj2));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    String str3 = "com.google.common.base.Strings";
                    logger.logp(Level.WARNING, str3, "lenientToString", "Exception during lenientFormat for ".concat(str2), (Throwable) e);
                    StringBuilder sb = new StringBuilder(str2.length() + 9);
                    sb.append("<");
                    sb.append(str2);
                    sb.append(" threw ");
                    sb.append(e.getClass().getName());
                    sb.append(">");
                    obj = sb.toString();
                }
            }
            objArr[i] = obj;
            i++;
        }
        // Reserves 16 extra characters per argument as a size estimate.
        StringBuilder sb2 = new StringBuilder((str.length() + (length * 16)));
        int i2 = 0;
        int i3 = 0;
        while (true) {
            Object[] objArr2 = objArr;
            int indexOf;
            // Stops at the first missing %s or after the last argument. With too few arguments the
            // extra %s stay in the text, so "%s + %s" with 1 gives "1 + %s".
            if (i3 >= objArr2.length || (indexOf = str.indexOf("%s", i2)) == -1) {
                break;
            }
            sb2.append(str, i2, indexOf);
            sb2.append(objArr2[i3]);
            i2 = indexOf + 2;
            i3++;
        }
        sb2.append(str, i2, str.length());
        // Arguments without a placeholder are listed at the end: "x" with 1 and 2 gives "x [1,
        // 2]".
        if (i3 < objArr.length) {
            sb2.append(" [");
            sb2.append(objArr[i3]);
            for (int i4 = i3 + 1; i4 < objArr.length; i4++) {
                sb2.append(", ");
                sb2.append(objArr[i4]);
            }
            sb2.append(']');
        }
        return sb2.toString();
    }
}
