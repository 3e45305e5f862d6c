/*
 * Wraps one selectable template entry from one of three sources, tagged by type: a network
 * template built from QETemplateInfo, a local one from VoiceInfo, or an upload placeholder from
 * the no-arg constructor. Each constructor sets type, and the first two also set the id. Only the
 * network path parses the template extend JSON for the two sound URLs.
 */
package com.dordeno.mobile.template.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class TemplateChild {

    public static final int UPLOAD = 0;
    public static final int NET = 1;
    public static final int LOCAL = 2;

    private QETemplateInfo mQETemplateInfo;

    private VoiceInfo voiceInfo;

    /**
     * Stays "upload" only for the no-arg constructor; the other two overwrite it.
     */
    private String tmeplateId = "upload";

    private String selecturl;

    private String oringinUrl;
    private int type;

    public String getOringinUrl() {
        return oringinUrl;
    }

    public QETemplateInfo getQETemplateInfo() {
        return mQETemplateInfo;
    }

    public String getSelecturl() {
        return selecturl;
    }

    public String getTmeplateId() {
        return tmeplateId;
    }

    public int getType() {
        return type;
    }

    public VoiceInfo getVoiceInfo() {
        return voiceInfo;
    }

    /**
     * Empty or null input leaves both URLs untouched; missing keys give empty strings, and
     * malformed JSON is rethrown unchecked, which escapes the network constructor.
     */
    public void parserDownLoadUrl(String templateExtend) {
        if (!TextUtils.isEmpty(templateExtend)) {
            try {
                JSONObject jsonObject = new JSONObject(templateExtend);
                selecturl = jsonObject.optString("soundFileUrl", "");
                oringinUrl = jsonObject.optString("originalSoundFile", "");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void setQETemplateInfo(QETemplateInfo QETemplateInfo) {
        this.mQETemplateInfo = QETemplateInfo;
    }

    public TemplateChild(QETemplateInfo info) {
        mQETemplateInfo = info;
        type = NET;
        tmeplateId = info.templateCode;
        parserDownLoadUrl(info.templateExtend);
    }

    public TemplateChild(VoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
        tmeplateId = voiceInfo.id.toString();
        type = LOCAL;
    }

    public TemplateChild() {
        type = UPLOAD;
    }
}
