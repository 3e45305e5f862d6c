/*
 * A transition at a clip's head or tail, selectable as Cross; ClipBean subtracts its length or
 * trimStart from clip duration.
 */
package com.dordeno.jallarix.supertimeline.bean;

public class ClipInfoBean implements SelectBean {


    public static final SelectType TYPE = SelectType.Cross;
    public String name;
    public long length;
    public long trimStart;
    public String path;
    public boolean selected;
    public boolean hasCross;

    @Override
    public SelectType getSelectType() {
        return TYPE;
    }
}
