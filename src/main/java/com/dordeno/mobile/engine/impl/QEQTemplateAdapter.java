/*
 * Passes the engine's numeric template ids to BubbleTemplateUtils and returns its answer
 * unchanged. Nothing is cached or checked here.
 */
package com.dordeno.mobile.engine.impl;

import app.engine2.BubbleTemplateUtils;
import jallarix.engine.base.IQTemplateAdapter;

/**
 * Tells the engine where the file of a template id is, through the app's template resolver.
 */
public class QEQTemplateAdapter implements IQTemplateAdapter {
    /**
     * No default background-music template.
     */
    public static final long DFT_BGM_ID = 0L;

    @Override
    public String getTemplateFile(long templateId) {
        // Each call asks the resolver again, so the engine always sees the resolver's current
        // mapping.
        return BubbleTemplateUtils.getTemplateUrl(templateId);
    }
}
