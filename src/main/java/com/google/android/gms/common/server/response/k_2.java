package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.FastJsonResponse.Field;

public final class k_2 implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // Same id-driven loop as the Field creator: id 1 version, 2 name, 3 nested Field.
    int size = SafeParcelReader.i0(in);
    int versionCode = 0;
    String fieldName = null;
    Field field = null;
    while (in.dataPosition() < size) {
      int position = SafeParcelReader.X(in);
      switch (SafeParcelReader.O(position)) {
        case 1:
          versionCode = SafeParcelReader.Z(in, position);
          break;
        case 2:
          fieldName = SafeParcelReader.G(in, position);
          break;
        case 3:
          field = (Field) SafeParcelReader.C(in, position, Field.CREATOR);
          break;
        default:
          SafeParcelReader.h0(in, position);
      }
    }
    SafeParcelReader.N(in, size);
    // Any missing field stays null or zero here.
    return new zam(versionCode, fieldName, field);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zam[size];
  }
}
