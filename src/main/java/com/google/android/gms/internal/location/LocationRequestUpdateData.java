package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import androidx.annotation.Nullable;
import parcel.SafeParcelWriter;
import location.services.LocationCallback2;
import location.services.LocationCallbackStub;
import location.services.LocationListener2;
import location.services.LocationListenerStub;

/**
 * Data for location request updates.
 */
@SafeParcelable.Class(creator = "LocationRequestUpdateDataCreator")
@SafeParcelable.Reserved(1000)
public final class LocationRequestUpdateData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR = new LocationRequestUpdateDataCreator();

    @SafeParcelable.Field(defaultValueUnchecked = "LocationRequestUpdateData.OPERATION_ADD", id = 1)
    public final int operation;

    @SafeParcelable.Field(defaultValueUnchecked = "null", id = 2)
    @Nullable
    public final zzba request;

    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getLocationListenerBinder", id = 3, type = "android.os.IBinder")
    @Nullable
    public final LocationListener2 locationListener;

    @SafeParcelable.Field(defaultValueUnchecked = "null", id = 4)
    @Nullable
    public final PendingIntent pendingIntent;

    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getLocationCallbackBinder", id = 5, type = "android.os.IBinder")
    @Nullable
    public final LocationCallback2 locationCallback;

    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getFusedLocationProviderCallbackBinder", id = 6, type = "android.os.IBinder")
    @Nullable
    public final IFusedLocationProviderCallback fusedLocationProviderCallback;

    @SafeParcelable.Constructor
    public LocationRequestUpdateData(
            @SafeParcelable.Param(id = 1) int operation,
            @SafeParcelable.Param(id = 2) @Nullable zzba request,
            @SafeParcelable.Param(id = 3) @Nullable IBinder locationListenerBinder,
            @SafeParcelable.Param(id = 4) @Nullable PendingIntent pendingIntent,
            @SafeParcelable.Param(id = 5) @Nullable IBinder locationCallbackBinder,
            @SafeParcelable.Param(id = 6) @Nullable IBinder fusedLocationCallbacksBinder) {
        this.operation = operation;
        this.request = request;
        // Listener and callback binders are converted through their stubs only when present, so
        // absent fields stay null rather than producing a proxy around nothing.
        this.locationListener = locationListenerBinder == null ? null : LocationListenerStub.asInterface(locationListenerBinder);
        this.pendingIntent = pendingIntent;
        this.locationCallback = locationCallbackBinder == null ? null : LocationCallbackStub.asInterface(locationCallbackBinder);
        if (fusedLocationCallbacksBinder != null) {
            // Use the local implementation when the binder lives in this process, otherwise wrap it in a proxy.
            IInterface localInterface = fusedLocationCallbacksBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            // The instanceof check guards against a local interface of another type registered
            // under the same descriptor; anything else falls back to the g_2 proxy around the raw
            // binder.
            this.fusedLocationProviderCallback = localInterface instanceof IFusedLocationProviderCallback ? (IFusedLocationProviderCallback) localInterface : new g_2(fusedLocationCallbacksBinder);
        } else {
            this.fusedLocationProviderCallback = null;
        }
    }

    public static LocationRequestUpdateData createWithLocationListener(LocationListener2 locationListener2, @Nullable IFusedLocationProviderCallback fusedLocationCallbacks) {
        // The listener is passed as an IBinder by cast, so any LocationListener2 given here must
        // also be an IBinder or this throws ClassCastException; operation 2 carries no request or
        // PendingIntent.
        return new LocationRequestUpdateData(2, null, (IBinder) locationListener2, null, null, fusedLocationCallbacks == null ? null : (IBinder) fusedLocationCallbacks);
    }

    public static LocationRequestUpdateData createWithRequest(zzba locationRequest, PendingIntent pendingIntent, @Nullable IFusedLocationProviderCallback fusedLocationCallbacks) {
        // Unlike the other factories, a null fusedLocationCallbacks is cast directly, which yields
        // null anyway; operation 1 pairs a request with a PendingIntent and no listener or
        // callback.
        return new LocationRequestUpdateData(1, locationRequest, null, pendingIntent, null, (IBinder) fusedLocationCallbacks);
    }

    public static LocationRequestUpdateData createWithLocationCallback(LocationCallback2 locationCallback2, @Nullable IFusedLocationProviderCallback fusedLocationCallbacks) {
        // Same shape as the listener factory but fills field 5 instead of 3, so exactly one of the
        // two callback binders is set for operation 2.
        return new LocationRequestUpdateData(2, null, null, null, (IBinder) locationCallback2, fusedLocationCallbacks == null ? null : (IBinder) fusedLocationCallbacks);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids written here must match the @SafeParcelable.Field ids and constructor params,
        // since the creator reads them back by id.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.operation);
        SafeParcelWriter.writeParcelable(parcel, 2, this.request, i, false);
        IInterface locationListener2 = this.locationListener;
        // Interfaces travel as their binders; the constructor turns them back into interfaces on
        // the receiving side.
        SafeParcelWriter.writeIBinder(parcel, 3, locationListener2 == null ? null : locationListener2.asBinder(), false);
        SafeParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, i, false);
        IInterface locationCallback2 = this.locationCallback;
        SafeParcelWriter.writeIBinder(parcel, 5, locationCallback2 == null ? null : locationCallback2.asBinder(), false);
        IInterface fusedLocationCallbacks = this.fusedLocationProviderCallback;
        SafeParcelWriter.writeIBinder(parcel, 6, fusedLocationCallbacks != null ? fusedLocationCallbacks.asBinder() : null, false);
        // Closing the header records the object's total size so readers can skip unknown or
        // reserved fields.
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
