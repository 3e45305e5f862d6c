/*
 * Pairs a class name with its list of zam entries, so that a map from field name to Field can be
 * parceled as a list. The version, name and list go out under ids 1 to 3.
 */
package com.google.android.gms.common.server.response;

import ag.x_2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.server.response.FastJsonResponse.Field;

import d.o0_2;

import java.util.ArrayList;
import java.util.Map;

@x_2
@SafeParcelable.a_2(creator = "FieldMappingDictionaryEntryCreator")
public final class zal extends AbstractSafeParcelable {
  public static final Parcelable.Creator<zal> CREATOR = new kg.b_2();

  @SafeParcelable.h_2(id = 1)
  public final int t;

  @SafeParcelable.c_2(id = 2)
  public final String m2;

  @SafeParcelable.c_2(id = 3)
  @o0_2
  public final ArrayList<zam> n2;

  @SafeParcelable.b_2
  public zal(
      @SafeParcelable.e_2(id = 1) int versionCode,
      @SafeParcelable.e_2(id = 2) String className,
      @SafeParcelable.e_2(id = 3) ArrayList<zam> fieldMappings) {
    this.t = versionCode;
    this.m2 = className;
    this.n2 = fieldMappings;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The position returned by a is handed to b after ids 1, 2 and 3 are written.
    int i = cg.a_2.a(out);
    cg.a_2.F(out, 1, t);
    cg.a_2.Y(out, 2, m2, false);
    cg.a_2.d0(out, 3, n2, false);
    cg.a_2.b(out, i);
  }

  /**
   * Builds from a map with the version fixed at 1. A null map gives a null list; otherwise there
   * is one zam per key, in the map's iteration order.
   */
  public zal(String className, Map<String, Field<?, ?>> fieldMapping) {
    this.t = 1;
    this.m2 = className;
    if (fieldMapping == null) {
      this.n2 = null;
    } else {
      this.n2 = new ArrayList<>();
      for (String str : fieldMapping.keySet()) {
        this.n2.add(new zam(str, fieldMapping.get(str)));
      }
    }
  }
}
