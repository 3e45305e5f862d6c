/*
 * A row of the ProjectInfo table. DBProjectDao reads and writes these public fields directly. The
 * field order follows the column order 0..15.
 */
package com.dordeno.mobile.engine.project.db.entity;

import androidx.annotation.Keep;

/**
 * One stored project (a .prj file in its own folder) with what the draft list shows of it.
 */
@Keep
public class DBProject {
    /**
     * Boxed Long so a null id marks a project that has not been stored yet.
     */
    public Long _id;
    public String prjUrl;// 工程文件地址
    public String prjName;// 工程名
    public String title;
    public String thumbnail;// 缩略图地址
    public String coverURL;// 封面地址
    public String createTime;
    public String modifyTime;
    public String extras;// ProjectExtraInfo json
    /**
     * A primitive int on a NOT NULL column, so it reads as 0 rather than null when never set.
     */
    public int themeType;
    public String templateId;
    public String entrance;
    public int streamWidth;
    public int streamHeight;
    public int clipCount;// 场景数
    public int duration;// 总时长

    /**
     * Parameters follow column order 0..15. Passing a null _id creates a project that has not yet
     * been stored.
     */
    public DBProject(Long _id, String prjUrl, String prjName, String title, String thumbnail, String coverURL,
            String createTime, String modifyTime, String extras, int themeType, String templateId, String entrance,
            int streamWidth, int streamHeight, int clipCount, int duration) {
        this._id = _id;
        this.prjUrl = prjUrl;
        this.prjName = prjName;
        this.title = title;
        this.thumbnail = thumbnail;
        this.coverURL = coverURL;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.extras = extras;
        this.themeType = themeType;
        this.templateId = templateId;
        this.entrance = entrance;
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        this.clipCount = clipCount;
        this.duration = duration;
    }

    /**
     * DBProjectDao.readEntity uses this constructor and then fills every field from the cursor.
     */
    public DBProject() {
    }
}
