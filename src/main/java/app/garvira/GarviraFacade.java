package app.garvira;

import android.app.Activity;

import java.util.Map;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {}, d1 = "\u0000<\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010$\n\u0002\b\b\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\b\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H&J\u0010\u0010\u000b\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\tH&J\u0018\u0010\u000e\u001a\u00020\u00042\u000e\u0010\r\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u00060\fH&J\b\u0010\u000f\u001a\u00020\u0004H&J,\u0010\u0014\u001a\u0004\u0018\u00010\u0006\"\b\b\u0000\u0010\u0010*\u00020\u00062\b\u0010\u0012\u001a\u0004\u0018\u00010\u00112\f\u0010\u0013\u001a\b\u0012\u0004\u0012\u00028\u00000\fH&J \u0010\u0016\u001a\u0010\u0012\u0004\u0012\u00020\t\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u00152\b\u0010\u0012\u001a\u0004\u0018\u00010\u0011H&J\b\u0010\u0017\u001a\u00020\u0004H&J\b\u0010\u0018\u001a\u00020\u0004H&J\u0012\u0010\u0019\u001a\u00020\u00042\b\u0010\u0012\u001a\u0004\u0018\u00010\u0011H&J\u0012\u0010\u001a\u001a\u00020\u00042\b\u0010\u0012\u001a\u0004\u0018\u00010\u0011H&J\u0012\u0010\u001b\u001a\u00020\u00042\b\u0010\u0012\u001a\u0004\u0018\u00010\u0011H&J\u0012\u0010\u001c\u001a\u00020\u00042\b\u0010\u0012\u001a\u0004\u0018\u00010\u0011H&\u00a8\u0006\u001d", d2 = {"Ly8/i;", "", "Ly8/d;", "garviraIntent", "", "e", "Ly8/b;", "garviraView", "b", "", "tag", "h", "Ljava/lang/Class;", "garviRaViewClass", "c", "i", "T", "Landroid/app/Activity;", "activity", "clazz", "j", "", "f", "d", "a", "onActivityDestroyed", "onActivityPaused", "onActivityStopped", "g", "garvira-no-op_release"}, k = 1, mv = {1, 4, 0})
public interface GarviraFacade {
    void detachAll();

    void detach(@NotNull GarviraViewController garviraView);

    void detachByClass(@NotNull Class<? extends GarviraViewController> cls);

    void refreshAll();

    void attach(@NotNull GarviraIntent garviraIntent);

    @Nullable
    Map<String, GarviraViewController> getGarviraViews(@Nullable Activity activity);

    void onActivityResumed(@Nullable Activity activity);

    void detachByTag(@NotNull String tag);

    void hideAll();

    @Nullable
    <T extends GarviraViewController> GarviraViewController getGarviraView(@Nullable Activity activity, @NotNull Class<T> cls);

    void onActivityDestroyed(@Nullable Activity activity);

    void onActivityPaused(@Nullable Activity activity);

    void onActivityStopped(@Nullable Activity activity);
}
