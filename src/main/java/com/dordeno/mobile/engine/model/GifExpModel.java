/*
 * Serializable holder of GIF export settings. Java serialization succeeds only if its VeMSize and
 * VeRange values are serializable too.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.jallarix.base.bean.engine.VeRange;

import java.io.Serializable;

/**
 * GIF export request: frame rate, output size and the exported range of the storyboard.
 */
public class GifExpModel implements Serializable {
    public int expFps;
    public VeMSize expSize;
    public VeRange mExpVeRange;
}
