/*
 * Holds the outcome of one compression, filled through setters by whatever runs the compression;
 * the step trail only grows, one value at a time, through appendStep.
 */
package com.elnerex.gallery.model;

/**
 * The outcome of one image compression: result code (0 success), message, the compressed file and
 * the steps it went through.
 */
public class GalleryCompressResult {
    private int result;
    private String msg;
    private String path;
    private final StringBuilder step = new StringBuilder();

    /**
     * Puts a comma before every value but the first, so appending 3 and then 5 gives "3,5".
     */
    public void appendStep(int value) {
        if (step.length() > 0) {
            step.append(',');
        }
        step.append(value);
    }

    /**
     * Returns the live builder, so a caller that appends to it changes this result's trail.
     */
    public StringBuilder getStep() {
        return step;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
