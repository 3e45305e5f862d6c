/*
 * Holds a scene's file and background strings and a lock flag as public fields with plain
 * accessors. It is Serializable so it can travel as serialized data, and @Keep stops code
 * shrinking from removing it.
 */
package com.dordeno.mobile.engine.kit;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SceneAttribute implements Serializable {
    public String file;
    public String background;
    public boolean isLock;

    public String getBackground() {
        return background;
    }

    public String getFile() {
        return file;
    }

    public boolean isLock() {
        return isLock;
    }


    public void setBackground(String background) {
        this.background = background;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
