/*
 * Binds the language selection screen layout to typed final fields. The layout holds five language
 * rows, each a LinearLayout button, an AppCompatImageView icon and a TextView, plus a title bar
 * with a back button. inflate and inflateWithParent inflate the layout and end in bind, while bind
 * alone wraps a tree that was inflated elsewhere. bind checks that every child exists before
 * building the instance, so a returned binding always has all nineteen references set. The
 * constructor assigns each field once and nothing changes them afterwards.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

/**
 * Satisfies ViewBinding, whose getRoot here returns the LinearLayout at the top of the tree.
 */
public final class LanguageSettingBinding implements ViewBinding {
    /**
     * The root of the inflated layout; bind casts the given view to LinearLayout to fill this
     * field.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout chtSelectedButton;

    @NonNull
    public final LinearLayout cnSelectedButton;

    @NonNull
    public final LinearLayout jpSelectedButton;

    @NonNull
    public final LinearLayout koSelectedButton;

    @NonNull
    public final LinearLayout usSelectedButton;

    /**
     * The same object as rootView, because bind assigns both from the root cast.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ConstraintLayout titleBarLayout;

    /**
     * Looked up under R.id.ivBack, an id VersionBinding also uses for its own back icon; each bind
     * searches only the tree it is given, so the two never collide.
     */
    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView chtSelectedIcon;

    @NonNull
    public final AppCompatImageView cnSelectedIcon;

    @NonNull
    public final AppCompatImageView jpSelectedIcon;

    @NonNull
    public final AppCompatImageView koSelectedIcon;

    @NonNull
    public final AppCompatImageView usSelectedIcon;

    @NonNull
    public final TextView chtText;

    @NonNull
    public final TextView cnText;

    @NonNull
    public final TextView jpText;

    @NonNull
    public final TextView koText;

    @NonNull
    public final TextView usText;

