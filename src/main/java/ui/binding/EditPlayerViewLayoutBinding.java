/*
 * Binds the player view layout that is inflated straight into a caller-supplied parent. inflate
 * attaches the layout's views to that parent and then binds the parent. The binding's root is
 * therefore the caller's ViewGroup. bind looks up a FakeEngineLayer, a reset image, a SurfaceView
 * and a touch view by ID, and throws naming the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.board.effect.fake.FakeEngineLayer;

import java.util.Objects;

public final class EditPlayerViewLayoutBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. When built through inflate, this is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FakeEngineLayer fakeEngineLayer;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final View viewTouch;

  public EditPlayerViewLayoutBinding(@NonNull View rootView,
      @NonNull FakeEngineLayer fakeEngineLayer, @NonNull ImageView ivReset,
      @NonNull SurfaceView surfaceView, @NonNull View viewTouch) {
    this.rootView = rootView;
    this.fakeEngineLayer = fakeEngineLayer;
    this.ivReset = ivReset;
    this.surfaceView = surfaceView;
    this.viewTouch = viewTouch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws a NullPointerException with the message parent before inflation,
    // because the layout is inflated directly into parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent, so no addView call follows.
    inflater.inflate(R.layout.edit_player_view_layout, parent);
    // The parent is bound, not the value returned by inflate. The children are therefore searched
    // for under the parent.
    return bind(parent);
  }

  @NonNull
  public static EditPlayerViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order fake_engine_layer, ivReset, surface_view, viewTouch. The surfaceView
    // field comes from the ID surface_view. The first null stores its ID and leaves the block.
    missingId: {
      FakeEngineLayer fakeEngineLayer = ViewBindings.findChildViewById(rootView, R.id.fake_engine_layer);
      if (fakeEngineLayer == null) {
        id = R.id.fake_engine_layer;
        break missingId;
      }

      ImageView ivReset = ViewBindings.findChildViewById(rootView, R.id.ivReset);
      if (ivReset == null) {
        id = R.id.ivReset;
        break missingId;
      }

      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, R.id.surface_view);
      if (surfaceView == null) {
        id = R.id.surface_view;
        break missingId;
      }

      View viewTouch = ViewBindings.findChildViewById(rootView, R.id.viewTouch);
      if (viewTouch == null) {
        id = R.id.viewTouch;
        break missingId;
      }

      // No cast is applied, so any View type is accepted as the root.
      return new EditPlayerViewLayoutBinding(rootView, fakeEngineLayer, ivReset, surfaceView,
          viewTouch);
    }
    // id names the view whose lookup failed. Its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
