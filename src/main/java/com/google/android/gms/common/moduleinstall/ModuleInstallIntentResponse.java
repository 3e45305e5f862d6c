package com.google.android.gms.common.moduleinstall;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import d.o0_2;

/**
 * Parcelable carrying one PendingIntent, which may be null.
 */
@SafeParcelable.Class(creator = "ModuleInstallIntentResponseCreator")
public class ModuleInstallIntentResponse  extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<ModuleInstallIntentResponse> CREATOR = new fg.g_2();

    /**
     * 安装模块的意图
     */

    @Field(id = 1, getter = "getPendingIntent")
    @o0_2
    public final PendingIntent t;


    @vf.a_2
    @Constructor
    public ModuleInstallIntentResponse(@SafeParcelable.Param(id = 1) @o0_2 PendingIntent pendingIntent) {
        this.t = pendingIntent;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Opens the field block; b closes it, so the PendingIntent write has to stay between the
        // two calls.
        int start = cg.a_2.a(parcel);
        // The flags i are passed on to the PendingIntent write; false means a null intent leaves
        // field 1 out instead of writing a null marker.
        cg.a_2.S(parcel, 1, getPendingIntent(), i, false);
        cg.a_2.b(parcel, start);
    }

    @o0_2
    public PendingIntent getPendingIntent(){
        return  t;
    }
}
