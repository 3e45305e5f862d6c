/*
 * Keeps a dictionary from class name to a map of field name to Field, plus a root class name. On
 * the wire the dictionary becomes a list of zal entries under id 2. writeToParcel builds that list
 * from the maps, and the parceling constructor rebuilds the nested HashMaps from it. After
 * rebuilding, A2 gives each Field a reference back to this dictionary through S2, so the maps must
 * be filled before A2 runs.
 */
package com.google.android.gms.common.server.response;

import ag.t_2;
import ag.x_2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.server.response.FastJsonResponse.Field;

import d.o0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@x_2
@SafeParcelable.a_2(creator = "FieldMappingDictionaryCreator")
public final class zan extends AbstractSafeParcelable {
  public static final Parcelable.Creator<zan> CREATOR = new kg.a_2();

  @SafeParcelable.h_2(id = 1)
  public final int t;
  /**
   * Not annotated for parceling; writeToParcel serializes it by hand as id 2.
   */
  public final HashMap<String, Map<String, Field<?, ?>>> m2;

  @SafeParcelable.c_2(getter = "getRootClassName", id = 3)
  public final String n2;

  @SafeParcelable.b_2
  public zan(
      @SafeParcelable.e_2(id = 1) int versionCode,
      @SafeParcelable.e_2(id = 2) ArrayList<zal> serializedDictionary,
      @SafeParcelable.e_2(id = 3) String rootClassName) {
    this.t = versionCode;
    HashMap<String, Map<String, Field<?, ?>>> mappings = new HashMap<>();
    // serializedDictionary must be non-null, since size() is called on it. On a duplicate class
    // name or field name, the later entry replaces the earlier one.
    final int serializedDictionarySize = serializedDictionary.size();
    for (int i = 0; i < serializedDictionarySize; i++) {
      zal entry = serializedDictionary.get(i);
      String className = entry.m2;
      ArrayList<zam> fieldMappings = entry.n2;
      HashMap<String, Field<?, ?>> map = new HashMap<>();
      final int fieldMappingsSize = t_2.r(fieldMappings).size();
      for (int j = 0; j < fieldMappingsSize; j++) {
        zam fieldMapPair = fieldMappings.get(j);
        map.put(fieldMapPair.m2, fieldMapPair.n2);
      }
      mappings.put(className, map);
    }
    this.m2 = mappings;
    this.n2 = t_2.r(rootClassName);
    // Runs last because it walks m2, which is only set on the line above.
    A2();
  }

  public final String x2() {
    return this.n2;
  }

  // Hands this dictionary to every field it holds.
  public final void A2() {
    for (String str : this.m2.keySet()) {
      Map<String, Field<?, ?>> map = this.m2.get(str);
      for (String str2 : map.keySet()) {
        map.get(str2).S2(this);
      }
    }
  }

  /**
   * The map is keyed by canonical name, so registering a class again replaces its earlier map.
   */
  public final void B2(Class<? extends FastJsonResponse> cls, Map<String, Field<?, ?>> map) {
    m2.put(t_2.r(cls.getCanonicalName()), map);
  }

  public final boolean C2(Class<? extends FastJsonResponse> cls) {
    return m2.containsKey(t_2.r(cls.getCanonicalName()));
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    for (String str : this.m2.keySet()) {
      sb.append(str).append(":\n");
      Map<String, Field<?, ?>> map = this.m2.get(str);
      for (String str2 : map.keySet()) {
        sb.append("  ").append(str2).append(": ").append(map.get(str2));
      }
    }
    return sb.toString();
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int i = cg.a_2.a(out);
    cg.a_2.F(out, 1, t);
    ArrayList<zal> arrayList = new ArrayList<>();
    for (String str : m2.keySet()) {
      arrayList.add(new zal(str, m2.get(str)));
    }
    cg.a_2.d0(out, 2, arrayList, false);
    cg.a_2.Y(out, 3, n2, false);
    cg.a_2.b(out, i);
  }

  /**
   * Returns null when className has no entry.
   */
  @o0_2
  public final Map<String, Field<?, ?>> y2(String className) {
    return m2.get(className);
  }

  /**
   * Replacing each value while iterating keySet is allowed, because put on an existing key leaves
   * the HashMap's structure unchanged.
   */
  public final void z2() {
    for (String str : m2.keySet()) {
      Map<String, Field<?, ?>> map = m2.get(str);
      HashMap<String, Field<?, ?>> map2 = new HashMap<>();
      for (String str2 : map.keySet()) {
        map2.put(str2, (Field<?, ?>) map.get(str2).L2());
      }
      m2.put(str, map2);
    }
  }

  /**
   * Starts empty with version 1; entries are added through B2.
   */
  public zan(Class<? extends FastJsonResponse> rootClass) {
    this.t = 1;
    this.m2 = new HashMap<>();
    this.n2 = t_2.r(rootClass.getCanonicalName());
  }
}
