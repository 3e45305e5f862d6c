/*
 * Holds one scene record as public fields, with matching getters and setters, a full constructor
 * and an empty one. No method does more than read or write a single field, so callers can use the
 * fields or the accessors interchangeably. The androidx @Keep annotation asks code shrinking to
 * keep this class.
 */
package com.dordeno.mobile.engine.project.db.entity;

import androidx.annotation.Keep;

@Keep
public class QEDBScene {
    /**
     * Boxed, so it can be null, as it is after the no-arg constructor.
     */
    public Long _id;// id
    public String url;// 分镜url
    public Long sceneId;
    public String thumbnail;// 缩略图地址
    public String projectSceneUrl;// projectScene 地址
    /**
     * Primitive, so the no-arg constructor leaves it at 0 rather than null.
     */
    public int index;// 位置顺序
    public String uniqueId;

    /**
     * Copies each argument straight into its field with no checks, and accepts null for every
     * reference argument.
     */
    public QEDBScene(Long _id, String url, Long sceneId, String thumbnail, String projectSceneUrl, int index, String uniqueId) {
        this._id = _id;
        this.url = url;
        this.sceneId = sceneId;
        this.thumbnail = thumbnail;
        this.projectSceneUrl = projectSceneUrl;
        this.index = index;
        this.uniqueId = uniqueId;
    }

    public QEDBScene() {
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getProjectSceneUrl() {
        return this.projectSceneUrl;
    }

    public Long getSceneId() {
        return sceneId;
    }

    public void setProjectSceneUrl(String projectSceneUrl) {
        this.projectSceneUrl = projectSceneUrl;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public void setSceneId(Long sceneId) {
        this.sceneId = sceneId;
    }

}
