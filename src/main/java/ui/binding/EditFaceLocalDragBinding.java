/*
 * Gives typed access to the views of the edit_face_local_drag layout: a RecyclerView and a
 * DragView beneath a ConstraintLayout root. Both inflate overloads end in bind. bind finds each
 * child by id and either returns a binding holding all of them or throws a NullPointerException
 * naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.widget.DragView;

public final class EditFaceLocalDragBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvLocalPic;

  @NonNull
  public final DragView viewDrag;

  public EditFaceLocalDragBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvLocalPic,
      @NonNull DragView viewDrag) {
    this.root = root;
    this.rvLocalPic = rvLocalPic;
    this.viewDrag = viewDrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditFaceLocalDragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFaceLocalDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, while parent still supplies
    // layout params. Attaching is done separately, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.edit_face_local_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFaceLocalDragBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so on a break the exception below names exactly the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.rvLocalPic;
      RecyclerView rvLocalPic = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalPic == null) {
        break missingId;
      }

      id = R.id.viewDrag;
      DragView viewDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDrag == null) {
        break missingId;
      }

      return new EditFaceLocalDragBinding((ConstraintLayout) rootView, rvLocalPic, viewDrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
