package app.gallery.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elnerex.gallery.widget.GalleryEmptyView;

import java.util.HashMap;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {}, d1 = {"\u0000$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\t\b\u0016\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u0012\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0016J\u0010\u0010\b\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H\u0004R$\u0010\n\u001a\u0004\u0018\u00010\t8\u0004@\u0004X\u0084\u000e\u00a2\u0006\u0012\n\u0004\b\n\u0010\u000b\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0012"}, d2 = {"Lcx/d;", "Landroidx/fragment/app/Fragment;", "Landroid/os/Bundle;", "savedInstanceState", "", "onCreate", "", "state", "u", "Lcom/elnerex/gallery/widget/GalleryEmptyView;", "mEmptyView", "Lcom/elnerex/gallery/widget/GalleryEmptyView;", "s", "()Lcom/elnerex/gallery/widget/GalleryEmptyView;", "t", "(Lcom/elnerex/gallery/widget/GalleryEmptyView;)V", "<init>", "()V", "gallery_release"}, k = 1, mv = {1, 4, 2})
public class GalleryBaseFragment extends Fragment {
    public HashMap viewCache;

    @Nullable
    public GalleryEmptyView mEmptyView;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Nullable
    public final GalleryEmptyView getEmptyView() {
        return this.mEmptyView;
    }

    public final void setEmptyView(@Nullable GalleryEmptyView galleryEmptyView) {
        this.mEmptyView = galleryEmptyView;
    }

    public final void setEmptyState(int state) {
        GalleryEmptyView galleryEmptyView = this.mEmptyView;
        if (galleryEmptyView != null) {
            galleryEmptyView.setState(state);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
