/*
 * Rebuilds a FastJsonResponse.Field from a safe-parcel. It reads the object header, then loops
 * over the tagged fields and stores each one by id in a local variable. Finally it passes all nine
 * values to the Field constructor. Ids 1 to 9 map in order to the constructor arguments, so the
 * fields may arrive in any order.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse.Field;

public final class j_2 implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // The returned value serves as the end offset, and the loop runs while the read position is
    // before it.
    int size = SafeParcelReader.validateObjectHeader(in);
    String outputFieldName = null;
    String concreteTypeName = null;
    zaa converter = null;
    // A field that is absent keeps its default here: zero, false or null.
    int versionCode = 0;
    int typeIn = 0;
    boolean typeInArray = false;
    int typeOut = 0;
    boolean typeOutArray = false;
    int safeParcelableId = 0;
    while (in.dataPosition() < size) {
      int position = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(position)) {
        case 1:
          versionCode = SafeParcelReader.readInt(in, position);
          break;
        case 2:
          typeIn = SafeParcelReader.readInt(in, position);
          break;
        case 3:
          typeInArray = SafeParcelReader.readBoolean(in, position);
          break;
        case 4:
          typeOut = SafeParcelReader.readInt(in, position);
          break;
        case 5:
          typeOutArray = SafeParcelReader.readBoolean(in, position);
          break;
        case 6:
          outputFieldName = SafeParcelReader.createString(in, position);
          break;
        case 7:
          safeParcelableId = SafeParcelReader.readInt(in, position);
          break;
        case 8:
          concreteTypeName = SafeParcelReader.createString(in, position);
          break;
        case 9:
          converter = SafeParcelReader.createParcelable(in, position, zaa.CREATOR);
          break;
        // Unknown ids are skipped rather than rejected, so a parcel with extra fields still
        // decodes.
        default:
          SafeParcelReader.skipUnknownField(in, position);
      }
    }
    // Checks that reading stopped exactly at the end offset.
    SafeParcelReader.ensureAtEnd(in, size);
    return new Field<>(
        versionCode,
        typeIn,
        typeInArray,
        typeOut,
        typeOutArray,
        outputFieldName,
        safeParcelableId,
        concreteTypeName,
        converter);
  }

  @Override
  public final Object[] newArray(int size) {
    return new Field[size];
  }
}
