/*
 * Concrete binding for the home_voice_record_act layout. A static table maps each child view id to
 * a slot, mapBindings fills an 18-slot array from the root, and the constructor passes slots 1 to
 * 17 to the parent's fields with slot 0 as the root ConstraintLayout. Dirty flags track pending
 * rebinds, and every read and write of them holds the binding's monitor. The layout carries no
 * expressions or observed fields, so a rebind only clears those flags.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.Nullable;
import com.velmetix.egm_home.R;

public class VoiceRecordActBindingImpl extends VoiceRecordActBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot from 1 to 17; slot 0 is kept for the root layout, which
        // mapBindings places without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvRecordTitle, 2);
        sViewsWithIds.put(R.id.tvRecordStart, 3);
        sViewsWithIds.put(R.id.waveView, 4);
        sViewsWithIds.put(R.id.tvRecordTips, 5);
        sViewsWithIds.put(R.id.ivRecord, 6);
        sViewsWithIds.put(R.id.progressRecord, 7);
        sViewsWithIds.put(R.id.tvCountdown, 8);
        sViewsWithIds.put(R.id.tvRecord, 9);
        sViewsWithIds.put(R.id.recordVideoView, 10);
        sViewsWithIds.put(R.id.ivRecordPlay, 11);
        sViewsWithIds.put(R.id.ivRecordRetry, 12);
        sViewsWithIds.put(R.id.ivRecordConfirm, 13);
        sViewsWithIds.put(R.id.recordAudio, 14);
        sViewsWithIds.put(R.id.gpRecordReady, 15);
        sViewsWithIds.put(R.id.gpRecording, 16);
        sViewsWithIds.put(R.id.gpRecordCompleted, 17);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public VoiceRecordActBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the root in slot 0 plus the 17 ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public VoiceRecordActBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent constructor's parameter order, not slot order;
        // gpRecordCompleted, for example, comes from slot 17 and ivClose from slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ProgressBar) bindings[7]
            , (com.dordeno.mobile.engine.view.XYSimpleVideoView) bindings[14]
            , (com.dordeno.mobile.engine.view.XYSimpleVideoView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.velmetix.egm_home.view.WaveformView) bindings[4]
            );
        // Slot 0 holds the root, which must be a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once the view is in slot 0.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single flag bit covers the whole layout, since there are no variables to track one
            // by one.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings and does not run it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a rebind is still queued; the lock keeps this read
            // consistent with invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is zero), so no field change
        // ever calls for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing just clears the flags, so hasPendingBindings returns
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
