/*
 * Declares read access to a clip's volume, speed rate, size and scene background, any of which may
 * be null, plus a scale operation that returns a non-null RxJava Completable.
 */
package app.clip4;

import com.dordeno.mobile.engine.model.clip.SceneBgData;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import io.reactivex.Completable;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public interface ClipService {

    @NotNull
    public Completable scaled(float scale);

    /** 检索音量 */
    @Nullable
    public Float getVolume();

    /** 检索调速率 */
    @Nullable
    public Float getSpeed();

    /** 检索尺寸 */
    @Nullable
    public VeMSize getSize();

    /** 检索场景背景 */
    @Nullable
    public SceneBgData getSceneBg();

}
