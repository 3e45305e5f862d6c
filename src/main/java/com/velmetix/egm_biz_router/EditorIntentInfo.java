/*
 * A Parcelable holder for editor launch data: it is filled through the no-argument constructor and
 * the setters, and on the receiving side CREATOR rebuilds it through the Parcel constructor.
 */
package com.velmetix.egm_biz_router;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the editors are opened with (extra "editIntentData"): the project to load (prjUrl), the
 * template it comes from, where it was opened from (1 and 2 are read by MeEditPresenter) and
 * whether it is a demo project.
 */
public class EditorIntentInfo implements Parcelable {
    private String prjUrl;
    private String templateId;
    private int from;
    private boolean demo;
    private boolean template;

    public EditorIntentInfo() {
    }

    protected EditorIntentInfo(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; changing one order
        // without the other shifts every later field.
        prjUrl = in.readString();
        templateId = in.readString();
        from = in.readInt();
        // Booleans travel as one byte each, and any non-zero byte reads as true.
        demo = in.readByte() != 0;
        template = in.readByte() != 0;
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds one instance, and newArray sizes arrays
     * for the framework.
     */
    public static final Creator<EditorIntentInfo> CREATOR = new Creator<EditorIntentInfo>() {
        @Override
        public EditorIntentInfo createFromParcel(Parcel in) {
            return new EditorIntentInfo(in);
        }

        @Override
        public EditorIntentInfo[] newArray(int size) {
            return new EditorIntentInfo[size];
        }
    };

    public String getPrjUrl() {
        return prjUrl;
    }

    public void setPrjUrl(String prjUrl) {
        this.prjUrl = prjUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prjUrl);
        dest.writeString(templateId);
        dest.writeInt(from);
        // true is written as 1 and false as 0, matching the reads in the Parcel constructor.
        dest.writeByte((byte) (demo ? 1 : 0));
        dest.writeByte((byte) (template ? 1 : 0));
    }
}
