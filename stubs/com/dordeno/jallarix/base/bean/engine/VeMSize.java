package com.dordeno.jallarix.base.bean.engine;

/** Stand-in for the absent video engine SDK bean VeMSize: plain fields as the tree uses them. */
public class VeMSize implements java.io.Serializable {
    public int mWidth;
    public int mHeight;

    public VeMSize() {
    }

    public VeMSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public String toString() {
        return "VeMSize{" + mWidth + "x" + mHeight + "}";
    }
}
