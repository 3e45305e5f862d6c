/*
 * Holds a mutable start and end value; being Serializable, it can be put in an Intent or a Bundle.
 */
package com.elnerex.gallery.model;

import java.io.Serializable;

/**
 * A time range in a media file, in milliseconds: from leftValue to rightValue.
 */
public class GRange implements Serializable {

    private int leftValue;
    private int rightValue;

    public GRange(int leftValue, int rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
    }

    public int getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(int leftValue) {
        this.leftValue = leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    public void setRightValue(int rightValue) {
        this.rightValue = rightValue;
    }

    public int getLength() {
        // For 1000 to 5000 this gives 4000; it is negative when rightValue is below leftValue.
        return rightValue - leftValue;
    }
}
