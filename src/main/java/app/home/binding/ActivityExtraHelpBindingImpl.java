/*
 * Concrete binding for activity_extra_help that slots the layout's views into the parent class's
 * fields and tracks a single dirty flag. No variables or observable fields are bound, so a rebind
 * only clears the flag. hasPendingBindings therefore reads true from construction until
 * executeBindings runs.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmetix.egm_home.R;

public class ActivityExtraHelpBindingImpl extends ActivityExtraHelpBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 holds the root frame, so the ids
   * take slots 1 to 4.
   */
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.device_deactive, 1);
    viewsWithIds.put(R.id.btn_copy_duid, 2);
    viewsWithIds.put(R.id.btn_copy_engineversion, 3);
    viewsWithIds.put(R.id.txtview_appstate, 4);
  }

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Starts at -1 and is set to 1 by invalidateAll in the constructor; 0 means nothing is pending,
   * and every access is made under the instance lock.
   */
  public long dirtyFlags = -1;

  public ActivityExtraHelpBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
  }

  public ActivityExtraHelpBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Slots follow the numbers in viewsWithIds: slot 2 (btn_copy_duid) becomes btnCopyDuid and
    // slot 1 (device_deactive) becomes deviceDeactive, so editing the map means editing these
    // casts.
    super(bindingComponent, view, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.frameLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the root frame's tag before setRootTag stores this binding on the view.
    this.frameLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch (variableId) {
      default: return true;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
