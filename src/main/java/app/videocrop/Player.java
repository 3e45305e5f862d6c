package app.videocrop;

import com.velmetix.crop.bean.DataSourceState;
import com.jallarix.support.annotation.HotObservable;

import annotation.ExecutionThread;

import app.tip.CleanupAware;

import cropmodel.MeProgress;
import cropmodel.OffsetMe;

import ktx.util.DimensKt;

import io.reactivex.Observable;

import io.reactivex.subjects.BehaviorSubject;

import player.usecase.PlayerUseCase;

import videothumbnail.VideoWithThumbnailUseCase;

import org.jetbrains.annotations.Nullable;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Player state for video cropping: source clip, current clip, output file, position and range,
 * each readable directly or observed as a stream.
 */
public interface Player extends PlayerUseCase, CleanupAware, VideoWithThumbnailUseCase {

    @NotNull
    Paddings PADDINGS = Paddings.INSTANCE;

    /**
     * 轨道尺寸参数
     */
    final class Paddings {

        public static final Paddings INSTANCE = new Paddings();

        /** 轨道高度 */
        public static final float TRACK_HEIGHT = DimensKt.dpToPx(44F);
        /** 填充 */
        public static final float TRACK_PADDING = DimensKt.dpToPx(20F);

        /** 轨道高度 */
        public final float getTrackHeight() {
            return TRACK_HEIGHT;
        }

        /** 填充 */
        public final float getPadding() {
            return TRACK_PADDING;
        }

    }

    final class SourceCallbacks {

        @ExecutionThread
        public static void attachSource(@NotNull Player player) {
            CleanupAware.DefaultImpls.attach(player);
        }

        @HotObservable(HotObservable.Pattern.BEHAVIOR)
        public static void onStartBehavior() {
        }

        @HotObservable(HotObservable.Pattern.BEHAVIOR)
        public static void onStopBehavior() {
        }

    }

    /**
     * 订阅数据源状态。
     */
    @NotNull
    BehaviorSubject<DataSourceState> observeState();

    /** 同{@link #getSourceClip()} 的异步版本 */
    @NotNull
    Observable<OffsetMe> observeClipInfos();

    /** 同{@link #getCurrentClip()} 的异步版本 */
    @NotNull
    Observable<MeProgress> observeClipSegments();

    void setSourceClip(@NotNull OffsetMe clip);

    @NotNull
    OffsetMe getSourceClip();

    void setCurrentClip(@NotNull MeProgress clip);

    @NotNull
    MeProgress getCurrentClip();

    /**
     * Null is allowed, and getOutputFile may then return null.
     */
    void setOutputFile(@Nullable File output);

    @Nullable
    File getOutputFile();

    long getStartTime();

    long getPosition();

    long getEndTime();

    float getStartProgress();

    float getEndProgress();

    @NotNull
    DataSourceState getState();

    void setPosition(long position);

}
