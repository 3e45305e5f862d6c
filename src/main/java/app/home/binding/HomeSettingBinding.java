/*
 * Binds the views of the settings screen layout to typed final fields so callers can reach them
 * without their own findViewById calls. Callers either inflate the layout through inflate or
 * inflateWithParent, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up every required child by resource id in a fixed order. It then either builds an
 * instance holding all of them or throws, naming the first id it could not find. The constructor
 * sets each field exactly once, so an instance stays tied to the one view tree it was built from.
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
 * Implements ViewBinding so that generic code can get the top view through getRoot without knowing
 * this concrete type.
 */
public final class HomeSettingBinding implements ViewBinding {
    /**
     * Top of the inflated tree, also returned by getRoot; bind requires it to be a LinearLayout
     * and throws ClassCastException otherwise.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout appVersionButton;

    @NonNull
    public final LinearLayout cancelSubscriptionButton;

    @NonNull
    public final LinearLayout clearCacheButton;

    @NonNull
    public final LinearLayout contactUsButton;

    @NonNull
    public final LinearLayout deviceIdButton;

    @NonNull
    public final LinearLayout languageButton;

    @NonNull
    public final LinearLayout privacyPolicyButton;

    @NonNull
    public final LinearLayout restoreButton;

    @NonNull
    public final LinearLayout termsOfUseButton;

    @NonNull
    public final LinearLayout voteForUsButton;

    /**
     * The same object as rootView, because bind fills both from a single cast of the root.
     */
    @NonNull
    public final LinearLayout rootView1;

    @NonNull
    public final ConstraintLayout titleBarLayout;

    /**
     * Typed as plain View, so bind accepts any view class under this id, and callers must cast
     * before using subclass methods.
     */
    @NonNull
    public final View goSettingView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView aboutUsText;

    @NonNull
    public final TextView cacheText;

    @NonNull
    public final TextView deviceText;

    public HomeSettingBinding(@NonNull LinearLayout rootView,
                              @NonNull LinearLayout appVersionButton,
                              @NonNull LinearLayout cancelSubscriptionButton,
                              @NonNull LinearLayout clearCacheButton,
                              @NonNull LinearLayout contactUsButton,
                              @NonNull LinearLayout deviceIdButton,
                              @NonNull LinearLayout languageButton,
                              @NonNull LinearLayout privacyPolicyButton,
                              @NonNull LinearLayout restoreButton,
                              @NonNull LinearLayout termsOfUseButton,
                              @NonNull LinearLayout voteForUsButton,
                              @NonNull LinearLayout rootView1,
                              @NonNull ConstraintLayout titleBarLayout,
                              @NonNull View goSettingView,
                              @NonNull AppCompatImageView backButton,
                              @NonNull LinearLayout contentLayout,
                              @NonNull TextView aboutUsText,
                              @NonNull TextView cacheText,
                              @NonNull TextView deviceText) {
        this.rootView = rootView;
        this.appVersionButton = appVersionButton;
        this.cancelSubscriptionButton = cancelSubscriptionButton;
        this.clearCacheButton = clearCacheButton;
        this.contactUsButton = contactUsButton;
        this.deviceIdButton = deviceIdButton;
        this.languageButton = languageButton;
        this.privacyPolicyButton = privacyPolicyButton;
        this.restoreButton = restoreButton;
        this.termsOfUseButton = termsOfUseButton;
        this.voteForUsButton = voteForUsButton;
        this.rootView1 = rootView1;
        this.titleBarLayout = titleBarLayout;
        this.goSettingView = goSettingView;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.aboutUsText = aboutUsText;
        this.cacheText = cacheText;
        this.deviceText = deviceText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller attaches it itself.
     */
    @NonNull
    public static HomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Hands parent to the inflater but always with false, so the root's layout params are
     * generated for parent while the inflater adds nothing; the addView below does the attaching
     * only when asked. When attachToParent is true, parent must be non-null, because addView is
     * called on it directly.
     */
    @NonNull
    public static HomeSettingBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_setting_act, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child under rootView. Because id is overwritten just before each
     * lookup, it still holds the failing id when a lookup returns null and the code breaks out.
     * The lookup order decides which id gets reported when several are absent.
     */
    @NonNull
    public static HomeSettingBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this labeled block and skips the return, landing on the error code below;
        // the block ends in a return, so only a break can reach that code.
        missingId: {
            id = R.id.btnAppVersion;
            // ViewBindings.findChildViewById searches beneath rootView, and the generic return
            // type lets the result be assigned as LinearLayout without an explicit cast.
            LinearLayout appVersionButton = ViewBindings.findChildViewById(rootView, id);
            if (appVersionButton == null) {
                break missingId;
            }

            id = R.id.btnCancelSubscription;
            LinearLayout cancelSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelSubscriptionButton == null) {
                break missingId;
            }

            id = R.id.btnClearCache;
            LinearLayout clearCacheButton = ViewBindings.findChildViewById(rootView, id);
            if (clearCacheButton == null) {
                break missingId;
            }

            id = R.id.btnContactUs;
            LinearLayout contactUsButton = ViewBindings.findChildViewById(rootView, id);
            if (contactUsButton == null) {
                break missingId;
            }

            id = R.id.btnDeviceId;
            LinearLayout deviceIdButton = ViewBindings.findChildViewById(rootView, id);
            if (deviceIdButton == null) {
                break missingId;
            }

            id = R.id.btnLanguage;
            LinearLayout languageButton = ViewBindings.findChildViewById(rootView, id);
            if (languageButton == null) {
                break missingId;
            }

            id = R.id.btnPrivacyPolicy;
            LinearLayout privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyButton == null) {
                break missingId;
            }

