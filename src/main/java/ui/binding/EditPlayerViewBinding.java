/*
 * Binds the player view layout, exposing a ConstraintLayout root, a play image, a RoundCornerView
 * and a SurfaceView. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds the three children by ID and returns the binding, or throws a NullPointerException naming
 * the first missing one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;
import com.welvilio.face.base.view.RoundCornerView;

import androidx.annotation.Nullable;

public final class EditPlayerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final RoundCornerView roundView;

  @NonNull
  public final SurfaceView surfaceView;

  public EditPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPlay, @NonNull RoundCornerView roundView,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.roundView = roundView;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, because parent is null and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens only through addView when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.edit_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivPlay, roundView, surfaceView. The first null records its ID and
    // breaks out, so only that ID is reported.
    missingId: {
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.ivPlay);
      if (ivPlay == null) {
        id = R.id.ivPlay;
        break missingId;
      }

      RoundCornerView roundView = ViewBindings.findChildViewById(rootView, R.id.roundView);
      if (roundView == null) {
        id = R.id.roundView;
        break missingId;
      }

      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, R.id.surfaceView);
      if (surfaceView == null) {
        id = R.id.surfaceView;
        break missingId;
      }

      // The root is cast only after all children are found. A root of another type throws
      // ClassCastException here.
      return new EditPlayerViewBinding((ConstraintLayout) rootView, ivPlay, roundView, surfaceView);
    }
    // Reached only after a break, with id naming the missing view. getResourceName turns it into
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
