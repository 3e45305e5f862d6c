/*
 * Binds the edit_layout_export_setting_dailog layout: a ConstraintLayout root, an inner container,
 * six ExportSettingItemView children, two LinearLayouts and two TextViews. inflate builds the tree
 * and passes it to bind, which resolves eleven child ids one after another and constructs the
 * binding only when all are found. Two of the thirteen fields, root and mainView, are not looked
 * up: both are the root view itself. A failed lookup ends the search at once, so the exception
 * names only the first missing id even if several are absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.export.ExportSettingItemView;

public final class ExportSettingDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clContainer;
    /**
     * Each of the six ExportSettingItemView fields is bound from the id of the same name; a view
     * of another class under that id raises ClassCastException on assignment in bind.
     */
    @NonNull
    public final ExportSettingItemView esiv1080;
    @NonNull
    public final ExportSettingItemView esiv24;
    @NonNull
    public final ExportSettingItemView esiv30;
    @NonNull
    public final ExportSettingItemView esiv480;
    @NonNull
    public final ExportSettingItemView esiv60;
    @NonNull
    public final ExportSettingItemView esiv720;
    @NonNull
    public final LinearLayout layoutFrame;
    @NonNull
    public final LinearLayout layoutResolution;
    /**
     * Same object as root, since bind fills both from the cast root view; a change made through
     * either field reaches the same view.
     */
    @NonNull
    public final ConstraintLayout mainView;
    @NonNull
    public final TextView tvFrame;
    @NonNull
    public final TextView tvResolution;
    /**
     * Argument order here must match the order bind uses when it calls this constructor, since
     * most parameters share a type and a swap would still compile.
     */
    public ExportSettingDialogBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout clContainer,
            @NonNull ExportSettingItemView esiv1080,
            @NonNull ExportSettingItemView esiv24,
            @NonNull ExportSettingItemView esiv30,
            @NonNull ExportSettingItemView esiv480,
            @NonNull ExportSettingItemView esiv60,
            @NonNull ExportSettingItemView esiv720,
            @NonNull LinearLayout layoutFrame,
            @NonNull LinearLayout layoutResolution,
            @NonNull ConstraintLayout mainView,
            @NonNull TextView tvFrame,
            @NonNull TextView tvResolution) {
        this.root = root;
        this.clContainer = clContainer;
        this.esiv1080 = esiv1080;
        this.esiv24 = esiv24;
        this.esiv30 = esiv30;
        this.esiv480 = esiv480;
        this.esiv60 = esiv60;
        this.esiv720 = esiv720;
        this.layoutFrame = layoutFrame;
        this.layoutResolution = layoutResolution;
        this.mainView = mainView;
        this.tvFrame = tvFrame;
        this.tvResolution = tvResolution;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExportSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExportSettingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attachment happens below, and only when
        // attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.edit_layout_export_setting_dailog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExportSettingDialogBinding bind(@NonNull View rootView) {
        // Tracks the id being resolved, so after a failed check it holds the one that was missing.
        int id;
        missingId:
        {
            // Lookup order is cl_container, esiv1080, esiv24, esiv30, esiv480, esiv60, esiv720,
            // layoutFrame, layoutResolution, tvFrame, tvResolution; this order decides which id
            // the exception reports.
            id = R.id.cl_container;
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer != null) {
                id = R.id.esiv1080;
                ExportSettingItemView esiv1080 = ViewBindings.findChildViewById(rootView, id);
                if (esiv1080 != null) {
                    id = R.id.esiv24;
                    ExportSettingItemView esiv24 = ViewBindings.findChildViewById(rootView, id);
                    if (esiv24 != null) {
                        id = R.id.esiv30;
                        ExportSettingItemView esiv30 = ViewBindings.findChildViewById(rootView, id);
                        if (esiv30 != null) {
                            id = R.id.esiv480;
                            ExportSettingItemView esiv480 = ViewBindings.findChildViewById(rootView, id);
                            if (esiv480 != null) {
                                id = R.id.esiv60;
                                ExportSettingItemView esiv60 = ViewBindings.findChildViewById(rootView, id);
                                if (esiv60 != null) {
                                    id = R.id.esiv720;
                                    ExportSettingItemView esiv720 = ViewBindings.findChildViewById(rootView, id);
                                    if (esiv720 != null) {
                                        id = R.id.layoutFrame;
                                        LinearLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
                                        if (layoutFrame != null) {
                                            id = R.id.layoutResolution;
                                            LinearLayout layoutResolution = ViewBindings.findChildViewById(rootView, id);
                                            if (layoutResolution != null) {
                                                // No lookup is needed because mainView is the root
                                                // itself, so this step cannot fail and leaves id
                                                // unchanged; the cast throws if the root is not a
                                                // ConstraintLayout.
                                                ConstraintLayout mainView = (ConstraintLayout) rootView;
                                                id = R.id.tvFrame;
                                                TextView tvFrame = ViewBindings.findChildViewById(rootView, id);
                                                if (tvFrame != null) {
                                                    id = R.id.tvResolution;
                                                    TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvResolution != null) {
                                                        // The root view is passed twice in effect, once here
                                                        // as root and once as mainView, matching the two
                                                        // fields that share it.
                                                        return new ExportSettingDialogBinding((ConstraintLayout) rootView, clContainer,
                                                                esiv1080, esiv24, esiv30, esiv480, esiv60, esiv720,
                                                                layoutFrame, layoutResolution, mainView, tvFrame,
                                                                tvResolution);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a failed null check; every complete path returned above.
            break missingId;
        }
        // Example: with esiv30 absent, clContainer, esiv1080 and esiv24 resolve, id then equals
        // R.id.esiv30, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
