/*
 * Holds the settings for a scene background: a color-effect flag, an array of colors with an
 * angle, a blur length, an animation flag and a path to an external source. The constructor stores
 * every value as given. clone() gives the copy its own color array, so editing the copy's colors
 * leaves the original's colors unchanged.
 */
package com.dordeno.mobile.engine.model.clip;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class SceneBgData implements Cloneable {
    public static final int DEFAULT_BG_BLUR = 50;
    public boolean isColorEffect;
    public int[] colorArray;

    public int colorAngle;

    public int blurLen;
    public boolean isAnimEnable;

    public String externalSourcePath;

    public SceneBgData(boolean isColorEffect,
                       int[] colorArray,
                       int colorAngle,
                       int blurLen,
                       boolean isAnimEnable,
                       String externalSourcePath) {
        this.isColorEffect = isColorEffect;
        // The caller's array is stored by reference, not copied, so later writes to that array
        // also show up here.
        this.colorArray = colorArray;
        this.colorAngle = colorAngle;
        this.blurLen = blurLen;
        this.isAnimEnable = isAnimEnable;
        this.externalSourcePath = externalSourcePath;
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
    }

    @NonNull
    @Override
    public SceneBgData clone() throws CloneNotSupportedException {
        // super.clone() is shallow, so the copy would share colorArray with this object until the
        // array is replaced below.
        SceneBgData cloneItem = (SceneBgData) super.clone();
        // A null colorArray stays null in the copy. Sharing the String path is harmless because
        // Strings are immutable.
        if (colorArray != null) {
            int colorNum = colorArray.length;
            int[] newColorArray = new int[colorNum];
            for (int i = 0; i < colorNum; i++) {
                newColorArray[i] = this.colorArray[i];
            }
            cloneItem.setColorArray(newColorArray);
        }
        return cloneItem;
    }
}
