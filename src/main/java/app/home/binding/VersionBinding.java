/*
 * Binds the version screen layout, which holds a back icon, a logo and two text views under a
 * ConstraintLayout root. inflate and inflateWithParent inflate the layout and pass the result to
 * bind. bind requires all four children and either returns an instance with every field set or
 * throws, naming the missing id.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class VersionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backIcon;

    /**
     * Declared as ImageView, so any ImageView subclass found under R.id.ivLogo is accepted.
     */
    @NonNull
    public final ImageView logoView;

    @NonNull
    public final TextView checkUpdatesText;

    @NonNull
    public final TextView versionText;

    public VersionBinding(@NonNull ConstraintLayout rootView,
                          @NonNull AppCompatImageView backIcon,
                          @NonNull ImageView logoView,
                          @NonNull TextView checkUpdatesText,
                          @NonNull TextView versionText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.logoView = logoView;
        this.checkUpdatesText = checkUpdatesText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent supplies layout params during inflation, but the view is attached only by the
     * explicit addView below, which needs a non-null parent.
     */
    @NonNull
    public static VersionBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_setting_verison, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Tries the four ids in a fixed order and breaks out with id still holding the first one not
     * found under rootView.
     */
    @NonNull
    public static VersionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.tvCheckUpdates;
            TextView checkUpdatesText = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdatesText == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all four lookups have
            // succeeded; a root of another type throws ClassCastException, not the missing-view
            // exception.
            return new VersionBinding((ConstraintLayout) rootView, backIcon, logoView, checkUpdatesText, versionText);
        }
        // Looks up the resource name of the failing id so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