            id = R.id.btnRestore;
            LinearLayout restoreButton = ViewBindings.findChildViewById(rootView, id);
            if (restoreButton == null) {
                break missingId;
            }

            id = R.id.btnTermsOfUse;
            LinearLayout termsOfUseButton = ViewBindings.findChildViewById(rootView, id);
            if (termsOfUseButton == null) {
                break missingId;
            }

            id = R.id.btnVoteForUs;
            LinearLayout voteForUsButton = ViewBindings.findChildViewById(rootView, id);
            if (voteForUsButton == null) {
                break missingId;
            }

            // Casts the root itself and does no lookup, so id is not changed; a root that is not a
            // LinearLayout throws ClassCastException here, and only after the ten button lookups
            // above have passed.
            LinearLayout rootView1 = (LinearLayout) rootView;

            id = R.id.cl_titleBar;
            ConstraintLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout == null) {
                break missingId;
            }

            id = R.id.go_setting;
            View goSettingView = ViewBindings.findChildViewById(rootView, id);
            if (goSettingView == null) {
                break missingId;
            }

            id = R.id.iv_back_settings;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.layout2;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tv_about_us;
            TextView aboutUsText = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsText == null) {
                break missingId;
            }

            id = R.id.tvCache;
            TextView cacheText = ViewBindings.findChildViewById(rootView, id);
            if (cacheText == null) {
                break missingId;
            }

            id = R.id.tvDevice;
            TextView deviceText = ViewBindings.findChildViewById(rootView, id);
            if (deviceText == null) {
                break missingId;
            }

            // The root goes in twice, once as rootView and once as rootView1.
            return new HomeSettingBinding((LinearLayout) rootView, appVersionButton, cancelSubscriptionButton,
                    clearCacheButton, contactUsButton, deviceIdButton, languageButton, privacyPolicyButton,
                    restoreButton, termsOfUseButton, voteForUsButton, rootView1, titleBarLayout, goSettingView,
                    backButton, contentLayout, aboutUsText, cacheText, deviceText);
        }
        // Turns the numeric id into its full resource name so the message is readable. For
        // example, a layout lacking btnRestore passes the btnAppVersion through btnPrivacyPolicy
        // lookups, breaks with id equal to R.id.btnRestore, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is signalled only by this exception, never by a null return, so a caller cannot
        // receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
