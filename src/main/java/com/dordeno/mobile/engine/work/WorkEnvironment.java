package com.dordeno.mobile.engine.work;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Nullable;
import app.effect2.EffectDataCache;
import app.timeline.clip.ClipTimeline;
import storyboard.ClipHolder;
import jallarix.engine.storyboard.QStoryboard;

/**
 * 引擎参数
 */
public interface WorkEnvironment {

    @Nullable
    VeMSize getOutputSize();

    /**
     * 获取故事板
     */
    @Nullable
    QStoryboard getStoryboard();

    @Nullable
    VeMSize getPreviewSize();

    @Nullable
    VeMSize getCanvasSize();

    @NotNull
    ClipTimeline getOverlayManager();

    @NotNull
    EffectDataCache getClipManager();

    @Nullable
    String getProjectPath();

    @NotNull
    ClipHolder getClipHolder();
}