    public LanguageSettingBinding(@NonNull LinearLayout rootView,
                                  @NonNull LinearLayout chtSelectedButton,
                                  @NonNull LinearLayout cnSelectedButton,
                                  @NonNull LinearLayout jpSelectedButton,
                                  @NonNull LinearLayout koSelectedButton,
                                  @NonNull LinearLayout usSelectedButton,
                                  @NonNull LinearLayout rootLayout,
                                  @NonNull ConstraintLayout titleBarLayout,
                                  @NonNull AppCompatImageView backButton,
                                  @NonNull AppCompatImageView chtSelectedIcon,
                                  @NonNull AppCompatImageView cnSelectedIcon,
                                  @NonNull AppCompatImageView jpSelectedIcon,
                                  @NonNull AppCompatImageView koSelectedIcon,
                                  @NonNull AppCompatImageView usSelectedIcon,
                                  @NonNull TextView chtText,
                                  @NonNull TextView cnText,
                                  @NonNull TextView jpText,
                                  @NonNull TextView koText,
                                  @NonNull TextView usText) {
        this.rootView = rootView;
        this.chtSelectedButton = chtSelectedButton;
        this.cnSelectedButton = cnSelectedButton;
        this.jpSelectedButton = jpSelectedButton;
        this.koSelectedButton = koSelectedButton;
        this.usSelectedButton = usSelectedButton;
        this.rootLayout = rootLayout;
        this.titleBarLayout = titleBarLayout;
        this.backButton = backButton;
        this.chtSelectedIcon = chtSelectedIcon;
        this.cnSelectedIcon = cnSelectedIcon;
        this.jpSelectedIcon = jpSelectedIcon;
        this.koSelectedIcon = koSelectedIcon;
        this.usSelectedIcon = usSelectedIcon;
        this.chtText = chtText;
        this.cnText = cnText;
        this.jpText = jpText;
        this.koText = koText;
        this.usText = usText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the returned root has no container layout params and is
     * detached until the caller places it.
     */
    @NonNull
    public static LanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Uses parent only to generate layout params during inflation and never lets the inflater
     * attach; addView runs only when attachToParent is true. In that case parent must not be null.
     */
    @NonNull
    public static LanguageSettingBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_setting_change_language_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the five buttons, then casts the root, then the title bar, back button, five icons
     * and five texts, in that order. id is set before every lookup so that, on a break, it names
     * the view that was missing. For example, if only tvKO is absent, every lookup through tvJP
     * succeeds, id is set to R.id.tvKO, that lookup returns null, and the error names tvKO.
     */
    @NonNull
    public static LanguageSettingBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and reaches the exception code after
        // it, which is the only failure path.
        missingId: {
            id = R.id.btnCHTSelected;
            LinearLayout chtSelectedButton = ViewBindings.findChildViewById(rootView, id);
            if (chtSelectedButton == null) {
                break missingId;
            }

            id = R.id.btnCNSelected;
            LinearLayout cnSelectedButton = ViewBindings.findChildViewById(rootView, id);
            if (cnSelectedButton == null) {
                break missingId;
            }

            id = R.id.btnJPSelected;
            LinearLayout jpSelectedButton = ViewBindings.findChildViewById(rootView, id);
            if (jpSelectedButton == null) {
                break missingId;
            }

            id = R.id.btnKOSelected;
            LinearLayout koSelectedButton = ViewBindings.findChildViewById(rootView, id);
            if (koSelectedButton == null) {
                break missingId;
            }

            id = R.id.btnUSSelected;
            LinearLayout usSelectedButton = ViewBindings.findChildViewById(rootView, id);
            if (usSelectedButton == null) {
                break missingId;
            }

            // The root is not searched for but cast, so id is left at R.id.btnUSSelected; a root
            // of another type throws ClassCastException here, after the five button lookups have
            // passed.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.clTitleBar;
            ConstraintLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.ivCHTSelected;
            AppCompatImageView chtSelectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (chtSelectedIcon == null) {
                break missingId;
            }

            id = R.id.ivCNSelected;
            AppCompatImageView cnSelectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (cnSelectedIcon == null) {
                break missingId;
            }

            id = R.id.ivJPSelected;
            AppCompatImageView jpSelectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (jpSelectedIcon == null) {
                break missingId;
            }

            id = R.id.ivKOSelected;
            AppCompatImageView koSelectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (koSelectedIcon == null) {
                break missingId;
            }

            id = R.id.ivUSSelected;
            AppCompatImageView usSelectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (usSelectedIcon == null) {
                break missingId;
            }

            id = R.id.tvCHT;
            TextView chtText = ViewBindings.findChildViewById(rootView, id);
            if (chtText == null) {
                break missingId;
            }

            id = R.id.tvCN;
            TextView cnText = ViewBindings.findChildViewById(rootView, id);
            if (cnText == null) {
                break missingId;
            }

            id = R.id.tvJP;
            TextView jpText = ViewBindings.findChildViewById(rootView, id);
            if (jpText == null) {
                break missingId;
            }

            id = R.id.tvKO;
            TextView koText = ViewBindings.findChildViewById(rootView, id);
            if (koText == null) {
                break missingId;
            }

            id = R.id.tvUS;
            TextView usText = ViewBindings.findChildViewById(rootView, id);
            if (usText == null) {
                break missingId;
            }

            // The root is cast a second time here for the rootView parameter, in addition to the
            // rootLayout cast above.
            return new LanguageSettingBinding((LinearLayout) rootView, chtSelectedButton, cnSelectedButton,
                    jpSelectedButton, koSelectedButton, usSelectedButton, rootLayout, titleBarLayout,
                    backButton, chtSelectedIcon, cnSelectedIcon, jpSelectedIcon, koSelectedIcon,
                    usSelectedIcon, chtText, cnText, jpText, koText, usText);
        }
        // Converts the failing id into its resource name so the message identifies the view rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the only failure signal; a caller never receives a binding with
        // missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
