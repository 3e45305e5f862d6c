/*
 * Binds one category list row built from qv_fbk_cate_list_item and exposes its root
 * ConstraintLayout, a background ImageView and a content TextView. Either inflate overload creates
 * the row and hands it to bind. bind looks up the two children in a fixed order. It then either
 * returns a binding with every field set, or throws a NullPointerException naming the first id it
 * could not find.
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

public final class CateListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView bgItem;

  @NonNull
  public final TextView tvContent;

  public CateListItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView bgItem,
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
  public static CateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only builds layout parameters for the root. The row joins parent only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.qv_fbk_cate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CateListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id name first, so the first missing view can be reported.
    String missingId;
    // The labeled block lets any failed lookup jump straight to the single throw below, carrying
    // whichever id was last recorded.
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

      // This line runs only after both lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new CateListItemBinding((ConstraintLayout) rootView, bgItem, tvContent);
    }
    // For example, if bgItem is found but tvContent is not, missingId was last set to "tvContent",
    // and that name is what gets reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
