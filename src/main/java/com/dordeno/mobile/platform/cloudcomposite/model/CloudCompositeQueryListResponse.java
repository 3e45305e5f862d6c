/*
 * Maps a list reply: data is a JSON array of file entries, each with its id, title, file URL and
 * cover URL.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's cloud-made files (api/rest/cfc/file/queryList); queryDetail answers with one Data.
 */
@Keep
public class CloudCompositeQueryListResponse extends BaseResponse {
    /**
     * Stays null when the reply has no data key; an empty array gives an empty list.
     */
    @SerializedName("data")
    public List<Data> data;

    @Keep
    public static class Data {
        @SerializedName("fileId")
        public String fileId;
        @SerializedName("title")
        public String title;
        @SerializedName("fileUrl")
        public String fileUrl;
        @SerializedName("coverImageUrl")
        public String coverImageUrl;
    }
}
