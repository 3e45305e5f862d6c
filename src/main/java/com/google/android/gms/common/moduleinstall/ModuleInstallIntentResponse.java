/*
 * Wraps one nullable PendingIntent, stored once in a final field and written to a Parcel as field
 * 1 through its getter.
 */
package com.google.android.gms.common.moduleinstall;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.Nullable;

@SafeParcelable.Class(creator = "ModuleInstallIntentResponseCreator")
public class ModuleInstallIntentResponse  extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<ModuleInstallIntentResponse> CREATOR = new zab();

    /**
     * 安装模块的意图
     */

    @Field(id = 1, getter = "getPendingIntent")
    @Nullable
    public final PendingIntent t;


    @KeepForSdk
    @Constructor
    public ModuleInstallIntentResponse(@SafeParcelable.Param(id = 1) @Nullable PendingIntent pendingIntent) {
        this.t = pendingIntent;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The flags argument i is passed on to the PendingIntent's own write. The final false
        // means a null intent is not written as an explicit null, so field 1 is left out of the
        // parcel entirely.
        SafeParcelWriter.writeParcelable(parcel, 1, getPendingIntent(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Nullable
    public PendingIntent getPendingIntent(){
        return  t;
    }
}
