/*
 * Concrete binding for activity_slide that fills the parent's text view and pager fields from a
 * four-slot bindings array. It also keeps the root ConstraintLayout and an optional binding for an
 * included layout. A single dirty flag is cleared only by executeBindings, and no variables or
 * observable fields are bound.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmetix.egm_home.R;

public class ActivitySlideBindingImpl extends ActivitySlideBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root and slot 1 the included layout, so the id-mapped views take slots 2 and
    // 3, and the constructor casts by these numbers.
    viewsWithIds.put(R.id.viewpager, 2);
    viewsWithIds.put(R.id.text, 3);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public final IndicatorSlideBinding toolbarBinding;

  /**
   * Set to 1 by invalidateAll during construction and reset to 0 only by executeBindings, both
   * under the instance lock.
   */
  public long dirtyFlags = -1;

  public ActivitySlideBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
  }

  public ActivitySlideBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (android.widget.TextView) bindings[3]
        , (androidx.viewpager2.widget.ViewPager2) bindings[2]
        );
    // Slot 1 is null when mapBindings found no view for it, which leaves toolbarBinding null;
    // otherwise the view is wrapped by IndicatorSlideBinding.bind.
    this.toolbarBinding = bindings[1] != null ? IndicatorSlideBinding.bind((android.view.View) bindings[1]) : null;
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
