/*
 * Prepares a face-morphing step by downloading the event's model image and registering it on the
 * composite task; the handler holds no resources, so release does nothing.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.text.TextUtils;

import app.config2.ModelImageConfig;
import app.engine.EngineHelper;
import app.rule.config.ProcessEvent;

import media.imagecomposite.CompositeTask;

public class FaceMorphingHandler implements Releasable {


    @Override
    public void release() {

    }


    public int prepareMorphing(CompositeTask preResultData, ProcessEvent event, int operateType) {

        if (null == event || null == event.changeEvent || TextUtils.isEmpty(event.changeEvent.modelImageUrl)) {
            return 521;
        }

        ModelImageConfig changeEvent = event.changeEvent;

        String domainPath = EngineHelper.downloadResource(changeEvent.modelImageUrl, operateType);

        if (TextUtils.isEmpty(domainPath)) {
            return 522;
        }

        // The task is changed only after both checks pass; on 521 or 522 it is left as it was.
        preResultData.addTargetPath(domainPath);
        preResultData.setImageOrder(changeEvent.imageOrder);

        return 0;
    }
}
