/*
 * A plain record of an upload task, holding a row id, unique key, upload id, creation time and
 * cloud type, with getters, setters and a debug string. It declares status constants, but none of
 * its fields holds a status.
 */
package app.upload;

/**
 * 上传任务历史记录
 */
public class UploadTaskHistory {

    /**
     * The status values are 0, 4 and 5; because of the gap, code cannot assume the codes are
     * consecutive.
     */
    public static final int STATUS_WAITING = 0;

    public static final int STATUS_UPLOADING = 4;

    public static final int STATUS_DONE = 5;

    public int id;

    public String uniqueKey = "";//唯一标识

    public int uploadId;//任务ID

    public long createTime;//任务创建时间

    public int cloudType;//云类型

    public int getCloudType() {
        return cloudType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public int getUploadId() {
        return uploadId;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public void setUploadId(int uploadId) {
        this.uploadId = uploadId;
    }

    @Override
    public String toString() {
        // The labels use snake_case for the key, upload id and cloud type but camelCase for
        // createTime.
        return "UploadTaskHistory{" +
                "id=" + id +
                ", unique_key='" + uniqueKey + '\'' +
                ", upload_id=" + uploadId +
                ", createTime=" + createTime +
                ", cloud_type=" + cloudType +
                '}';
    }
}
