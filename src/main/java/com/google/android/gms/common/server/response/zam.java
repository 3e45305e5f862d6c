/*
 * Holds one field name with its Field, parceled under ids 1 to 3. The creator k_2 reads it back in
 * the same layout, and zal keeps lists of these.
 */
package com.google.android.gms.common.server.response;

import ag.x_2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.server.response.FastJsonResponse.Field;

@x_2
@SafeParcelable.a_2(creator = "FieldMapPairCreator")
public final class zam extends AbstractSafeParcelable {
  public static final Parcelable.Creator<zam> CREATOR = new k_2();

  @SafeParcelable.h_2(id = 1)
  public final int t;

  @SafeParcelable.c_2(id = 2)
  public final String m2;

  @SafeParcelable.c_2(id = 3)
  public final Field n2;

  @SafeParcelable.b_2
  public zam(
      @SafeParcelable.e_2(id = 1) int versionCode,
      @SafeParcelable.e_2(id = 2) String fieldName,
      @SafeParcelable.e_2(id = 3) Field field) {
    this.t = versionCode;
    this.m2 = fieldName;
    this.n2 = field;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int i = cg.a_2.a(out);
    cg.a_2.F(out, 1, t);
    cg.a_2.Y(out, 2, m2, false);
    // The flags are passed down, so the nested Field is written with the caller's parcel flags.
    cg.a_2.S(out, 3, n2, flags, false);
    cg.a_2.b(out, i);
  }

  /**
   * Convenience constructor that fixes the version at 1.
   */
  public zam(String fieldName, Field field) {
    this.t = 1;
    this.m2 = fieldName;
    this.n2 = field;
  }
}
