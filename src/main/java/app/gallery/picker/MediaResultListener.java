package app.gallery.picker;

import android.content.Intent;

import androidx.annotation.Nullable;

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
        "\u0000&\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010 \n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0016\u0010\u0006\u001a\u00020\u00052\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H&J\u0018\u0010\n\u001a\n\u0012\u0004\u0012\u00020\u0003\u0018\u00010\t2\u0006\u0010\b\u001a\u00020\u0007H&J\b\u0010\u000b\u001a\u00020\u0005H&¨\u0006\f"},
    d2 = {"Lby/c;", "", "", "Lcom/elnerex/gallery/model/MediaModel;", "list", "", "b", "Landroid/content/Intent;", "data", "", "c", "a", "gallery_release"},
    k = 1,
    mv = {1, 4, 2}
)
public interface MediaResultListener {

    /**
     * 结果回调
     */
    void onResult(@NotNull List<MediaModel> list);

    /**
     * 取消回调
     */
    void onCancel();

    /**
     * 解析结果
     */
    @Nullable List<MediaModel> parseResult(@NotNull Intent data);
}
