/*
 * Holds the result of a module availability query as a boolean flag and an int status code.
 * writeToParcel reads both values through their getters and writes them as fields 1 and 2, the
 * same ids the constructor's parameters declare.
 */
package com.google.android.gms.common.moduleinstall;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SafeParcelable.Class(creator = "ModuleAvailabilityResponseCreator")
public class ModuleAvailabilityResponse extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<ModuleAvailabilityResponse> CREATOR = new zaa();

    @Retention(RetentionPolicy.CLASS)
    public @interface a_2 {
        public static final int G = 0;
        public static final int H = 1;
        public static final int I = 2;
    }


    /**
     * 模块是否可用
     */
    @Field(id = 1, getter = "areModulesAvailable")
    public final boolean t;

    /***
     * 模块可用的状态信息码
     */
    @Field(id = 2, getter = "getAvailabilityStatus")
    public final int m2;

    @KeepForSdk
    @Constructor
    public ModuleAvailabilityResponse(@SafeParcelable.Param(id = 1) boolean modulesAvailable,@SafeParcelable.Param(id = 2) int availabilityStatus) {
        this.t = modulesAvailable;
        this.m2 = availabilityStatus;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The start value from beginObjectHeader must reach finishObjectHeader, and both field
        // writes must sit between the two calls to belong to this object.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, areModulesAvailable());
        SafeParcelWriter.writeInt(parcel, 2, getAvailabilityStatus());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public boolean areModulesAvailable(){
        return  t;
    }

    @a_2
    public int getAvailabilityStatus(){
        return m2;
    }


}
