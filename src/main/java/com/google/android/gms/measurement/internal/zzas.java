/*
 * Parcelable wrapper around a Bundle of parameters that offers lookups by key, a size count and
 * iteration through ParamsIterator. Parceling writes a copy of the bundle under id 2, while the
 * static y2 hands out the wrapped bundle itself.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import analytics.EventParamsCreator;
import analytics.ParamsIterator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Iterator;

@SafeParcelable.Class (creator = "EventParamsCreator")
@SafeParcelable.VersionField (1)
public final class zzas extends AbstractSafeParcelable implements Iterable<String> {  
  @SafeParcelable.Field (getter = "z", id = 2)
  public final Bundle t;

  public static final Parcelable.Creator<zzas> CREATOR = new EventParamsCreator ();

  @SafeParcelable.Constructor
  public zzas (@SafeParcelable.Param (id = 2) Bundle params) {
    this.t = params;
  }

  public final Double A2 (String key) {
    return this.t.getDouble ("value");
  }

  public final Long B2 (String key) {
    return this.t.getLong ("value");
  }

  public final Object C2 (String key) {
    // This returns the raw value under key, or null when the key is absent, leaving the cast to
    // the caller.
    return this.t.get (key);
  }

  public final String D2 (String key) {
    return this.t.getString (key);
  }

  @Override
  public final Iterator iterator () {
    return new ParamsIterator (this);
  }

  @Override
  public final String toString () {
    return this.t.toString ();
  }

  @Override
  public final void writeToParcel (Parcel dest, int flags) {
    int size = SafeParcelWriter.beginObjectHeader (dest);
    // The bundle is written through z2, so the parcel receives a copy rather than the live t.
    SafeParcelWriter.writeBundle (dest, 2, z2 (), false);
    SafeParcelWriter.finishObjectHeader (dest, size);
  }

  public final int x2 () {
    // The count is the number of keys in t, so an empty bundle gives 0.
    return this.t.size ();
  }

  public final Bundle z2 () {
    // The new Bundle holds the same mappings, so keys the caller adds or removes do not reach t.
    return new Bundle (this.t);
  }

  public static Bundle y2 (zzas eventParams) {
    // Unlike z2, this returns the wrapped bundle itself, so changes made through it show up in the
    // instance.
    return eventParams.t;
  }
}
