/*
 * Holds two row layouts and two switches from the md_develop_fake_layer_frag layout under a
 * LinearLayout root, one row and one switch each for center point and out rect. inflate builds the
 * layout, optionally attaches it, and calls bind. bind resolves the four ids in turn and throws
 * naming the first missing one.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.develop.R;

import androidx.annotation.Nullable;

public final class MisaToFragBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout centerPointLayout;

  @NonNull
  public final LinearLayout outRectLayout;

  @NonNull
  public final SwitchCompat centerPointSwitch;

  @NonNull
  public final SwitchCompat outRectSwitch;

  public MisaToFragBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIsShowCenterPoint, @NonNull LinearLayout llIsShowOutRect,
      @NonNull SwitchCompat swIsShowCenterPoint, @NonNull SwitchCompat swIsShowOutRect) {
    this.root = rootView;
    // Constructor parameters and field names differ: llIsShowCenterPoint is stored as
    // centerPointLayout, llIsShowOutRect as outRectLayout, and the two sw parameters as
    // centerPointSwitch and outRectSwitch.
    this.centerPointLayout = llIsShowCenterPoint;
    this.outRectLayout = llIsShowOutRect;
    this.centerPointSwitch = swIsShowCenterPoint;
    this.outRectSwitch = swIsShowOutRect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MisaToFragBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is both layouts, then both switches. Since id is overwritten before each
    // lookup, if a layout and a switch are both absent, only the layout's id appears in the
    // message.
    missingId: {
      id = R.id.ll_is_show_center_point;
      LinearLayout llIsShowCenterPoint = ViewBindings.findChildViewById(rootView, id);
      if (llIsShowCenterPoint == null) {
        break missingId;
      }

      id = R.id.ll_is_show_out_rect;
      LinearLayout llIsShowOutRect = ViewBindings.findChildViewById(rootView, id);
      if (llIsShowOutRect == null) {
        break missingId;
      }

      id = R.id.sw_is_show_center_point;
      SwitchCompat swIsShowCenterPoint = ViewBindings.findChildViewById(rootView, id);
      if (swIsShowCenterPoint == null) {
        break missingId;
      }

      id = R.id.sw_is_show_out_rect;
      SwitchCompat swIsShowOutRect = ViewBindings.findChildViewById(rootView, id);
      if (swIsShowOutRect == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Each of the four views has been checked non-null
      // before this point.
      return new MisaToFragBinding((LinearLayout) rootView, llIsShowCenterPoint, llIsShowOutRect,
          swIsShowCenterPoint, swIsShowOutRect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MisaToFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisaToFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.md_develop_fake_layer_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
