/*
 * Holds an install session id and an unregister-listener flag, written to a Parcel as fields 1 and
 * 2. The one-argument constructor delegates with the flag set to false, matching the field's
 * declared defaultValue.
 */
package com.google.android.gms.common.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import fg.i_2;

@SafeParcelable.Class(creator = "ModuleInstallResponseCreator")
public class ModuleInstallResponse  extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<ModuleInstallResponse> CREATOR = new i_2();

    @Field(id = 1, getter = "getSessionId")
    public final int t;

    @Field(id = 2, getter = "getShouldUnregisterListener", defaultValue = "false")
    public final boolean m2;

    /**
     * For example, new ModuleInstallResponse(5) has session id 5 and getShouldUnregisterListener()
     * false.
     */
    @vf.a_2
    public ModuleInstallResponse(int sessionId){
        this(sessionId, false);
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // start is taken before the field writes and handed to the closing call after them, so
        // both writes must stay between the two.
        int start = cg.a_2.a(parcel);
        cg.a_2.F(parcel, 1, getSessionId());
        cg.a_2.g(parcel, 2, this.m2);
        cg.a_2.b(parcel,start);
    }

    @Constructor
    public ModuleInstallResponse(@SafeParcelable.Param(id = 1) int sessionId,@SafeParcelable.Param(id = 2) boolean shouldUnregisterListener) {
        this.t = sessionId;
        this.m2 = shouldUnregisterListener;
    }

    /**
     * 会话 ID 为 0 时返回 true
     */
    public boolean x2() {
        // For example, a response built with session id 3 gives false here.
        return this.t == 0;
    }

    public int getSessionId(){
        return this.t;
    }

    public final boolean getShouldUnregisterListener(){
        return this.m2;
    }


}
