package app.gallery.picker;

import com.elnerex.gallery.model.MediaModel;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

/**
 * 结果回调接口
 */
@Metadata(
    bv = {},
    d1 = {
        "\u0000 \n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\u0016\u0010\u0006\u001a\u00020\u00052\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H&J\u0010\u0010\t\u001a\u00020\u00052\u0006\u0010\b\u001a\u00020\u0007H\u0016J\b\u0010\n\u001a\u00020\u0005H&¨\u0006\u000b"},
    d2 = {"Lby/e;", "", "", "Lcom/elnerex/gallery/model/MediaModel;", "list", "", "b", "", "count", "c", "a", "gallery_release"},
    k = 1,
    mv = {1, 4, 2}
)
public interface MediaCountListener {

    /**
     * 结果回调
     */
    void onResult(@NotNull List<MediaModel> list);

    /**
     * 取消回调
     */
    void onCancel();

    /**
     * 数量变化
     */
    void onCountChanged(int count);

    @Metadata(
        bv = {1, 0, 3},
        k = 3,
        mv = {1, 4, 2}
    )
    public static final class DefaultImpls {

        public static void onCountChanged(@NotNull MediaCountListener this_count, int count) {
        }
    }
}
