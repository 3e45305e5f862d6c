/*
 * Implements the voice trim binding by mapping view ids to slots in an array, casting each slot to
 * the matching base-class field, and tracking pending work in a dirty-flag word. The layout
 * declares no variables or observables, so executeBindings only clears the flags and writes
 * nothing to the views. Construction must run mapBindings before the array constructor, then tag
 * the root and invalidate, which schedules one rebind pass. Access to mDirtyFlags is synchronized
 * on the instance.
 */
package app.home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.velmetix.egm_home.R;

public class VoiceTrimActBindingImpl extends VoiceTrimActBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the
     * twelve views use slots 1 to 12.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.ivAudioBg, 2);
        sViewsWithIds.put(R.id.ivAudio, 3);
        sViewsWithIds.put(R.id.tvAudioName, 4);
        sViewsWithIds.put(R.id.tvAudioDuration, 5);
        sViewsWithIds.put(R.id.ivAudioPlay, 6);
        sViewsWithIds.put(R.id.gpAudioBg, 7);
        sViewsWithIds.put(R.id.clVideo, 8);
        sViewsWithIds.put(R.id.trimVideoView, 9);
        sViewsWithIds.put(R.id.ivPlay, 10);
        sViewsWithIds.put(R.id.trimView, 11);
        sViewsWithIds.put(R.id.tvTrimNext, 12);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    public VoiceTrimActBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots hold the root plus twelve mapped views; mapBindings walks the tree and fills
        // each slot from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public VoiceTrimActBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not by index: for example R.id.clVideo
        // maps to 8 and fills videoContainer, and R.id.trimView maps to 11 and fills trimView. The
        // 0 declares no observable fields.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[8], (androidx.constraintlayout.widget.Group) bindings[7], (android.widget.ImageView) bindings[3], (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[6], (android.widget.ImageView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[10], (com.dordeno.mobile.engine.view.XYSimpleVideoView) bindings[9], (com.velmetix.egm_home.view.LimitTrimLayout) bindings[11], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[12]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag from the root view now that the views have been mapped.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so a later lookup from the view can return the existing
        // instance.
        setRootTag(root);
        // Marks the binding dirty and requests one rebind pass, which will run executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets one bit regardless of the previous value; the lock keeps this write consistent
            // with hasPendingBindings and executeBindings called from other threads.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields tracked, no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as handled while storing nothing, since the layout declares no
        // variables.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the pending state; no view property is bound, so nothing else runs.
            mDirtyFlags = 0L;
        }
    }
}
