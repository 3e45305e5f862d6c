/*
 * Declares the data-binding base for the voice upload screen, holding sixteen typed views: a close
 * button, a title and two tip texts, plus a background image, a plain view, a title text and a
 * tips text for each of the gallery, file and record choices. Static inflate overloads inflate
 * R.layout.home_voice_upload_act through ViewDataBinding.inflateInternal, and bind overloads wrap
 * an existing view. The forms without a component fill in DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated forms that take one. The view fields are set once in the
 * constructor from views the subclass has already located, so they always refer to that one
 * inflated tree.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmetix.egm_home.R;

public abstract class VoiceUploadActBinding extends ViewDataBinding {

    @NonNull
    public final ImageFilterView fileBackground;

    @NonNull
    public final TextView fileTipsText;

    @NonNull
    public final TextView fileTitleText;

    @NonNull
    public final ImageFilterView galleryBackground;

    @NonNull
    public final TextView galleryTipsText;

    @NonNull
    public final TextView galleryTitleText;

    @NonNull
    public final ImageFilterView recordBackground;

    @NonNull
    public final TextView recordTipsText;

    @NonNull
    public final TextView recordTitleText;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final View fileView;

    @NonNull
    public final TextView tipOneText;

    @NonNull
    public final TextView tipTwoText;

    @NonNull
    public final View galleryView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View recordView;

    /**
     * Arguments are grouped by view type rather than by choice, so each of the three backgrounds,
     * the nine texts and the three plain views must be passed in exactly this sequence;
     * _localFieldCount goes to ViewDataBinding for observable tracking.
     */
    public VoiceUploadActBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull ImageFilterView fileBackground, @NonNull ImageFilterView galleryBackground, @NonNull ImageFilterView recordBackground, @NonNull ImageView closeButton, @NonNull TextView fileTipsText, @NonNull TextView fileTitleText, @NonNull TextView galleryTipsText, @NonNull TextView galleryTitleText, @NonNull TextView recordTipsText, @NonNull TextView recordTitleText, @NonNull TextView tipOneText, @NonNull TextView tipTwoText, @NonNull TextView titleText, @NonNull View fileView, @NonNull View galleryView, @NonNull View recordView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileBackground = fileBackground;
        this.galleryBackground = galleryBackground;
        this.recordBackground = recordBackground;
        this.closeButton = closeButton;
        this.fileTipsText = fileTipsText;
        this.fileTitleText = fileTitleText;
        this.galleryTipsText = galleryTipsText;
        this.galleryTitleText = galleryTitleText;
        this.recordTipsText = recordTipsText;
        this.recordTitleText = recordTitleText;
        this.tipOneText = tipOneText;
        this.tipTwoText = tipTwoText;
        this.titleText = titleText;
        this.fileView = fileView;
        this.galleryView = galleryView;
        this.recordView = recordView;
    }

    @NonNull
    public static VoiceUploadActBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and a null parent, so the returned root is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoiceUploadActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach flag and only adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VoiceUploadActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds whichever binding class is registered for
        // this layout id, which is returned here as the abstract type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.home_voice_upload_act, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static VoiceUploadActBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as above with no parent and no attaching.
        return ViewDataBinding.inflateInternal(inflater, R.layout.home_voice_upload_act, null, false, component);
    }

    public static VoiceUploadActBinding bind(@NonNull View view) {
        // Wraps an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VoiceUploadActBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind chooses the class registered for the layout id; the cast is valid
        // only for a view inflated from home_voice_upload_act.
        return (VoiceUploadActBinding) bind(component, view, R.layout.home_voice_upload_act);
    }
}
