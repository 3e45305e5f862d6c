package app.clip4;

import com.dordeno.mobile.engine.model.clip.SceneBgData;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import reactive.Effect;

import nullability.Nullable2;

import org.jetbrains.annotations.NotNull;

public interface ClipService {

    @NotNull
    public Effect scaled(float scale);

    /** 检索音量 */
    @Nullable2
    public Float getVolume();

    /** 检索调速率 */
    @Nullable2
    public Float getSpeed();

    /** 检索尺寸 */
    @Nullable2
    public VeMSize getSize();

    /** 检索场景背景 */
    @Nullable2
    public SceneBgData getSceneBg();

}
