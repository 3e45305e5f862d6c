/*
 * Carries app and package metadata between processes as a Parcel: package name, ids, version,
 * install and launch times, flags, locale, an event name list and more. The first constructor
 * builds an instance in code, requiring a non-empty package name and turning an empty second id
 * into null. The annotated constructor rebuilds an instance from a Parcel and copies every
 * argument as given. writeToParcel writes each field under the id that constructor reads, so a
 * field id change must be made in the field, the constructor parameter and the write call
 * together. Ids 1, 17 and 20 are reserved and never written.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import creator.AppMetadataCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.Nullable;

import java.util.List;

@SafeParcelable.Class(creator = "AppMetadataCreator")
@SafeParcelable.Reserved({1, 17, 20})
public final class zzq extends AbstractSafeParcelable {
    // Rebuilds instances through the annotated constructor, so its ids must match the ones
    // writeToParcel uses.
    public static final Parcelable.Creator<zzq> CREATOR = new AppMetadataCreator();

    // Package name; only the first constructor checks that it is non-empty.
    @SafeParcelable.Field(id = 2)
    @Nullable
    public final String t;

    // Stored as null when built in code from an empty string, so empty and null read the same
    // there; the Parcel path keeps what was written.
    @SafeParcelable.Field(id = 3)
    @Nullable
    public final String m2;

    @SafeParcelable.Field(id = 4)
    @Nullable
    public final String n2;

    @SafeParcelable.Field(id = 5)
    @Nullable
    public final String o2;

    @SafeParcelable.Field(id = 6)
    public final long p2;

    @SafeParcelable.Field(id = 7)
    public final long q2;

    @SafeParcelable.Field(id = 8)
    @Nullable
    public final String r2;

    // Analytics flag; reads as true when id 9 is absent from an incoming Parcel.
    @SafeParcelable.Field(defaultValue = "true", id = 9)
    public final boolean s2;

    @SafeParcelable.Field(id = 10)
    public final boolean t2;

    // First open time from the firstOpenTime argument; when id 11 is absent it reads as
    // Integer.MIN_VALUE, -2147483648 widened to long.
    @SafeParcelable.Field(defaultValueUnchecked = "Integer.MIN_VALUE", id = 11)
    public final long u2;

    @SafeParcelable.Field(id = 12)
    @Nullable
    public final String v2;

    // Always 0 for instances built in code; only the Parcel path carries a written value.
    @SafeParcelable.Field(id = 13)
    @Deprecated
    public final long w2;

    @SafeParcelable.Field(id = 14)
    public final long x2;

    @SafeParcelable.Field(id = 15)
    public final int y2;

    // Measurement flag; reads as true when id 16 is absent.
    @SafeParcelable.Field(defaultValue = "true", id = 16)
    public final boolean z2;

    @SafeParcelable.Field(id = 18)
    public final boolean A2;

    @SafeParcelable.Field(id = 19)
    @Nullable
    public final String B2;

    // A boxed Boolean, so null (unset) stays distinct from false.
    @SafeParcelable.Field(id = 21)
    @Nullable
    public final Boolean C2;

    @SafeParcelable.Field(id = 22)
    public final long D2;

    // Raw List written with writeStringList, so its elements are expected to be Strings.
    @SafeParcelable.Field(id = 23)
    @Nullable
    public final List E2;

    // Null for instances built in code; only the Parcel path fills it.
    @SafeParcelable.Field(id = 24)
    @Nullable
    public final String F2;

    // Build version and tracking id default to empty when ids 25 and 26 are absent.
    @SafeParcelable.Field(defaultValue = "", id = 25)
    public final String G2;

    @SafeParcelable.Field(defaultValue = "", id = 26)
    public final String H2;

    @SafeParcelable.Field(id = 27)
    @Nullable
    public final String I2;

    // Ads flag; reads as false when id 28 is absent.
    @SafeParcelable.Field(defaultValue = "false", id = 28)
    public final boolean J2;

    @SafeParcelable.Field(id = 29)
    public final long K2;

    // Argument order differs from field id order; for example firstOpenTime comes fourth but is
    // stored in u2 under id 11, and installTime comes sixth but is stored in p2 under id 6.
    public zzq(
            @Nullable String packageName,
            @Nullable String gmpAppId,
            @Nullable String appInstanceId,
            long firstOpenTime,
            @Nullable String appVersion,
            long installTime,
            long lastLaunchTime,
            @Nullable String installerPackageName,
            boolean analyticsEnabled,
            boolean dataCollectionEnabled,
            @Nullable String firebaseInstanceId,
            long legacyTimestamp,
            long sessionTimeoutMillis,
            int targetSdkVersion,
            boolean measurementEnabled,
            boolean consentEnabled,
            @Nullable String locale,
            @Nullable Boolean dataCollectionDefault,
            long trialEndTime,
            @Nullable List eventNames,
            @Nullable String appNamespace,
            String buildVersion,
            String trackingId,
            @Nullable String attributionId,
            boolean adsDisabled,
            long firstActivityTime
            ) {
        // Throws on a null or empty package name before any field is set.
        Preconditions.checkNotEmpty(packageName);
        this.t = packageName;
        // An empty gmpAppId is stored as null; any non-empty value is kept as given.
        this.m2 = true == TextUtils.isEmpty(gmpAppId) ? null : gmpAppId;
        this.n2 = appInstanceId;
        this.u2 = firstOpenTime;
        this.o2 = appVersion;
        this.p2 = installTime;
        this.q2 = lastLaunchTime;
        this.r2 = installerPackageName;
        this.s2 = analyticsEnabled;
        this.t2 = dataCollectionEnabled;
        this.v2 = firebaseInstanceId;
        // legacyTimestamp and appNamespace are not stored by this constructor
        this.w2 = 0L;
        this.x2 = sessionTimeoutMillis;
        this.y2 = targetSdkVersion;
        this.z2 = measurementEnabled;
        this.A2 = consentEnabled;
        this.B2 = locale;
        this.C2 = dataCollectionDefault;
        this.D2 = trialEndTime;
        this.E2 = eventNames;
        this.F2 = null;
        this.G2 = buildVersion;
        this.H2 = trackingId;
        this.I2 = attributionId;
        this.J2 = adsDisabled;
        this.K2 = firstActivityTime;
    }

    // Parameters follow field id order with no slots for 17 and 20, and each one is assigned as
    // received.
    @SafeParcelable.Constructor
    public zzq(
            @SafeParcelable.Param(id = 2) @Nullable String packageName,
            @SafeParcelable.Param(id = 3) @Nullable String gmpAppId,
            @SafeParcelable.Param(id = 4) @Nullable String appInstanceId,
            @SafeParcelable.Param(id = 5) @Nullable String appVersion,
            @SafeParcelable.Param(id = 6) long installTime,
            @SafeParcelable.Param(id = 7) long lastLaunchTime,
            @SafeParcelable.Param(id = 8) @Nullable String installerPackageName,
            @SafeParcelable.Param(id = 9) boolean analyticsEnabled,
            @SafeParcelable.Param(id = 10) boolean dataCollectionEnabled,
            @SafeParcelable.Param(id = 11) long firstOpenTime,
            @SafeParcelable.Param(id = 12) @Nullable String firebaseInstanceId,
            @SafeParcelable.Param(id = 13) long legacyTimestamp,
            @SafeParcelable.Param(id = 14) long sessionTimeoutMillis,
            @SafeParcelable.Param(id = 15) int targetSdkVersion,
            @SafeParcelable.Param(id = 16) boolean measurementEnabled,
            @SafeParcelable.Param(id = 18) boolean consentEnabled,
            @SafeParcelable.Param(id = 19) @Nullable String locale,
            @SafeParcelable.Param(id = 21) @Nullable Boolean dataCollectionDefault,
            @SafeParcelable.Param(id = 22) long trialEndTime,
            @SafeParcelable.Param(id = 23) @Nullable List eventNames,
            @SafeParcelable.Param(id = 24) @Nullable String appNamespace,
            @SafeParcelable.Param(id = 25) String buildVersion,
            @SafeParcelable.Param(id = 26) String trackingId,
            @SafeParcelable.Param(id = 27) String attributionId,
            @SafeParcelable.Param(id = 28) boolean adsDisabled,
            @SafeParcelable.Param(id = 29) long firstActivityTime
            ) {
        this.t = packageName;
        this.m2 = gmpAppId;
        this.n2 = appInstanceId;
        this.u2 = firstOpenTime;
        this.o2 = appVersion;
        this.p2 = installTime;
        this.q2 = lastLaunchTime;
        this.r2 = installerPackageName;
        this.s2 = analyticsEnabled;
        this.t2 = dataCollectionEnabled;
        this.v2 = firebaseInstanceId;
        this.w2 = legacyTimestamp;
        this.x2 = sessionTimeoutMillis;
        this.y2 = targetSdkVersion;
        this.z2 = measurementEnabled;
        this.A2 = consentEnabled;
        this.B2 = locale;
        this.C2 = dataCollectionDefault;
        this.D2 = trialEndTime;
        this.E2 = eventNames;
        this.F2 = appNamespace;
        this.G2 = buildVersion;
        this.H2 = trackingId;
        this.I2 = attributionId;
        this.J2 = adsDisabled;
        this.K2 = firstActivityTime;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position is given to finishObjectHeader, which back-fills the object's
        // length, so every field write has to happen between the two calls.
        int headerPos = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false means a null string writes no entry, so on reading that id is absent and
        // any declared default applies instead.
        SafeParcelWriter.writeString(parcel, 2, this.t, false);
        SafeParcelWriter.writeString(parcel, 3, this.m2, false);
        SafeParcelWriter.writeString(parcel, 4, this.n2, false);
        SafeParcelWriter.writeString(parcel, 5, this.o2, false);
        SafeParcelWriter.writeLong(parcel, 6, this.p2);
        SafeParcelWriter.writeLong(parcel, 7, this.q2);
        SafeParcelWriter.writeString(parcel, 8, this.r2, false);
        SafeParcelWriter.writeBoolean(parcel, 9, this.s2);
        SafeParcelWriter.writeBoolean(parcel, 10, this.t2);
        SafeParcelWriter.writeLong(parcel, 11, this.u2);
        SafeParcelWriter.writeString(parcel, 12, this.v2, false);
        SafeParcelWriter.writeLong(parcel, 13, this.w2);
        SafeParcelWriter.writeLong(parcel, 14, this.x2);
        SafeParcelWriter.writeInt(parcel, 15, this.y2);
        SafeParcelWriter.writeBoolean(parcel, 16, this.z2);
        SafeParcelWriter.writeBoolean(parcel, 18, this.A2);
        SafeParcelWriter.writeString(parcel, 19, this.B2, false);
        // Writes null as an absent entry, keeping a null distinct from false.
        SafeParcelWriter.writeBooleanObject(parcel, 21, this.C2, false);
        SafeParcelWriter.writeLong(parcel, 22, this.D2);
        SafeParcelWriter.writeStringList(parcel, 23, this.E2, false);
        SafeParcelWriter.writeString(parcel, 24, this.F2, false);
        SafeParcelWriter.writeString(parcel, 25, this.G2, false);
        SafeParcelWriter.writeString(parcel, 26, this.H2, false);
        SafeParcelWriter.writeString(parcel, 27, this.I2, false);
        SafeParcelWriter.writeBoolean(parcel, 28, this.J2);
        SafeParcelWriter.writeLong(parcel, 29, this.K2);
        // Closes the header opened at the start, fixing the total size that readers use to skip
        // unknown ids.
        SafeParcelWriter.finishObjectHeader(parcel, headerPos);
    }
}
