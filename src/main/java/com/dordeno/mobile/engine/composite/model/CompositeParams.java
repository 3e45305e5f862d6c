/*
 * Holds the inputs of a composite request: an activity key, a template code and rule, and the
 * local media list. The class supports Java serialization. getImageList derives the list of
 * original image paths from the media.
 */
package com.dordeno.mobile.engine.composite.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 合成请求所需要使用到的参数
 */
public class CompositeParams implements Serializable {
    public String originKey;   //活动类型标识
    public String templateCode;
    public String templateRule;
    /**
     * Stored by reference. setLocalMedia shares the caller's list, and serializing this object
     * also requires the Media elements to be serializable.
     */
    public List<CompositeModel.Media> mLocalMedia;

    /**
     * Builds a new list on each call and skips media whose original image path is null or empty. A
     * null media list gives an empty list rather than null, and a null element would throw.
     * Example: media with paths "a", empty and "b" give ["a", "b"].
     */
    public List<String> getImageList() {
        List<String> list = new ArrayList<String>();
        if (mLocalMedia != null) {
            for (CompositeModel.Media media : mLocalMedia) {
                String imgPath = media.getOriginImagePath();
                if (!TextUtils.isEmpty(imgPath)) {
                    list.add(imgPath);
                }
            }
        }
        return list;
    }

    public List<CompositeModel.Media> getLocalMedia() {
        return mLocalMedia;
    }

    public String getOriginKey() {
        return originKey;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateRule() {
        return templateRule;
    }

    public void setLocalMedia(List<CompositeModel.Media> localMedia) {
        this.mLocalMedia = localMedia;
    }

    public void setOriginKey(String originKey) {
        this.originKey = originKey;
    }
}
