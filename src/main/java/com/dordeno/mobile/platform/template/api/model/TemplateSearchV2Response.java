/*
 * Holds a template search reply whose Data items can also be written into an Android Parcel. Gson
 * fills each Data from the JSON keys named in @SerializedName. The Parcel path is separate:
 * writeToParcel writes every field in a fixed sequence, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence. A Parcel stores values by position, not
 * by name, so the two lists must stay in step. Data is a static nested class, which lets the
 * static CREATOR create it without an outer TemplateSearchV2Response instance.
 */
package com.dordeno.mobile.platform.template.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateSearchV2Response extends BaseResponse {


    @SerializedName("count")
    public int count;
    /**
     * Null when the key is missing; Gson builds each element by reflection, not through the Parcel
     * constructor.
     */
    @SerializedName("data")
    public List<Data> data;

    /**
     * Parcelable lets a single item be written into a Parcel, for example inside a Bundle,
     * independently of the enclosing response.
     */
    @Keep
    public static class Data implements Parcelable {
        @SerializedName("groupCodeStr")
        public String groupCodeStr;
        @SerializedName("appmincodeFromTemplate")
        public String appmincodeFromTemplate;
        @SerializedName("banner")
        public String banner;
        @SerializedName("title")
        public String title;
        @SerializedName("icon")
        public String icon;
        @SerializedName("orderNo")
        public String orderNo;
        @SerializedName("templateExtend")
        public String templateExtend;
        @SerializedName("publishTime")
        public long publishTime;
        @SerializedName("newCount")
        public int newCount;
        @SerializedName("expireTime")
        public long expireTime;
        @SerializedName("platform")
        public String platform;
        @SerializedName("channel")
        public String channel;
        @SerializedName("publishType")
        public String publishType;
        @SerializedName("appMinCode")
        public String appMinCode;
        @SerializedName("appMaxCode")
        public String appMaxCode;
        @SerializedName("templateCountryId")
        public long templateCountryId;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("lang")
        public String lang;
        @SerializedName("keyword")
        public int keyword;
        @SerializedName("shareCode")
        public String shareCode;
        @SerializedName("templateId")
        public String templateId;
        @SerializedName("templateGroupId")
        public String templateGroupId;
        @SerializedName("tcid")
        public String tcid;
        @SerializedName("subTcid")
        public String subTcid;
        @SerializedName("showImg")
        public String showImg;
        /**
         * templateImgLength and previewType are Strings here, while TemplateSearchResponse reads
         * the same keys as ints; a numeric JSON value still fills a String field as its text.
         */
        @SerializedName("templateImgLength")
        public String templateImgLength;
        @SerializedName("previewType")
        public String previewType;
        @SerializedName("fileSize")
        public long fileSize;
        @SerializedName("fileName")
        public String fileName;
        @SerializedName("fileFormat")
        public String fileFormat;
        @SerializedName("author")
        public String author;
        @SerializedName("virUrl")
        public String virUrl;
        @SerializedName("virFlag")
        public int virFlag;
        @SerializedName("downUrl")
        public String downUrl;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("numericShareCode")
        public boolean numericShareCode;
        @SerializedName("templateCode")
        public String templateCode;
        @SerializedName("titleFromTemplate")
        public String titleFromTemplate;
        @SerializedName("templateProduceSourceType")
        public String templateProduceSourceType;
        @SerializedName("iconFromTemplate")
        public String iconFromTemplate;
        @SerializedName("previewurl")
        public String previewurl;
        @SerializedName("eventFromTemplateInfo")
        public String eventFromTemplateInfo;
        @SerializedName("templateRule")
        public String templateRule;
        @SerializedName("creatorAvatarUrl")
        public String creatorAvatarUrl;
        @SerializedName("introFromTemplate")
        public String introFromTemplate;
        @SerializedName("event")
        public String event;
        @SerializedName("intro")
        public String intro;
        @SerializedName("creatorName")
        public String creatorName;
        /**
         * A String here, whereas TemplateSearchResponse maps the same key to a long.
         */
        @SerializedName("creatorId")
        public String creatorId;
        @SerializedName("model")
        public String model;

        /**
         * Rebuilds an item by reading values in exactly the order writeToParcel wrote them.
         * Reading one field out of place shifts every later read, so a String slot could be read
         * where a long was written and each field after it comes back wrong.
         */
        public Data(Parcel in) {
            groupCodeStr = in.readString();
            appmincodeFromTemplate = in.readString();
            banner = in.readString();
            title = in.readString();
            icon = in.readString();
            orderNo = in.readString();
            templateExtend = in.readString();
            // readLong must pair with the writeLong in writeToParcel; a readInt here would consume
            // only four of the eight bytes and misalign everything after it.
            publishTime = in.readLong();
            newCount = in.readInt();
            expireTime = in.readLong();
            platform = in.readString();
            channel = in.readString();
            publishType = in.readString();
            appMinCode = in.readString();
            appMaxCode = in.readString();
            templateCountryId = in.readLong();
            countryCode = in.readString();
            lang = in.readString();
            keyword = in.readInt();
            shareCode = in.readString();
            templateId = in.readString();
            templateGroupId = in.readString();
            tcid = in.readString();
            subTcid = in.readString();
            showImg = in.readString();
            templateImgLength = in.readString();
            previewType = in.readString();
            fileSize = in.readLong();
            fileName = in.readString();
            fileFormat = in.readString();
            author = in.readString();
            virUrl = in.readString();
            virFlag = in.readInt();
            downUrl = in.readString();
            width = in.readInt();
            height = in.readInt();
            // Any nonzero byte counts as true: a true value is written as byte 1, and 1 != 0
            // restores true, while 0 restores false.
            numericShareCode = in.readByte() != 0;
            templateCode = in.readString();
            titleFromTemplate = in.readString();
            templateProduceSourceType = in.readString();
            iconFromTemplate = in.readString();
            previewurl = in.readString();
            eventFromTemplateInfo = in.readString();
            templateRule = in.readString();
            creatorAvatarUrl = in.readString();
            introFromTemplate = in.readString();
            event = in.readString();
            intro = in.readString();
            creatorName = in.readString();
            creatorId = in.readString();
            model = in.readString();
        }

        /**
         * Writes every field in the same order the Parcel constructor reads them, so a new field
         * needs a write here and a read at the matching position there. Null Strings are written
         * as null markers and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(groupCodeStr);
            dest.writeString(appmincodeFromTemplate);
            dest.writeString(banner);
            dest.writeString(title);
            dest.writeString(icon);
            dest.writeString(orderNo);
            dest.writeString(templateExtend);
            dest.writeLong(publishTime);
            dest.writeInt(newCount);
            dest.writeLong(expireTime);
            dest.writeString(platform);
            dest.writeString(channel);
            dest.writeString(publishType);
            dest.writeString(appMinCode);
            dest.writeString(appMaxCode);
            dest.writeLong(templateCountryId);
            dest.writeString(countryCode);
            dest.writeString(lang);
            dest.writeInt(keyword);
            dest.writeString(shareCode);
            dest.writeString(templateId);
            dest.writeString(templateGroupId);
            dest.writeString(tcid);
            dest.writeString(subTcid);
            dest.writeString(showImg);
            dest.writeString(templateImgLength);
            dest.writeString(previewType);
            dest.writeLong(fileSize);
            dest.writeString(fileName);
            dest.writeString(fileFormat);
            dest.writeString(author);
            dest.writeString(virUrl);
            dest.writeInt(virFlag);
            dest.writeString(downUrl);
            dest.writeInt(width);
            dest.writeInt(height);
            // The flag is stored as a single byte, 1 or 0, matching the != 0 test in the
            // constructor.
            dest.writeByte((byte) (numericShareCode ? 1 : 0));
            dest.writeString(templateCode);
            dest.writeString(titleFromTemplate);
            dest.writeString(templateProduceSourceType);
            dest.writeString(iconFromTemplate);
            dest.writeString(previewurl);
            dest.writeString(eventFromTemplateInfo);
            dest.writeString(templateRule);
            dest.writeString(creatorAvatarUrl);
            dest.writeString(introFromTemplate);
            dest.writeString(event);
            dest.writeString(intro);
            dest.writeString(creatorName);
            dest.writeString(creatorId);
            dest.writeString(model);
        }

        /**
         * Returning 0 declares that the written data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild items from a Parcel;
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates a
         * null-filled array of the requested size.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

}
