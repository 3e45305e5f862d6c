/*
 * Parcelable record of eleven values: a name, an origin, a value object, a creation timestamp, an
 * active flag, a trigger event name, a trigger timeout, a time to live and three event objects.
 * writeToParcel writes each field under the id declared on it, 2 through 12, and CREATOR rebuilds
 * instances from a parcel. The copy constructor gives a field-by-field duplicate.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.Nullable;

import analytics.ConditionalUserPropertyCreator;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@SafeParcelable.Class(creator = "ConditionalUserPropertyParcelCreator")
public final class zzac extends AbstractSafeParcelable {
  /**
   * The ids used on the reading side must match the Field ids below and those in writeToParcel, or
   * values land in the wrong fields.
   */
  public static final Parcelable.Creator<zzac> CREATOR = new ConditionalUserPropertyCreator ();

  @SafeParcelable.Field (id = 2)
  @Nullable
  public String t;
  
  @SafeParcelable.Field (id = 3)
  public String m2;

  @SafeParcelable.Field (id = 4)
  public zzlk n2;

  @SafeParcelable.Field (id = 5)
  public long o2;

  @SafeParcelable.Field (id = 6)
  public boolean p2;

  @SafeParcelable.Field (id = 7)
  @Nullable
  public String q2;

  @SafeParcelable.Field (id = 8)
  @Nullable
  public final zzau r2;

  @SafeParcelable.Field (id = 9)
  public long s2;

  @SafeParcelable.Field (id = 10)
  @Nullable
  public zzau t2;

  @SafeParcelable.Field (id = 11)
  public final long u2;

  @SafeParcelable.Field (id = 12)
  @Nullable
  public final zzau v2;

  /**
   * Each Param id pairs a parameter with the field of the same id, so values read from a parcel
   * reach the right fields whatever their order.
   */
  @SafeParcelable.Constructor
  public zzac (@SafeParcelable.Param (id = 2) @Nullable String name, @SafeParcelable.Param (id = 3) String origin, @SafeParcelable.Param (id = 4) zzlk value, @SafeParcelable.Param (id = 5) long creationTimestamp, @SafeParcelable.Param (id = 6) boolean active, @SafeParcelable.Param (id = 7) @Nullable String triggerEventName, @SafeParcelable.Param (id = 8) @Nullable zzau timedOutEvent, @SafeParcelable.Param (id = 9) long triggerTimeout, @SafeParcelable.Param (id = 10) @Nullable zzau triggerEvent, @SafeParcelable.Param (id = 11) long timeToLive, @SafeParcelable.Param (id = 12) @Nullable zzau expiredEvent) {
    this.t = name;
    this.m2 = origin;
    this.n2 = value;
    this.o2 = creationTimestamp;
    this.p2 = active;
    this.q2 = triggerEventName;
    this.r2 = timedOutEvent;
    this.s2 = triggerTimeout;
    this.t2 = triggerEvent;
    this.u2 = timeToLive;
    this.v2 = expiredEvent;
  }

  public zzac (zzac value) {
    // A null source throws at once; otherwise each field is assigned by reference, so the copy and
    // its source share the same value and event objects.
    Preconditions.checkNotNull (value);
    this.t = value.t;
    this.m2 = value.m2;
    this.n2 = value.n2;
    this.o2 = value.o2;
    this.p2 = value.p2;
    this.q2 = value.q2;
    this.r2 = value.r2;
    this.s2 = value.s2;
    this.t2 = value.t2;
    this.u2 = value.u2;
    this.v2 = value.v2;
  }

  @Override
  public final void writeToParcel (Parcel dest, int flags) {
    // beginObjectHeader reserves a header and returns its position; finishObjectHeader later
    // writes the total size there, so every field write must sit between the two calls.
    int size = SafeParcelWriter.beginObjectHeader (dest);
    // With the last argument false, a null string or parcelable is left out of the parcel instead
    // of being written as an explicit null, so the reader sees that id as absent.
    SafeParcelWriter.writeString (dest, 2, this.t, false);
    SafeParcelWriter.writeString (dest, 3, this.m2, false);
    SafeParcelWriter.writeParcelable (dest, 4, this.n2, flags, false);
    // Primitive longs and the boolean have no null case and are always written.
    SafeParcelWriter.writeLong (dest, 5, this.o2);
    SafeParcelWriter.writeBoolean (dest, 6, this.p2);
    SafeParcelWriter.writeString (dest, 7, this.q2, false);
    SafeParcelWriter.writeParcelable (dest, 8, this.r2, flags, false);
    SafeParcelWriter.writeLong (dest, 9, this.s2);
    SafeParcelWriter.writeParcelable (dest, 10, this.t2, flags, false);
    SafeParcelWriter.writeLong (dest, 11, this.u2);
    SafeParcelWriter.writeParcelable (dest, 12, this.v2, flags, false);
    SafeParcelWriter.finishObjectHeader (dest, size);
  }
}
