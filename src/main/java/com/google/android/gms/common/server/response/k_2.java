/*
 * Rebuilds a zam from a safe-parcel by reading its version (id 1), field name (id 2) and nested
 * Field (id 3). Absent fields stay 0 or null, and unknown ids are skipped.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.FastJsonResponse.Field;

public final class k_2 implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int size = SafeParcelReader.validateObjectHeader(in);
    int versionCode = 0;
    String fieldName = null;
    Field field = null;
    while (in.dataPosition() < size) {
      int position = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(position)) {
        case 1:
          versionCode = SafeParcelReader.readInt(in, position);
          break;
        case 2:
          fieldName = SafeParcelReader.createString(in, position);
          break;
        case 3:
          // The nested Field is decoded by its own creator.
          field = (Field) SafeParcelReader.createParcelable(in, position, Field.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, position);
      }
    }
    // Verifies that the read position reached the end offset returned by the header check.
    SafeParcelReader.ensureAtEnd(in, size);
    return new zam(versionCode, fieldName, field);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zam[size];
  }
}
