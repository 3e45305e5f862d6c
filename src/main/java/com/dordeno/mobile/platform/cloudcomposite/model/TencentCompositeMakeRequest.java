/*
 * Holds the outside-engine make body for Gson: the country, the language, and the template's rule,
 * extension and code, plus the list of image URLs. The setters assign only.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an outside-engine (video face fusion) make request (api/rest/cfc/file/out/make): the
 * template and the image URLs in order.
 */
@Keep
public class TencentCompositeMakeRequest {
    @SerializedName("country")
    public String country;
    @SerializedName("lang")
    public String lang;
    @SerializedName("templateRule")
    public String templateRule;
    @SerializedName("templateExtend")
    public String templateExtend;
    @SerializedName("templateCode")
    public String templateCode;
    /**
     * The URL order is sent as set; setUrlList stores the given list itself, so later changes to
     * it show in the body.
     */
    @SerializedName("urlList")
    public List<String> urlList;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTemplateRule(String templateRule) {
        this.templateRule = templateRule;
    }

    public void setTemplateExtend(String templateExtend) {
        this.templateExtend = templateExtend;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
