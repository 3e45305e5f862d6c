package com.dordeno.mobile.component.ocv;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.ocv.model.OcvCache;
import com.dordeno.mobile.component.ocv.model.OcvConfig;
import com.dordeno.mobile.component.ocv.model.OcvHighlight;
import com.dordeno.mobile.component.ocv.model.OcvInput;
import com.dordeno.mobile.component.ocv.model.OcvMaterial;
import com.dordeno.mobile.component.ocv.model.OcvOutput;
import com.dordeno.mobile.component.ocv.model.OcvScene;

/**
 * Stand-in for the one-click-video SDK's analyser (a device-bound native model): no model is
 * bundled, so no material can be set or read (error {@link #ERR_NO_MODEL}), no scene is
 * recommended, a template cannot be filled and a highlight is the whole length asked for.
 */
public class AIOneClickVideo {
    public static final int ERR_NO_MODEL = 0x00FF0001;

    public int setMaterial(OcvMaterial material) {
        return ERR_NO_MODEL;
    }

    public int readMaterialFrame(int time, Bitmap bitmap) {
        return ERR_NO_MODEL;
    }

    public int setOcvCache(OcvCache cache) {
        return ERR_NO_MODEL;
    }

    public OcvCache getOcvCache() {
        return null;
    }

    public int mergeHandle(AIOneClickVideo other) {
        return ERR_NO_MODEL;
    }

    public OcvScene getRecommendedScene(int count) {
        return new OcvScene();
    }

    public void setConfig(OcvConfig config) {
    }

    public OcvOutput clozeTemplate(OcvInput input) {
        return new OcvOutput(ERR_NO_MODEL);
    }

    public OcvHighlight videoHighlight(int length) {
        OcvHighlight highlight = new OcvHighlight();
        highlight.duration = length;
        return highlight;
    }

    public void release() {
    }
}
