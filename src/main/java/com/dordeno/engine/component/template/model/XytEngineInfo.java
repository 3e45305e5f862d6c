/*
 * Plain public-field holder for a template's engine description; @Keep stops code shrinking from
 * removing or renaming it or its fields.
 */
package com.dordeno.engine.component.template.model;

import androidx.annotation.Keep;

@Keep
public class XytEngineInfo {
    public long ttidLong;
    public String title;
    public boolean needDownload;
    public int catagoryID;
    public int streamWidth;
    public int streamHeight;
    public int configureCount;
    public long[] subPasterIds;
    public int templateType;
    public int version;
    public String extraInfo;
    public int layoutFlag;
}
