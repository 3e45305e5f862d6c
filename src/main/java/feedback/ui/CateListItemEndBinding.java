/*
 * Binds a list row built from qv_fbk_cate_list_item_end and exposes its root ConstraintLayout, a
 * background ImageView and a content TextView. The inflate overloads create the row and pass it to
 * bind, which checks for the required children and builds the binding. It looks for the same
 * bgItem and tvContent ids as CateListItemBinding, so bind checks only that those ids exist under
 * the root. It cannot tell which of the two layouts it was given.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

public final class CateListItemEndBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView bgItem;

  @NonNull
  public final TextView tvContent;

  public CateListItemEndBinding(@NonNull ConstraintLayout root, @NonNull ImageView bgItem,
      @NonNull TextView tvContent) {
    this.root = root;
    this.bgItem = bgItem;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CateListItemEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CateListItemEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only to shape the root's layout parameters. Attaching is a separate
    // step, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qv_fbk_cate_list_item_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CateListItemEndBinding bind(@NonNull View rootView) {
    // Each lookup records its id name first, so the first missing view can be reported.
    String missingId;
    // missingId is overwritten before each lookup, so after a break it names exactly the view that
    // was absent.
    missing: {
      missingId = "bgItem";
      ImageView bgItem = rootView.findViewById(R.id.bgItem);
      if (bgItem == null) {
        break missing;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        break missing;
      }

      // Both children are present at this point. rootView is cast to ConstraintLayout, which fails
      // if a different root type is passed in.
      return new CateListItemEndBinding((ConstraintLayout) rootView, bgItem, tvContent);
    }
    // If bgItem is missing, the second lookup never runs, and the message ends in "bgItem".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
