package com.dordeno.jallarix.base.bean.engine;

/** Stand-in for the absent video engine SDK bean EngineStyleInfo: plain fields as the tree uses them. */
public class EngineStyleInfo {
    public long mTtid;
    public int mCatagoryId;
    public int mLayoutFlag;
    public int mTemplateType;
    public String mTitle;
    public String mExtraMessage;
    public int mStreamWidth;
    public int mStreamHeight;
    public int mCfCount;
    public boolean bNeedDownload;
}
