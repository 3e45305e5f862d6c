/*
 * Stored template record that is both the persisted row and the cached value in XytInfoDaoImpl. It
 * carries every field of XytEngineInfo, with subPasterIds held as a single String, plus storage
 * details: row id, file path and name, creation time, source type and a default flag. Every field
 * is public and the accessors only read or write it, so callers may use either form.
 * XytInfoDaoImpl reads filePath both ways, and all of its lookups rest on ttidLong and filePath.
 */
package com.dordeno.engine.component.template.model;

import androidx.annotation.Keep;

@Keep
public class XytInfo {
    /**
     * Boxed Long so it can hold null, unlike the primitive fields.
     */
    public Long id;
    public String xytZipttId;
    /**
     * Key of the DAO's ttid map and the value matched against the ttid column when a single record
     * is deleted.
     */
    public long ttidLong;
    public String ttidHexStr;
    public String title;
    public boolean needDownload;
    public int catagoryID;
    public int streamWidth;
    public int streamHeight;
    public int configureCount;
    /**
     * Held as a String here, where XytEngineInfo keeps a long array.
     */
    public String subPasterId;
    public int templateType;
    public int version;

    public String extraInfo;

    /**
     * Key of the DAO's path map; for any record whose fromType is not Local, the DAO constructor
     * drops the record when no file exists at this path.
     */
    public String filePath;
    public String fileName;

    /**
     * Records with this set to true are left out of queryAllWithOutDft.
     */
    public boolean templateDefault;

    public long createTime;

    //来源类型, 见 FromType
    public int fromType;

    public int layoutFlag;

    public int getCatagoryID() {
        return catagoryID;
    }

    public int getConfigureCount() {
        return configureCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the raw int, which the DAO compares against FromType.Local.value().
     */
    public int getFromType() {
        return fromType;
    }

    public Long getId() {
        return id;
    }

    public int getLayoutFlag() {
        return layoutFlag;
    }

    public boolean getNeedDownload() {
        return needDownload;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public String getSubPasterId() {
        return subPasterId;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public String getTtidHexStr() {
        return ttidHexStr;
    }

    public long getTtidLong() {
        return ttidLong;
    }

    public int getVersion() {
        return version;
    }

    public String getXytZipttId() {
        return xytZipttId;
    }

    public boolean isTemplateDefault() {
        return templateDefault;
    }

    public void setCatagoryID(int catagoryID) {
        this.catagoryID = catagoryID;
    }

    public void setConfigureCount(int configureCount) {
        this.configureCount = configureCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLayoutFlag(int layoutFlag) {
        this.layoutFlag = layoutFlag;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public void setStreamHeight(int streamHeight) {
        this.streamHeight = streamHeight;
    }

    public void setStreamWidth(int streamWidth) {
        this.streamWidth = streamWidth;
    }

    public void setSubPasterId(String subPasterId) {
        this.subPasterId = subPasterId;
    }

    public void setTemplateDefault(boolean templateDefault) {
        this.templateDefault = templateDefault;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTtidHexStr(String ttidHexStr) {
        this.ttidHexStr = ttidHexStr;
    }

    public void setTtidLong(long ttidLong) {
        this.ttidLong = ttidLong;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setXytZipttId(String xytZipttId) {
        this.xytZipttId = xytZipttId;
    }
}
