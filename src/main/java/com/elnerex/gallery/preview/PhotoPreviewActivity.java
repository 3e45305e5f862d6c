/*
 * Loads the picture named by EXTRA_PREVIEW_PATH with Glide and shows Select only when a model was
 * passed and not hidden. launch writes the extras that onCreate reads, and it stores the model
 * under the trim screen's EXTRA_MEDIA_MODEL key, so both screens use one key. Back finishes
 * without setting a result, so the caller gets the default canceled code.
 */
package com.elnerex.gallery.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.elnerex.gallery.R;
import com.elnerex.gallery.model.MediaModel;

/**
 * Full-screen preview of one picture (or gif) of the gallery. Back closes it; Select hands the
 * picture back to the gallery as the result (EXTRA_PHOTO_MODEL, which the gallery screen reads).
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    public static final String EXTRA_IS_GIF = "extra_is_gif";
    public static final String EXTRA_HIDE_SELECT = "extra_hide_select";
    public static final String EXTRA_PREVIEW_PATH = "extra_preview_path";
    public static final String EXTRA_IS_GOOGLE_PHOTO = "extra_is_google_photo";
    public static final String EXTRA_IS_H5_PAGE = "extra_is_h5_page";
    public static final String EXTRA_PHOTO_MODEL = "intent_photo_model";

    public MediaModel mediaModel;
    public ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_photo_preview_activity);
        Intent intent = getIntent();
        // Read under the trim screen's key because launch writes it there; null when a caller
        // passed no model.
        mediaModel = intent.getParcelableExtra(VideoTrimActivity.EXTRA_MEDIA_MODEL);
        String path = intent.getStringExtra(EXTRA_PREVIEW_PATH);
        photoView = findViewById(R.id.iv_preview);
        // asGif makes Glide decode the path as an animated gif; every other path goes through the
        // default load.
        if (intent.getBooleanExtra(EXTRA_IS_GIF, false)) {
            Glide.with(this).asGif().load(path).into(photoView);
        } else {
            Glide.with(this).load(path).into(photoView);
        }
        findViewById(R.id.preview_btn_back).setOnClickListener(v -> finish());
        View select = findViewById(R.id.preview_btn_select);
        // With no model there is nothing to hand back, so Select stays hidden even when hideSelect
        // is false.
        select.setVisibility(mediaModel == null || intent.getBooleanExtra(EXTRA_HIDE_SELECT, false)
                ? View.GONE : View.VISIBLE);
        select.setOnClickListener(v -> onSelectClick());
    }

    private void onSelectClick() {
        Intent result = new Intent();
        // Returns the model read from the intent, so the caller gets back the item it passed in,
        // parceled again.
        result.putExtra(EXTRA_PHOTO_MODEL, mediaModel);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Starts the preview for a result; with a source view it scales up from that view, as the
     * trim screen does.
     */
    public static void launch(Activity activity, boolean isGif, boolean hideSelect, String path, MediaModel model,
                              View source, int requestCode, boolean isGooglePhoto, boolean isH5Page) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra(EXTRA_IS_GIF, isGif);
        intent.putExtra(EXTRA_HIDE_SELECT, hideSelect);
        intent.putExtra(EXTRA_PREVIEW_PATH, path);
        intent.putExtra(VideoTrimActivity.EXTRA_MEDIA_MODEL, model);
        intent.putExtra(EXTRA_IS_GOOGLE_PHOTO, isGooglePhoto);
        intent.putExtra(EXTRA_IS_H5_PAGE, isH5Page);
        // A source that has not been measured yet (width 0) falls back to a plain start with no
        // scale animation.
        if (source != null && source.getWidth() > 0) {
            // The scale-up starts at the middle of the source's bottom edge (x = width / 2, y =
            // height) from a 0 by 0 size; for a 300 by 200 thumbnail that point is (150, 200) in
            // the thumbnail's own coordinates.
            ActivityCompat.startActivityForResult(activity, intent, requestCode,
                    ActivityOptionsCompat.makeScaleUpAnimation(source, source.getWidth() / 2,
                            source.getHeight(), 0, 0).toBundle());
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
