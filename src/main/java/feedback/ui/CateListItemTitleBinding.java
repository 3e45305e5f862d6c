/*
 * Binds the title-style category row built from qv_fbk_cate_list_item_title. Besides the
 * background ImageView and content TextView shared with the other category rows, it exposes a
 * divider view. inflate creates the row and passes it to bind. bind then checks bgItem, tvContent
 * and viewDivider in that order and either returns a complete binding or throws naming the first
 * missing one.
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

public final class CateListItemTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView bgItem;

  @NonNull
  public final TextView tvContent;

  /**
   * This is typed as a plain View, so any widget with the viewDivider id satisfies bind.
   */
  @NonNull
  public final View viewDivider;

  public CateListItemTitleBinding(@NonNull ConstraintLayout root, @NonNull ImageView bgItem,
      @NonNull TextView tvContent, @NonNull View viewDivider) {
    this.root = root;
    this.bgItem = bgItem;
    this.tvContent = tvContent;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CateListItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CateListItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout parameters. When attachToParent is true, the
    // row is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.qv_fbk_cate_list_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CateListItemTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id name first, so the first missing view can be reported.
    String missingId;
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

      // This third lookup exists only in this row binding. It is where this layout's requirements
      // differ from the other category rows.
      missingId = "viewDivider";
      View viewDivider = rootView.findViewById(R.id.viewDivider);
      if (viewDivider == null) {
        break missing;
      }

      // All three children were found by this point. The cast needs rootView to be a
      // ConstraintLayout.
      return new CateListItemTitleBinding((ConstraintLayout) rootView, bgItem, tvContent,
          viewDivider);
    }
    // For example, a tree with bgItem and tvContent but no viewDivider fails here with the name
    // "viewDivider".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
