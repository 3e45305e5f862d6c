/*
 * Describes a request for a list of API features, with an urgency flag and two optional strings,
 * written to a Parcel as fields 1 to 4. z2 builds one from a list of entries by merging every
 * entry's features into a TreeSet ordered by the shared comparator p2. As a result, features the
 * comparator ranks equal are kept once and the list comes out sorted. x2 applies z2 to the list
 * returned by its argument's a(), with the urgent flag true. equals and hashCode both use the same
 * four fields.
 */
package com.google.android.gms.common.moduleinstall.internal;

import ag.r_2;
import ag.t_2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import d.o0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

@SafeParcelable.Class(creator = "ApiFeatureRequestCreator")
@vf.a_2
public class ApiFeatureRequest extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<ApiFeatureRequest> CREATOR = new gg.e_2();
    /**
     * Every z2 call shares this comparator, so the order and the duplicate rule of each merged
     * list depend on it alone.
     */
    public static final  Comparator p2 =  gg.d_2.t;

    @Field(id = 1, getter = "getApiFeatures")
    public final List t;

    @Field(id = 2, getter = "getIsUrgent")
    public final boolean m2;

    @o0_2
    @Field(id = 3, getter = "getFeatureRequestSessionId")
    public final String n2;

    @o0_2
    @Field(id = 4, getter = "getCallingPackage")
    public final String o2;

    @Constructor
    public ApiFeatureRequest(@NonNull @SafeParcelable.Param(id = 1) List apiFeatures, @SafeParcelable.Param(id = 2) boolean isUrgent,
                             @o0_2 @SafeParcelable.Param(id = 3) String featureRequestSessionId,
                              @o0_2 @SafeParcelable.Param(id = 4) String callingPackage) {

        t_2.r(apiFeatures);

        this.t = apiFeatures;
        this.m2 = isUrgent;
        this.n2 = featureRequestSessionId;
        this.o2 = callingPackage;
    }

    @NonNull
    @vf.a_2
    public static ApiFeatureRequest x2(@NonNull fg.d_2 optionalModuleApi) {
        return  z2(optionalModuleApi.a(), true);
    }

    /**
     * 合并所有条目的特性并按比较器去重排序
     */
    public static ApiFeatureRequest z2(List streams, boolean urgent) {

       // The TreeSet uses p2 both to sort and to detect duplicates. An element that compares as 0
       // against one already present is dropped, even if equals would call the two different.
       TreeSet treeSet =  new TreeSet(p2);

       wf.g_2 streams2;

       Iterator iterator = streams.iterator();
       while (iterator.hasNext()){
           // Each element is cast to wf.g_2, so an element of any other type throws
           // ClassCastException here. An empty list yields a request with no features.
           streams2 = (wf.g_2)iterator.next();
           Collections.addAll(treeSet, streams2.a());
       }

       // The set is copied into a new ArrayList so the request holds the features in the
       // comparator's order. Session id and calling package are left null.
       return new ApiFeatureRequest(new ArrayList(treeSet), urgent, null, null);
    }

    @Override
    public final boolean equals(@o0_2 Object other) {
        if(other == null){
            return false;
        }
        if(!(other instanceof ApiFeatureRequest)){
            return false;
        }
        ApiFeatureRequest apiFeatureRequest = (ApiFeatureRequest) other;
        return  this.m2 == apiFeatureRequest.m2 && r_2.b(this.t, apiFeatureRequest.t)
                && r_2.b(this.n2, apiFeatureRequest.n2)
                && r_2.b(this.o2, apiFeatureRequest.o2);
    }

    @Override
    public final int hashCode() {
      return r_2.c(this.m2, this.t, this.n2, this.o2);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        int start = cg.a_2.a(parcel);
        cg.a_2.d0(parcel, 1, getApiFeatures(), false);
        cg.a_2.g(parcel, 2, this.m2);
        cg.a_2.Y(parcel, 3, this.n2, false);
        cg.a_2.Y(parcel, 4, this.o2, false);
        cg.a_2.b(parcel, start);
    }

    @NonNull
    @vf.a_2
    public List<Feature> getApiFeatures(){
        return this.t;
    }
}
