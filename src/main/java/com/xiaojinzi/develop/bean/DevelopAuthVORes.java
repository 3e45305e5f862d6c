/*
 * Plain data holder for three long time values and a text content, read and written only through
 * its getters and setters.
 */
package com.xiaojinzi.develop.bean;

import androidx.annotation.Keep;

@Keep
public class DevelopAuthVORes {

    private long startTime;
    private long endTime;
    private long validTime;
    private String content;

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
