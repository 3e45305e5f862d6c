/*
 * Declares the data-binding base for the voice trim screen, exposing twelve typed views such as
 * the video container, the trim view, play buttons and audio texts. Its static inflate and bind
 * overloads route through ViewDataBinding, which inflates R.layout.home_voice_trim_act or binds an
 * existing view and returns the concrete subclass registered for that layout. The overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and call the
 * deprecated overloads that take one. The view fields are assigned once in the constructor, which
 * subclasses call with views they have already located.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmetix.egm_home.R;
import com.velmetix.egm_home.view.LimitTrimLayout;
import com.dordeno.mobile.engine.view.XYSimpleVideoView;

public abstract class VoiceTrimActBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView audioPlayButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final Group audioBackgroundGroup;

    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final TextView trimNextText;

    @NonNull
    public final LimitTrimLayout trimView;

    @NonNull
    public final XYSimpleVideoView trimVideoView;

    @NonNull
    public final TextView audioNameText;

    @NonNull
    public final ImageFilterView audioBackground;

    @NonNull
    public final ImageView audioImage;

    @NonNull
    public final ConstraintLayout videoContainer;

    @NonNull
    public final TextView audioDurationText;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the remaining
     * arguments are the located views, stored as they are passed.
     */
    public VoiceTrimActBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull ConstraintLayout videoContainer, @NonNull Group audioBackgroundGroup, @NonNull ImageView audioImage, @NonNull ImageFilterView audioBackground, @NonNull AppCompatImageView audioPlayButton, @NonNull ImageView closeButton, @NonNull AppCompatImageView playButton, @NonNull XYSimpleVideoView trimVideoView, @NonNull LimitTrimLayout trimView, @NonNull TextView audioDurationText, @NonNull TextView audioNameText, @NonNull TextView trimNextText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoContainer = videoContainer;
        this.audioBackgroundGroup = audioBackgroundGroup;
        this.audioImage = audioImage;
        this.audioBackground = audioBackground;
        this.audioPlayButton = audioPlayButton;
        this.closeButton = closeButton;
        this.playButton = playButton;
        this.trimVideoView = trimVideoView;
        this.trimView = trimView;
        this.audioDurationText = audioDurationText;
        this.audioNameText = audioNameText;
        this.trimNextText = trimNextText;
    }

    @NonNull
    public static VoiceTrimActBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component so callers need not pass one; the result is detached
        // because the delegate passes a null parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VoiceTrimActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component on to the four-argument overload, keeping parent and attach
        // flag unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VoiceTrimActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, optionally attaching it to root, and creates the
        // binding class registered for this layout id, which is why the result can be returned as
        // this abstract type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.home_voice_trim_act, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static VoiceTrimActBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the overload above with no parent and no attaching, so the root comes back
        // detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.home_voice_trim_act, null, false, component);
    }

    public static VoiceTrimActBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VoiceTrimActBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind picks the binding class registered for the layout id; the cast
        // holds only if the view was inflated from home_voice_trim_act.
        return (VoiceTrimActBinding) bind(component, view, R.layout.home_voice_trim_act);
    }
}
