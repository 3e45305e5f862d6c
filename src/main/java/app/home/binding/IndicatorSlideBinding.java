/*
 * Binds the slide-indicator layout, a MotionLayout root with three CardView children, exposing the
 * root as both root and content. bind finds the cards under R.id.view1, view2 and view3 in that
 * order and maps them to cardOne, cardTwo and cardThree; the first absent id is reported by
 * resource name in a NullPointerException.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class IndicatorSlideBinding implements ViewBinding {
  @NonNull
  public final MotionLayout root;

  /**
   * Same MotionLayout instance as root, assigned from rootView in bind.
   */
  @NonNull
  public final MotionLayout content;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  public IndicatorSlideBinding(@NonNull MotionLayout root, @NonNull MotionLayout content,
      @NonNull CardView cardOne, @NonNull CardView cardTwo, @NonNull CardView cardThree) {
    this.root = root;
    this.content = content;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  @NonNull
  public static IndicatorSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root of R.layout.indicator_slide must be a MotionLayout for both casts in bind to
    // succeed.
    View root = inflater.inflate(R.layout.indicator_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorSlideBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // content is cast before any lookup, so a root of another class fails here with
      // ClassCastException.
      MotionLayout content = (MotionLayout) rootView;
      id = R.id.view1;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }
      id = R.id.view2;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }
      // Example: if view3 is absent, id is left at R.id.view3 when the break fires, and the
      // message names that id.
      id = R.id.view3;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      return new IndicatorSlideBinding((MotionLayout) rootView, content, cardOne, cardTwo,
          cardThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
