/*
 * Records one wake lock event as an immutable safe-parcel whose field ids don't follow the
 * declaration order. StatsEvent.toString uses x2() and y2() for the event type and time. It uses
 * z2() for the tab-separated tail: lock name, type, calling packages, device state, secondary
 * name, host package, power level, code package and timeout flag. The timeout, event key, elapsed
 * time and version are parceled but left out of that text.
 */
package com.google.android.gms.common.stats;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

import javax.annotation.Nullable;

@SafeParcelable.Class(creator = "WakeLockEventCreator")
@Deprecated
@KeepForSdk
public final class WakeLockEvent extends StatsEvent {
  @NonNull
  public static final Parcelable.Creator<WakeLockEvent> CREATOR = new zza();

  @SafeParcelable.VersionField(id = 1)
  public final int t;

  @SafeParcelable.Field(getter = "getTimeMillis", id = 2)
  public final long m2;

  @SafeParcelable.Field(getter = "getEventType", id = 11)
  public final int n2;

  @SafeParcelable.Field(getter = "getWakeLockName", id = 4)
  public final String o2;

  @SafeParcelable.Field(getter = "getSecondaryWakeLockName", id = 10)
  public final String p2;

  @SafeParcelable.Field(getter = "getCodePackage", id = 17)
  public final String q2;

  @SafeParcelable.Field(getter = "getWakeLockType", id = 5)
  public final int r2;

  @Nullable
  @SafeParcelable.Field(getter = "getCallingPackages", id = 6)
  public final List<String> s2;

  /**
   * Parceled under id 12 but not included in the z2 text.
   */
  @SafeParcelable.Field(getter = "getEventKey", id = 12)
  public final String t2;

  @SafeParcelable.Field(getter = "getElapsedRealtime", id = 8)
  public final long u2;

  @SafeParcelable.Field(getter = "getDeviceState", id = 14)
  public final int v2;

  @SafeParcelable.Field(getter = "getHostPackage", id = 13)
  public final String w2;

  @SafeParcelable.Field(getter = "getBeginPowerPercentage", id = 15)
  public final float x2;

  /**
   * Shares its name with the method y2(), which returns m2 rather than this timeout.
   */
  @SafeParcelable.Field(getter = "getTimeout", id = 16)
  public final long y2;

  @SafeParcelable.Field(getter = "getAcquiredWithTimeout", id = 18)
  public final boolean z2;

  /**
   * The parameter order matches neither the ids nor the field order, so positional callers must
   * follow this list exactly.
   */
  @SafeParcelable.Constructor
  public WakeLockEvent(
      @SafeParcelable.Param(id = 1) int versionCode,
      @SafeParcelable.Param(id = 2) long timeMillis,
      @SafeParcelable.Param(id = 11) int eventType,
      @SafeParcelable.Param(id = 4) String wakeLockName,
      @SafeParcelable.Param(id = 5) int wakeLockType,
      @Nullable @SafeParcelable.Param(id = 6) List<String> callingPackages,
      @SafeParcelable.Param(id = 12) String eventKey,
      @SafeParcelable.Param(id = 8) long elapsedRealtime,
      @SafeParcelable.Param(id = 14) int deviceState,
      @SafeParcelable.Param(id = 10) String secondaryWakeLockName,
      @SafeParcelable.Param(id = 13) String hostPackage,
      @SafeParcelable.Param(id = 15) float beginPowerPercentage,
      @SafeParcelable.Param(id = 16) long timeout,
      @SafeParcelable.Param(id = 17) String codePackage,
      @SafeParcelable.Param(id = 18) boolean acquiredWithTimeout) {
    this.t = versionCode;
    this.m2 = timeMillis;
    this.n2 = eventType;
    this.o2 = wakeLockName;
    this.p2 = secondaryWakeLockName;
    this.q2 = codePackage;
    this.r2 = wakeLockType;
    this.s2 = callingPackages;
    this.t2 = eventKey;
    this.u2 = elapsedRealtime;
    this.v2 = deviceState;
    this.w2 = hostPackage;
    this.x2 = beginPowerPercentage;
    this.y2 = timeout;
    this.z2 = acquiredWithTimeout;
  }

  @Override
  public final int x2() {
    return this.n2;
  }

  @Override
  public final long y2() {
    return this.m2;
  }

  /**
   * A null calling-package list prints as empty; otherwise its entries are joined with commas, so
   * a and b give a,b. A null secondary name, host package or code package prints as empty, while a
   * null lock name prints as null through string concatenation.
   */
  @NonNull
  @Override
  public final String z2() {
    String str;
    List<String> list = this.s2;
    if (list == null) {
      str = "";
    } else {
      str = TextUtils.join(",", list);
    }
    int i = this.v2;
    String str2 = this.p2;
    String str3 = this.w2;
    float f = this.x2;
    String str4 = this.q2;
    int i2 = this.r2;
    String str5 = this.o2;
    boolean z = this.z2;
    return "\t" + str5 + "\t" + i2 + "\t" + str + "\t" + i + "\t" + (str2 == null ? "" : str2) + "\t" + (str3 == null ? "" : str3) + "\t" + f + "\t" + (str4 == null ? "" : str4) + "\t" + z;
  }

  /**
   * Fields are written in ascending id order between the header calls; ids 3, 7 and 9 are not
   * used.
   */
  @Override
  public final void writeToParcel(@NonNull Parcel out, int flags) {
    int i = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeInt(out, 1, this.t);
    SafeParcelWriter.writeLong(out, 2, this.m2);
    SafeParcelWriter.writeString(out, 4, this.o2, false);
    SafeParcelWriter.writeInt(out, 5, this.r2);
    SafeParcelWriter.writeStringList(out, 6, this.s2, false);
    SafeParcelWriter.writeLong(out, 8, this.u2);
    SafeParcelWriter.writeString(out, 10, this.p2, false);
    SafeParcelWriter.writeInt(out, 11, this.n2);
    SafeParcelWriter.writeString(out, 12, this.t2, false);
    SafeParcelWriter.writeString(out, 13, this.w2, false);
    SafeParcelWriter.writeInt(out, 14, this.v2);
    SafeParcelWriter.writeFloat(out, 15, this.x2);
    SafeParcelWriter.writeLong(out, 16, this.y2);
    SafeParcelWriter.writeString(out, 17, this.q2, false);
    SafeParcelWriter.writeBoolean(out, 18, this.z2);
    SafeParcelWriter.finishObjectHeader(out, i);
  }
}
