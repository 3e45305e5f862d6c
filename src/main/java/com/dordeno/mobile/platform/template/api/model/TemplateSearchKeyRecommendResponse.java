/*
 * Maps a response listing recommended search keywords with trace ids. Data is also Parcelable, and
 * writeToParcel, the Parcel constructor and readFromParcel all use the order keyword then traceId;
 * a new field must go into all three at the same position.
 */
package com.dordeno.mobile.platform.template.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateSearchKeyRecommendResponse extends BaseResponse {

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public static class Data implements Parcelable {

        @SerializedName("keyword")
        public String keyword;
        @SerializedName("traceId")
        public String traceId;

        /**
         * Refills an existing instance; must read in the order writeToParcel wrote.
         */
        public void readFromParcel(Parcel source) {
            keyword = source.readString();
            traceId = source.readString();
        }

        @Override
        public int describeContents() {
            // 0 since no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.keyword);
            dest.writeString(this.traceId);
        }

        /**
         * No-argument constructor, used when the object is built from JSON rather than from a
         * parcel.
         */
        public Data() {
        }

        public Data(Parcel in) {
            this.keyword = in.readString();
            this.traceId = in.readString();
        }

        /**
         * Android finds this by the name CREATOR to rebuild Data from a parcel.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
