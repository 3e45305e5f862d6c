/*
 * Reports the progress of one module install session: a session id, an install state, optional
 * downloaded and total byte counts, and an error code, written to a Parcel as fields 1 to 5. The
 * constructor also derives q2, a b_2 pair of the two counts. It exists only when both counts are
 * non-null and the total is nonzero. q2 is never written to the parcel and depends only on the
 * constructor's arguments.
 */
package com.google.android.gms.common.moduleinstall;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Preconditions;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.Nullable;


import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SafeParcelable.Class(creator = "ModuleInstallStatusUpdateCreator")
public class ModuleInstallStatusUpdate extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<ModuleInstallStatusUpdate> CREATOR = new zae();

    /**
     * The install state constants J through Q run from 0 to 7. With CLASS retention the annotation
     * is not visible by reflection at run time.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface a_2{
        public static final int J = 0;
        public static final int K = 1;
        public static final int L = 2;
        public static final int M = 3;
        public static final int N = 4;
        public static final int O = 5;
        public static final int P = 6;
        public static final int Q = 7;
    }

    /**
     * 已下载字节数与需下载总字节数
     */
    public static class b_2{

        /**
         * a holds the downloaded byte count and b the total; the same-named methods a() and b()
         * return them unchanged.
         */
        public final long a;
        public final long b;

        public b_2(
                long bytesDownloaded,
               long totalBytesToDownload) {

            // checkNotZero throws on a total of 0, so a ratio a / b taken from any b_2 never
            // divides by zero. bytesDownloaded is not checked and may exceed the total.
            Preconditions.checkNotZero(totalBytesToDownload);

            this.a = bytesDownloaded;
            this.b = totalBytesToDownload;
        }

        public long a(){
            return a;
        }

        public long b(){
            return  b;
        }
    }

    @Field(id = 1, getter = "getSessionId")
    public final int t;

    @Field(id = 2, getter = "getInstallState")
    @a_2
    public final int m2;

    @Field(id = 3, getter = "getBytesDownloaded")
    @Nullable
    public final Long n2;

    @Field(id = 4, getter = "getTotalBytesToDownload")
    @Nullable
    public final Long o2;

    @Field(id = 5, getter = "getErrorCode")
    public final int p2;

    /**
     * 两个字节数都存在且总数不为 0 时才有值
     */
    @Nullable
    public final b_2 q2;

    @Constructor
    @KeepForSdk
    public ModuleInstallStatusUpdate(
            @SafeParcelable.Param(id = 1) int sessionId,
            @SafeParcelable.Param(id = 2) @a_2 int installState,
           @SafeParcelable.Param(id = 3) @Nullable Long bytesDownloaded,
            @SafeParcelable.Param(id = 4) @Nullable Long totalBytesToDownload,
            @SafeParcelable.Param(id = 5) int errorCode) {

        this.t = sessionId;
        this.m2 = installState;
        this.n2 = bytesDownloaded;
        this.o2 = totalBytesToDownload;
        this.p2 = errorCode;

        // The null tests come first, so each Long is unboxed only when present. A 0 total yields
        // null rather than reaching the throwing check in b_2. Example: (512L, 2048L) gives a
        // pair, while (512L, 0L) or (null, 2048L) gives null.
        this.q2 = bytesDownloaded == null || totalBytesToDownload == null || totalBytesToDownload == 0 ?
                null : new b_2(bytesDownloaded, totalBytesToDownload);
    }



    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, getSessionId());
        SafeParcelWriter.writeInt(parcel, 2, getInstallState());
        // With false, a null count is left out of the parcel instead of being written as an
        // explicit null field. The same holds for field 4.
        SafeParcelWriter.writeLongObject(parcel, 3, this.n2, false);
        SafeParcelWriter.writeLongObject(parcel, 4, this.o2, false);
        SafeParcelWriter.writeInt(parcel, 5, getErrorCode());
        SafeParcelWriter.finishObjectHeader(parcel, start);

    }

    public int getSessionId(){
        return  t;
    }

    public int getErrorCode(){
        return p2;
    }

    @a_2
    public int getInstallState(){
        return m2;
    }

    /**
     * Returns null whenever the constructor saw a missing count or a zero total, so callers must
     * check before calling a() or b().
     */
    @Nullable
    public b_2 z2(){
        return q2;
    }


}
