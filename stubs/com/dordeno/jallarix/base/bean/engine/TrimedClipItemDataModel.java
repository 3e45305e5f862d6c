package com.dordeno.jallarix.base.bean.engine;

/** Stand-in for the absent video engine SDK bean TrimedClipItemDataModel: plain fields as the tree uses them. */
public class TrimedClipItemDataModel implements java.io.Serializable {
    public VeRange rangeInRawVideo;
    public String rawFilePath;
    public String originPath;
    public String id;
    public int degree;
    public Boolean bCrop = Boolean.FALSE;
    public Boolean bCropEnable = Boolean.FALSE;
    public VeMSize streamSize;
    public int encType;
    public boolean bNeedTranscode;
    public String exportPath;
    public boolean bImage;
    public VeRange cropRange;
    public transient android.graphics.RectF cropRect;
    public boolean is8k;
}
