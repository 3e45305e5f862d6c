package com.dordeno.mobile.engine.work;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

import org.jetbrains.annotations.NotNull;

import annotation.Nullable2;
import app.effect2.EffectDataCache;
import app.timeline.clip.ClipTimeline;
import transition.TransitionManager;
import jallarix.engine.storyboard.QStoryboard;

/**
 * 引擎参数
 */
public interface WorkEnvironment {

    @Nullable2
    VeMSize getOutputSize();

    /**
     * 获取故事板
     */
    @Nullable2
    QStoryboard getStoryboard();

    @Nullable2
    VeMSize getPreviewSize();

    @Nullable2
    VeMSize getCanvasSize();

    @NotNull
    ClipTimeline getOverlayManager();

    @NotNull
    EffectDataCache getClipManager();

    @Nullable2
    String getProjectPath();

    @NotNull
    TransitionManager getTransitionManager();
}
