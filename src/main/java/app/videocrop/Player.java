/*
 * Combines the player, thumbnail and cleanup contracts into one interface for video cropping.
 * Preview offset and trim progress are exposed both as current values and as observable streams,
 * alongside trim start, crop duration, output file and data source state. Track height and padding
 * are converted from dp to pixels once, when Paddings is initialized. Java default methods forward
 * attach and cleanup to CleanupAware.DefaultImpls, so implementers get those hooks without writing
 * them.
 */
package app.videocrop;

import com.velmetix.crop.bean.DataSourceState;
import com.jallarix.support.annotation.HotObservable;

import androidx.annotation.MainThread;

import app.tip.CleanupAware;

import app.crop.model.MeProgress;
import app.crop.model.OffsetMe;

import ktx.util.DimensKt;

import io.reactivex.Observable;

import io.reactivex.subjects.BehaviorSubject;

import player.usecase.PlayerUseCase;

import videothumbnail.VideoWithThumbnailUseCase;

import org.jetbrains.annotations.Nullable;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface Player extends PlayerUseCase, CleanupAware, VideoWithThumbnailUseCase {

    @NotNull
    Paddings PADDINGS = Paddings.INSTANCE;

    /**
     * 轨道尺寸参数
     */
    final class Paddings {

        /**
         * Single shared instance, also exposed as PADDINGS; its getters return the same static
         * pixel values, so any instance gives identical results.
         */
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

        /**
         * Does the same forwarding as the default attach(), but as a static call that takes any
         * Player; it is annotated to run on the main thread.
         */
        @MainThread
        public static void attachSource(@NotNull Player player) {
            CleanupAware.DefaultImpls.attach(player);
        }

        /**
         * Both methods have empty bodies: they carry only the HotObservable BEHAVIOR annotation
         * and do nothing when called.
         */
        @HotObservable(HotObservable.Pattern.BEHAVIOR)
        public static void onStartBehavior() {
        }

        @HotObservable(HotObservable.Pattern.BEHAVIOR)
        public static void onStopBehavior() {
        }

    }

    /** CleanupAware's hooks as Java defaults, so that Kotlin implementers of this Java interface inherit them. */
    @Override
    default void attach() {
        CleanupAware.DefaultImpls.attach(this);
    }

    @Override
    default void cleanup() {
        CleanupAware.DefaultImpls.cleanup(this);
    }

    /**
     * 订阅数据源状态。
     */
    @NotNull
    BehaviorSubject<DataSourceState> getDataSourceStateSubject();

    /** 同{@link #getCurrentPreviewOffset()} 的异步版本 */
    @NotNull
    Observable<OffsetMe> getOffsetSubject();

    /** 同{@link #getCurrentProgressInTrim()} 的异步版本 */
    @NotNull
    Observable<MeProgress> observeClipSegments();

    void updatePreviewOffset(@NotNull OffsetMe clip);

    @NotNull
    OffsetMe getCurrentPreviewOffset();

    void updateProgress(@NotNull MeProgress clip);

    @NotNull
    MeProgress getCurrentProgressInTrim();

    void setOutputFile(@Nullable File output);

    @Nullable
    File getOutputFile();

    long getTrimStart();

    long getCropDuration();

    long getMaxDuration();

    float getOffsetRatio();

    float getPixelsPerUnit();

    @NotNull
    DataSourceState getDataSourceState();

    /**
     * The parameter is named position, but the value becomes the crop duration that
     * getCropDuration reads back.
     */
    void setCropDuration(long position);

}
