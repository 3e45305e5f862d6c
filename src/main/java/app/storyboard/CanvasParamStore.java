/*
 * Contract for reading and writing per-index canvas parameters of a QStoryboard under string keys,
 * such as frame flags and frame size. The keys are defined once in the nested Constants class and
 * exposed again as interface fields, and Defaults points at the single Constants instance.
 * DefaultArgs offers static helpers that apply a default index. When bit 2 of mask is set, they
 * replace index with -1 before delegating to the store. They reject any superCallMarker that is
 * not null.
 */
package app.storyboard;

import org.jetbrains.annotations.NotNull;

import jallarix.engine.storyboard.QStoryboard;

import org.jetbrains.annotations.Nullable;

/**
 * 视频画布参数相关存取
 *
 */
public interface CanvasParamStore {

    /**
     * The same value, -1, that the DefaultArgs helpers put in place of an omitted index.
     */
    int DEFAULT_INDEX = -1;

    /**
     * Holds the key strings and the default index; its only instance is exposed as Defaults.
     */
    final class Constants {

        public static final int DEFAULT_INDEX = -1;

        @NotNull
        public static final String KEY_IS_SET_FRAME = "canvasIsSetFrame";

        @NotNull
        public static final String KEY_IS_SET_COLOR_OR_BLUR = "canvasIsSetColorOrBlur";

        @NotNull
        public static final String KEY_IS_SET_PATTERN = "canvasIsSetPattern";

        @NotNull
        public static final String KEY_FRAME_WIDTH = "canvasFrameWidth";

        @NotNull
        public static final String KEY_FRAME_HEIGHT = "canvasFrameHeight";

        public static final Constants INSTANCE = new Constants();
    }

    @NotNull
    String KEY_IS_SET_FRAME = Constants.KEY_IS_SET_FRAME;

    @NotNull
    String KEY_IS_SET_COLOR_OR_BLUR = Constants.KEY_IS_SET_COLOR_OR_BLUR;

    @NotNull
    String KEY_IS_SET_PATTERN = Constants.KEY_IS_SET_PATTERN;

    @NotNull
    String KEY_FRAME_WIDTH = Constants.KEY_FRAME_WIDTH;

    @NotNull
    String KEY_FRAME_HEIGHT = Constants.KEY_FRAME_HEIGHT;

    Constants Defaults = Constants.INSTANCE;

    boolean isExist(@NotNull QStoryboard storyboard, int index, @NotNull String key);

    /**
     * The result may be null, so unboxing it directly into a boolean can throw
     * NullPointerException.
     */
    @Nullable
    Boolean getBoolean(@NotNull QStoryboard storyboard, int index, @NotNull String key);

    /**
     * Nullable like getBoolean, so the same care applies when unboxing to int.
     */
    @Nullable
    Integer getInteger(@NotNull QStoryboard storyboard, int index, @NotNull String key);

    void putBoolean(@NotNull QStoryboard storyboard, int index, @NotNull String key, boolean value);

    void putInteger(@NotNull QStoryboard storyboard, int index, @NotNull String key, int value);

    /**
     * 删除相关参数
     *
     * @param storyboard 工程对象
     * @param index      索引值
     * @param key        参数的key
     */
    void remove(@NotNull QStoryboard storyboard, int index, @NotNull String key);

    final class DefaultArgs {
        /**
         * Bit 2 of mask marks index as omitted: for example, mask 2 or 6 turns index 5 into -1,
         * while mask 1 keeps 5. No other bit changes the call.
         */
        public static boolean isExistWithDefaults(CanvasParamStore canvasParamStore, QStoryboard qStoryboard, int index, String key, int mask, Object superCallMarker) {
            // A marker that is not null stands for a super call, which every helper here refuses
            // by throwing.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: isExist");
            }
            return canvasParamStore.isExist(qStoryboard, (mask & 2) != 0 ? -1 : index, key);
        }

        public static Boolean getBooleanWithDefaults(CanvasParamStore canvasParamStore, QStoryboard qStoryboard, int index, String key, int mask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBoolean");
            }
            return canvasParamStore.getBoolean(qStoryboard, (mask & 2) != 0 ? -1 : index, key);
        }

        public static Integer getIntegerWithDefaults(CanvasParamStore canvasParamStore, QStoryboard qStoryboard, int index, String key, int mask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInteger");
            }
            return canvasParamStore.getInteger(qStoryboard, (mask & 2) != 0 ? -1 : index, key);
        }

        public static void putBooleanWithDefaults(CanvasParamStore canvasParamStore, QStoryboard qStoryboard, int index, String key, boolean value, int mask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: putBoolean");
            }
            canvasParamStore.putBoolean(qStoryboard, (mask & 2) != 0 ? -1 : index, key, value);
        }

        /**
         * Here the mask comes after the value, because the int value sits before the mask.
         */
        public static void putIntegerWithDefaults(CanvasParamStore canvasParamStore, QStoryboard qStoryboard, int index, String key, int value, int mask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: putInteger");
            }
            // Bit 2 still refers to index and not to value; for example, mask 2 stores value at
            // index -1.
            canvasParamStore.putInteger(qStoryboard, (mask & 2) != 0 ? -1 : index, key, value);
        }

        public static void removeWithDefaults(CanvasParamStore canvasParamStore, QStoryboard qStoryboard, int index, String key, int mask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: remove");
            }
            // Follows the same rule: with bit 2 set, the key is removed at index -1 whatever index
            // was passed.
            canvasParamStore.remove(qStoryboard, (mask & 2) != 0 ? -1 : index, key);
        }
    }
}
