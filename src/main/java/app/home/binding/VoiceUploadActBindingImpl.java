/*
 * Implements the voice upload binding: a static id-to-slot table drives mapBindings, the resulting
 * array is cast into the base class's sixteen view fields, and a dirty-flag word records whether a
 * rebind is pending. The layout has no variables or observables, so a rebind only resets the
 * flags. Construction needs mapBindings first, then the array constructor, which tags the root and
 * calls invalidateAll to schedule the first pass. mDirtyFlags is read and written only inside
 * blocks synchronized on this instance.
 */
package app.home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.velmetix.egm_home.R;

public class VoiceUploadActBindingImpl extends VoiceUploadActBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each view id its slot in the bindings array; slot 0 holds the root, so the sixteen
     * views take slots 1 to 16.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvTipsOne, 3);
        sViewsWithIds.put(R.id.tvTipsTwo, 4);
        sViewsWithIds.put(R.id.ivBgGallery, 5);
        sViewsWithIds.put(R.id.viewGallery, 6);
        sViewsWithIds.put(R.id.tvGalleryTitle, 7);
        sViewsWithIds.put(R.id.tvGalleryTips, 8);
        sViewsWithIds.put(R.id.ivBgFile, 9);
        sViewsWithIds.put(R.id.viewFile, 10);
        sViewsWithIds.put(R.id.tvFileTitle, 11);
        sViewsWithIds.put(R.id.tvFileTips, 12);
        sViewsWithIds.put(R.id.ivBgRecord, 13);
        sViewsWithIds.put(R.id.viewRecord, 14);
        sViewsWithIds.put(R.id.tvRecordTitle, 15);
        sViewsWithIds.put(R.id.tvRecordTips, 16);
    }

    /**
     * -1 sets every bit, so the binding counts as pending from the moment it exists.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    public VoiceUploadActBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots cover the root plus sixteen mapped views, which mapBindings fills by walking
        // the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public VoiceUploadActBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views by type group, so slots are passed out of index order:
        // R.id.ivBgGallery maps to 5 and becomes galleryBackground, while R.id.viewFile maps to 10
        // and becomes fileView. The 0 means no observable fields.
        super(bindingComponent, root, 0, (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[9], (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[5], (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[13], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2], (android.view.View) bindings[10], (android.view.View) bindings[6], (android.view.View) bindings[14]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag from the root after the views have been mapped.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so later lookups from that view find this
        // instance.
        setRootTag(root);
        // Flags the binding dirty and asks for a rebind, which later calls executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both the initial -1 and the 1 set by invalidateAll count as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock pairs this write with the reads in hasPendingBindings and the reset in
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing anything, because the layout has no variables
        // to set.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resets the pending state only; there are no bound expressions, so no view is
            // updated.
            mDirtyFlags = 0L;
        }
    }
}
