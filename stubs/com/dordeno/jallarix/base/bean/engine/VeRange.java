package com.dordeno.jallarix.base.bean.engine;

/** Stand-in for the absent video engine SDK bean VeRange: plain fields as the tree uses them. */
public class VeRange implements java.io.Serializable {
    private int position;
    private int length;

    public VeRange() {
    }

    public VeRange(int position, int length) {
        this.position = position;
        this.length = length;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
