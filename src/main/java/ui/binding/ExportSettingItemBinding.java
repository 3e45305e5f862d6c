/*
 * Binds the edit_layout_export_setting_item layout, whose ConstraintLayout root holds a TextView
 * button and an ImageView icon. Both inflate overloads end in bind, which resolves btnResolution
 * and then ivVip and throws naming whichever is missing first.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;

public final class ExportSettingItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView btnResolution;
    @NonNull
    public final ImageView vipIcon;
    public ExportSettingItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView btnResolution,
            @NonNull ImageView vipIcon) {
        this.root = root;
        this.btnResolution = btnResolution;
        this.vipIcon = vipIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExportSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root returned is detached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExportSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does so only when asked, and then parent must not
        // be null.
        View root = inflater.inflate(R.layout.edit_layout_export_setting_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExportSettingItemBinding bind(@NonNull View rootView) {
        // Holds the id under lookup so the exception can name it.
        int id;
        missingId:
        {
            id = R.id.btnResolution;
            TextView btnResolution = ViewBindings.findChildViewById(rootView, id);
            if (btnResolution != null) {
                id = R.id.ivVip;
                ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
                if (vipIcon != null) {
                    // Reached only when both children exist; the cast fails if the root is not a
                    // ConstraintLayout.
                    return new ExportSettingItemBinding((ConstraintLayout) rootView, btnResolution, vipIcon);
                }
            }
            break missingId;
        }
        // Example: if ivVip is absent, btnResolution resolves first, id ends as R.id.ivVip, and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
