/*
 * Binds the activity_gif_export layout: a ConstraintLayout root with a timeline gallery, back and
 * play images, a player view, three TextViews, a trim mask view and a plain View used as a play
 * cover. The inflate overloads build the tree and call bind, which resolves nine child ids in
 * order and throws for the first one missing. layoutContent is not looked up; it is the root
 * itself. The constructor takes playCover last, not in field order, and bind passes its arguments
 * in that constructor order.
 */
package ui.binding;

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

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.player.EditorPlayerView;
import com.velmetix.export.ui.TrimMaskView4Import;
import com.velmetix.export.ui.VePIPGallery;

public final class GifExportActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final VePIPGallery galleryTimeline;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final ImageView ivPlay;
    /**
     * Same object as root, filled by bind from the cast root view, so both fields reach one view.
     */
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final EditorPlayerView playerView;
    /**
     * Bound as a plain View, so any view class under view_play_cover is accepted.
     */
    @NonNull
    public final View playCover;
    @NonNull
    public final TextView tvExportGif;
    @NonNull
    public final TextView tvGifSize;
    @NonNull
    public final TextView tvTrimmedDuration;
    @NonNull
    public final TrimMaskView4Import trimMaskView;
    /**
     * Parameter order differs from field order: playCover comes last here, so callers must pass it
     * in this position.
     */
    public GifExportActivityBinding(
            @NonNull ConstraintLayout root,
            @NonNull VePIPGallery galleryTimeline,
            @NonNull AppCompatImageView ivBack,
            @NonNull ImageView ivPlay,
            @NonNull ConstraintLayout layoutContent,
            @NonNull EditorPlayerView playerView,
            @NonNull TextView tvExportGif,
            @NonNull TextView tvGifSize,
            @NonNull TextView tvTrimmedDuration,
            @NonNull TrimMaskView4Import trimMaskView,
            @NonNull View playCover) {
        this.root = root;
        this.galleryTimeline = galleryTimeline;
        this.ivBack = ivBack;
        this.ivPlay = ivPlay;
        this.layoutContent = layoutContent;
        this.playerView = playerView;
        this.tvExportGif = tvExportGif;
        this.tvGifSize = tvGifSize;
        this.tvTrimmedDuration = tvTrimmedDuration;
        this.trimMaskView = trimMaskView;
        this.playCover = playCover;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GifExportActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent and so no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GifExportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; when attachToParent is true it must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.activity_gif_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GifExportActivityBinding bind(@NonNull View rootView) {
        // Holds the id under lookup so a failed check can report it.
        int id;
        missingId:
        {
            // Lookup order is gallery_timeline, ivBack, iv_play, player_demo_player_vew,
            // tvExportGif, tv_gif_size, txtview_trimed_duration, ve_trimmaskview, view_play_cover;
            // the first missing one is reported.
            id = R.id.gallery_timeline;
            VePIPGallery galleryTimeline = ViewBindings.findChildViewById(rootView, id);
            if (galleryTimeline != null) {
                id = R.id.ivBack;
                AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
                if (ivBack != null) {
                    id = R.id.iv_play;
                    ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
                    if (ivPlay != null) {
                        // No lookup is needed; this cast fails if the root is not a
                        // ConstraintLayout, before any later child is searched.
                        ConstraintLayout layoutContent = (ConstraintLayout) rootView;
                        // The same id is used by PlayerDemoBinding, so both layouts declare their
                        // player view under it.
                        id = R.id.player_demo_player_vew;
                        EditorPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                        if (playerView != null) {
                            id = R.id.tvExportGif;
                            TextView tvExportGif = ViewBindings.findChildViewById(rootView, id);
                            if (tvExportGif != null) {
                                id = R.id.tv_gif_size;
                                TextView tvGifSize = ViewBindings.findChildViewById(rootView, id);
                                if (tvGifSize != null) {
                                    id = R.id.txtview_trimed_duration;
                                    TextView tvTrimmedDuration = ViewBindings.findChildViewById(rootView, id);
                                    if (tvTrimmedDuration != null) {
                                        id = R.id.ve_trimmaskview;
                                        TrimMaskView4Import trimMaskView = ViewBindings.findChildViewById(rootView, id);
                                        if (trimMaskView != null) {
                                            id = R.id.view_play_cover;
                                            View playCover = ViewBindings.findChildViewById(rootView, id);
                                            if (playCover != null) {
                                                // Arguments follow the constructor's order, with
                                                // playCover last, rather than the field order.
                                                return new GifExportActivityBinding((ConstraintLayout) rootView, galleryTimeline,
                                                        ivBack, ivPlay, layoutContent, playerView, tvExportGif,
                                                        tvGifSize, tvTrimmedDuration, trimMaskView, playCover);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if tv_gif_size is absent, the search stops there and the message ends with that
        // id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
