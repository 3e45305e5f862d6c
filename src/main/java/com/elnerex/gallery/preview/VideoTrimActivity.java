/*
 * Plays a video picked elsewhere, lets the user choose a trim range through a TrimController and
 * optionally crop or rotate it, then returns the edited MediaModel as the activity result.
 * onCreate runs the setup steps in a fixed order. initViews must come first because it sets the
 * crop and rotate flags that initTrimController reads, and readIntentExtras must come before
 * loadVideo and initTrimController because both read mediaModel. While the video plays, a 100 ms
 * polling subscription pushes the player position into the controller and rewinds the player to
 * the left edge once playback reaches the right edge. The PlaybackView callbacks start and stop
 * this polling.
 */
package com.elnerex.gallery.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.dordeno.jallarix.common.LogUtilsV2;
import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.GallerySettings;
import com.elnerex.gallery.R;
import com.elnerex.gallery.model.GRange;
import com.elnerex.gallery.model.GSzie;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.gallery.widget.PlayerView;
import com.elnerex.gallery.widget.crop.CropImageView;
import com.elnerex.gallery.widget.trim.TrimController;

import gallery.analytics.GalleryAnalytics;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.playback.PlaybackView;
import app.playback.PlaybackViewUtils;

import app.event.ViewClickDispatcher;

import kotlin.Unit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Video Trim Page.
 */
public class VideoTrimActivity extends AppCompatActivity implements View.OnClickListener,
        PlaybackView {

    /**
     * The same key carries the incoming model and the model returned in finishWithResult, so the
     * caller reads its result under the key it sent.
     */
    public static final String EXTRA_MEDIA_MODEL = "extrac_media_model";
    public static final String EXTRA_TRIM_OFF_FLAG = "extra_trim_off_flag";
    public static final String EXTRA_WATER_MARK_FLAG = "extra_water_mark_flag";
    /**
     * Only an exact match turns trimming off. Any other value, including a missing extra (null),
     * leaves trimming on.
     */
    public static final String TRIM_OFF_VALUE = "Off";

    // Custom Views.
    public AppCompatTextView backButton;
    public ConstraintLayout trimOperationLayout;
    public ImageView playIcon;
    public PlayerView playerView;
    public AppCompatTextView doneButton;

    public AppCompatTextView waterMarkView;

    public CropImageView cropView;
    public RelativeLayout rotateLayout;
    public ImageButton rotateButton;
    public RelativeLayout cropLayout;
    public ImageButton cropButton;

    // Trim.
    public TrimController trimController;
    // Extras.
    public MediaModel mediaModel;
    // Trim Off.
    public String trimOffFlag;
    // Watermark visibility.
    public boolean showWaterMark;

    // minimum remaining playback before the right trim edge.
    public static final int MIN_SEGMENT_DURATION = 2000;

    /**
     * The fallback passed to setMaxDuration when the settings are null or report a video min
     * duration of zero.
     */
    public static final int DEFAULT_MAX_DURATION = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_media_activity_video_trim);
        initViews();
        bindClickListeners();
        readIntentExtras();
        loadVideo();
        initTrimController();
        updateWaterMarkVisibility();
    }

    /**
     * stopTrimUpdate also seeks the player back to the trim start. After that, a finishing
     * activity stops the player and one that is only leaving the foreground just pauses it.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTrimUpdate();
        if (isFinishing()) {
            if (playerView != null) {
                playerView.stop();
            }
        } else {
            if (playerView != null) {
                playerView.pause();
            }
        }
    }

    /**
     * The controller is built on the operation layout with 32 dp of padding. It shares mediaModel
     * with the activity, so a null model from the intent reaches the controller as null.
     */
    public final void initTrimController() {
        trimController = new TrimController(trimOperationLayout, 0);
        trimController.setTrimListener(trimListener);
        trimController.setMediaModel(mediaModel);
        trimController.setTrimCallback(trimCallback);
        trimController.setMaxDuration(getDefaultTrimDuration());
        trimController.setPadding(ScreenUtils.dpToPxScaled(getApplicationContext(), 32.0F));
        trimController.init();

        // Calling equals on the constant keeps a null flag from throwing. In trim-off mode the
        // crop and rotate controls are made INVISIBLE, which keeps their space, while the other
        // branch uses GONE according to the settings flags.
        if (TRIM_OFF_VALUE.equals(trimOffFlag)) {
            trimController.setTrimOff(true);
            rotateLayout.setVisibility(View.INVISIBLE);
            cropLayout.setVisibility(View.INVISIBLE);
        } else {
            trimController.setTrimOff(false);
            rotateLayout.setVisibility(rotateEnabled ? View.VISIBLE : View.GONE);
            cropLayout.setVisibility(cropEnabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Moving a trim handle seeks both the controller's marker and the player to the new position.
     */
    public TrimController.TrimListener trimListener = new TrimController.TrimListener() {
        @Override
        public void onTrimPosChange(int position) {
            seekToTrimTime(position);
            LogUtilsV2.d("onTrimPosChange : position = " + position);
            if (playerView != null) {
                playerView.seekTo(position);
            }
        }

        @Override
        public void onTrimPause(boolean bLeft) {
            // The pause is skipped unless both the player and the icon exist, so the icon never
            // shows a state the player did not take.
            if (playerView != null && playIcon != null) {
                playerView.pause();
                playIcon.setSelected(false);
            }
        }

        // Progress moves only the controller's marker, not the player, and logs an adjust
        // analytics event on every callback.
        @Override
        public void onTrimProgress(boolean bLeft, int progress) {
            seekToTrimTime(progress);
            GalleryAnalytics.trackAddVideoAdjust(VideoTrimActivity.this.getApplicationContext(),
                    "trim", "video");
        }
    };

    /**
     * onTrimSeek drives the player alone. The controller's marker is left to the polling loop.
     */
    public TrimController.TrimCallback trimCallback = new TrimController.TrimCallback() {
        @Override
        public void onTrimSeek(int curTime) {
            if (playerView != null) {
                playerView.seekTo(curTime);
            }
        }

        @Override
        public void onTrimBegin() {
            if (playerView != null) {
                playerView.isPlaying();
            }
        }

        @Override
        public void onTrimDest(int destTime) {

        }
    };

    /**
     * All view lookups happen here, so the rest of the class assumes these fields are set after
     * onCreate.
     */
    public final void initViews() {
        backButton = findViewById(R.id.video_trim_btn_back);
        playerView = findViewById(R.id.video_trim_playerview);
        trimOperationLayout = findViewById(R.id.video_trim_layout_operation);
        playIcon = findViewById(R.id.video_trim_play_icon);
        doneButton = findViewById(R.id.video_trim_btn_done);

        waterMarkView = findViewById(R.id.video_trim_water_img);

        cropView = findViewById(R.id.crop_view);
        rotateLayout = findViewById(R.id.layout_rotate);
        rotateButton = findViewById(R.id.btn_rotate);
        cropLayout = findViewById(R.id.layout_crop);
        cropButton = findViewById(R.id.btn_crop);

        // Posting defers sizing to a later main-thread message, after onCreate returns, when the
        // player view can already have been laid out.
        playerView.post(new Runnable() {
            @Override
            public void run() {
                updateCropViewSize();
            }
        });

        // The global settings decide whether crop and rotate are offered. The flags are kept in
        // fields because initTrimController applies them again.
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        cropEnabled = settings.isEnabledFlag();
        rotateEnabled = settings.isEnabledOption();

        cropLayout.setVisibility(cropEnabled ? View.VISIBLE : View.GONE);
        rotateLayout.setVisibility(rotateEnabled ? View.VISIBLE : View.GONE);
    }

    public final void bindClickListeners() {
        backButton.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // The dispatcher takes Kotlin-style lambdas, so each one returns Unit.INSTANCE. The back
        // and done buttons go only through onClick.
        ViewClickDispatcher.setOnClickListener(view -> { onPlayIconClick(view); return Unit.INSTANCE; }, playIcon);
        ViewClickDispatcher.setOnClickListener(view -> { onRotateClick(view); return Unit.INSTANCE; }, rotateLayout);
        ViewClickDispatcher.setOnClickListener(view -> { onCropClick(view); return Unit.INSTANCE; }, cropLayout);
    }

    public final void readIntentExtras() {
        mediaModel = getIntent().getParcelableExtra(EXTRA_MEDIA_MODEL);
        if (null != mediaModel) {
            // The selected range is reset to the whole file, from 0 to the duration cast to int,
            // whatever range the incoming model held.
            GRange fileRange = new GRange(0, (int) mediaModel.getDuration());
            mediaModel.setRangeInFile(fileRange);
        }

        trimOffFlag = getIntent().getStringExtra(EXTRA_TRIM_OFF_FLAG);
        // The watermark shows by default when the caller did not send the flag.
        showWaterMark = getIntent().getBooleanExtra(EXTRA_WATER_MARK_FLAG, true);
    }

    public final void loadVideo() {
        // With no model the user sees a toast, no data source is set, and the activity stays open.
        if (mediaModel == null) {
            ToastUtils.showToast(getApplicationContext(), getApplicationContext()
                    .getResources().getString(R.string.xy_module_media_vide_trim_path_error));
            return;
        }
        // The activity passes itself as the PlaybackView, so the player's callbacks come back to
        // the overrides below.
        playerView.setDataSource(mediaModel.getFilePath(), this);
    }

    public final void startTrimUpdate() {
        // The null check makes repeated calls do nothing while a subscription is active. The
        // stopTrimUpdate method clears the field so polling can start again.
        if (null == trimUpdateSubscription && trimController != null && playerView != null) {
            // poll the playback position on the main thread
            trimUpdateSubscription = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long integer) throws Exception {
                            if (trimController != null
                                    && trimController.getMediaModel() != null
                                    && trimController.getMediaModel().getRangeInFile() != null
                                    && playerView != null) {
                                // For a range of [1000, 6000] and a position of 6020, polling
                                // stops, the player pauses and seeks back to 1000, and this tick
                                // does not update progress.
                                if (playerView.getCurPosition() >= trimController
                                        .getMediaModel().getRangeInFile().getRightValue()) {
                                    stopTrimUpdate();
                                    trimController.setPlaying(false);
                                    playerView.pause();
                                    playerView.seekTo(trimController.getMediaModel()
                                            .getRangeInFile().getLeftValue());
                                    return;
                                }
                            }

                            // Each tick that stays inside the range marks the controller as
                            // playing and moves its progress to the player's position.
                            if (!trimController.isPlaying()) {
                                trimController.setPlaying(true);
                            }
                            LogUtilsV2.d("startUpdateTrim : curPos = "
                                    + playerView.getCurPosition());
                            trimController.updateProgress(playerView.getCurPosition());

                        }
                    });
        }
    }

    /**
     * Only the controller's marker moves here. The player is seeked separately by the callers that
     * need it.
     */
    public final void seekToTrimTime(int currentTimeMs) {
        if (trimController != null) {
            trimController.seekTo(currentTimeMs);
        }
    }

    /**
     * Every stop rewinds the player to the left trim edge when a range exists, so pausing,
     * showControls, setTimeRange and release all leave the player at the trim start.
     */
    public final void stopTrimUpdate() {
        if (trimUpdateSubscription != null) {
            trimUpdateSubscription.dispose();
            trimUpdateSubscription = null;
        }

        if (trimController != null) {
            trimController.setPlaying(false);
        }

        if (trimController != null && trimController.getMediaModel() != null
                && trimController.getMediaModel().getRangeInFile() != null) {
            playerView.seekTo(trimController.getMediaModel().getRangeInFile().getLeftValue());
        }

    }

    public final void updateWaterMarkVisibility() {
        waterMarkView.setVisibility(showWaterMark ? View.VISIBLE : View.GONE);
    }

    /**
     * The settings value is cast from long to int and passed to the controller as its max
     * duration. A value of zero falls back to DEFAULT_MAX_DURATION.
     */
    public final int getDefaultTrimDuration() {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings != null && 0L != settings.getVideoMinDuration()) {
            return (int) settings.getVideoMinDuration();
        }
        return DEFAULT_MAX_DURATION;
    }

    @Override
    public void onClick(View v) {
        // Only the back and done buttons are handled here. Clicks from any other view are ignored.
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(doneButton)) {
            finishWithResult();
        }
    }

    /**
     * The result carries the controller's model. If the controller is null, no result is set and
     * the caller receives the default RESULT_CANCELED.
     */
    public final void finishWithResult() {
        if (trimController != null) {
            MediaModel outputModel = trimController.getMediaModel();
            // A crop is recorded only while the crop view is on screen. Its rectangle is first
            // mapped through the player's current rotation.
            if (cropView.isShown()) {
                outputModel.setCropped(Boolean.TRUE);
                outputModel.setCropRect(
                        rotateCropRect(cropView.getCroppedRect(), playerView.getViewRotation())
                );
            }
            // The incoming intent is reused, so the caller's original extras come back with the
            // model key overwritten.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_MEDIA_MODEL, outputModel);
            //deliver result
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        GalleryAnalytics.trackVideoTrimAdd(this);
        //finish current activity
        finish();
    }

    private void onPlayIconClick(View v) {
        togglePlay();
    }

    /**
     * The start position is clamped into the range, keeping at least MIN_SEGMENT_DURATION before
     * the right edge. For a range of [1000, 8000] and a current position of 7500, the gap is 500 <
     * 2000, so playback starts at 6000. For a range of [1000, 2500], the length 1500 < 2000, so it
     * starts at 1000.
     */
    public final void togglePlay() {
        // The icon shows the state the player is about to enter, read before any toggle happens.
        playIcon.setSelected(!playerView.isPlaying());
        if (playerView == null) {
            return;
        }

        int destPos = playerView.getCurPosition();
        if (trimController != null && trimController.getMediaModel() != null
                && trimController.getMediaModel().getRangeInFile() != null
                && trimController.getMediaModel().getRangeInFile().getLeftValue() > destPos) {
            destPos = trimController.getMediaModel().getRangeInFile().getLeftValue();
        }

        if (trimController != null && trimController.getMediaModel() != null
                && trimController.getMediaModel().getRangeInFile() != null
                && (destPos >= trimController.getMediaModel().getRangeInFile().getRightValue()
                || trimController.getMediaModel().getRangeInFile().getRightValue() - destPos
                < MIN_SEGMENT_DURATION)) {

            if (trimController.getMediaModel().getRangeInFile()
                    .getLength() < MIN_SEGMENT_DURATION) {
                destPos = trimController.getMediaModel().getRangeInFile().getLeftValue();
            } else {
                destPos = trimController.getMediaModel().getRangeInFile().getRightValue()
                        - MIN_SEGMENT_DURATION;
            }
        }

        LogUtilsV2.d("startUpdateTrim : result curPos = " + destPos);

        // Polling starts from the play() callback, not here. The pause branch also rewinds to the
        // trim start through stopTrimUpdate.
        if (!playerView.isPlaying()) {
            playerView.playFrom(destPos);
        } else {
            playerView.pause();
            stopTrimUpdate();
        }
    }

    /**
     * Both flags are set in initViews from the settings and read again in initTrimController.
     */
    public boolean cropEnabled;
    public boolean rotateEnabled;

    private void onRotateClick(View v) {
        applyRotation();
        GalleryAnalytics.trackAddVideoRotate(getApplicationContext());
        GalleryAnalytics.trackAddVideoAdjust(VideoTrimActivity.this
                .getApplicationContext(), "Rotate", "video");
    }

    /**
     * The player is reset first, and the rotation is then read back from it, reduced modulo 360,
     * into the model. finishWithResult later uses that rotation to map the crop rectangle.
     */
    public final void applyRotation() {
        if (playerView == null) return;
        playerView.reset();
        if (trimController != null && trimController.getMediaModel() != null) {
            // keep the model's rotation in sync with the player.
            trimController.getMediaModel().setRotation(playerView.getViewRotation() % 360);
        }
    }

    /**
     * The crop view's visibility follows the button's toggled selection, and it is resized to the
     * video each time it is toggled.
     */
    private void onCropClick(View v) {
        cropButton.setSelected(!cropButton.isSelected());
        boolean isCropMode = cropButton.isSelected();
        cropButton.setSelected(isCropMode);
        cropView.setVisibility(isCropMode ? View.VISIBLE : View.GONE);
        GalleryAnalytics.trackAddVideoAdjust(VideoTrimActivity.this
                .getApplicationContext(), "cut", "video");
        updateCropViewSize();
    }

    /**
     * Does nothing while the settings flag is off. Otherwise the crop view takes the player's
     * display size, and its minimum is one tenth of each side by integer division, so 1080x1920
     * gives 108x192.
     */
    public final void updateCropViewSize() {
        if (!GalleryManager.getInstance().getSettings().isEnabledFlag()) {
            return;
        }
        GSzie videoSize = playerView.getDisplaySize();
        if (videoSize == null) return;
        cropView.setMinSize(videoSize.width / 10, videoSize.height / 10);
        RelativeLayout.LayoutParams cropViewParams =
                (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        cropViewParams.width = videoSize.width;
        cropViewParams.height = videoSize.height;
        cropView.setLayoutParams(cropViewParams);
    }

    /**
     * Converts the rectangle to the given rotation by swapping and mirroring its edges against
     * 10000. At 90 degrees, left 1000, top 2000, right 4000, bottom 5000 become left 2000, top
     * 6000, right 5000, bottom 9000.
     */
    public final RectF rotateCropRect(RectF cropRect, int viewRotation) {
        int rotation = viewRotation % 360;
        RectF rotated = new RectF(cropRect);

        switch (rotation) {
            case 90:
                rotated.left = cropRect.top;
                rotated.top = 10000 - cropRect.right;
                rotated.right = cropRect.bottom;
                rotated.bottom = 10000 - cropRect.left;
                break;
            case 180:
                rotated.left = 10000 - cropRect.right;
                rotated.top = 10000 - cropRect.bottom;
                rotated.right = 10000 - cropRect.left;
                rotated.bottom = 10000 - cropRect.top;
                break;
            case 270:
                rotated.left = 10000 - cropRect.bottom;
                rotated.top = cropRect.left;
                rotated.right = 10000 - cropRect.top;
                rotated.bottom = cropRect.right;
                break;
            // Rotations of 0, or any value that is not 90, 180 or 270 after the modulo, return an
            // unchanged copy of the input.
            default:
                break;
        }

        return rotated;
    }

    /**
     * If crop mode is still selected, the crop view is shown again and resized to the current
     * display size.
     */
    @Override
    public void pause() {
        if (cropButton.isSelected()) {
            cropView.setVisibility(View.VISIBLE);
            updateCropViewSize();
        }
    }

    @Override
    public boolean isLoopEnabled() {
        // Loop, duration, size, reset and seek-completed callbacks are all handled by
        // PlaybackViewUtils, with the activity passed as the view.
        return PlaybackViewUtils.isLoopEnabled(this);
    }

    @Override
    public void onDurationChanged(int duration) {
        PlaybackViewUtils.onDurationChanged(this, duration);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        PlaybackViewUtils.onVideoSizeChanged(this, width, height);
    }

    @Override
    public void onPlayerReset() {
        PlaybackViewUtils.onPlayerReset(this);
    }

    @Override
    public void onSeekCompleted() {
        PlaybackViewUtils.onSeekCompleted(this);
    }

    /**
     * Selects the play icon and starts position polling, unless the icon is null.
     */
    @Override
    public void play() {
        if (playIcon != null) {
            playIcon.setSelected(true);
            startTrimUpdate();
        }
    }

    @Override
    public void stop() {
        // Hides the crop view but leaves the crop button selected, so a later pause() shows it
        // again.
        cropView.setVisibility(View.GONE);
    }

    @Override
    public void showControls() {
        // Stops polling, which also rewinds to the trim start, and shows the icon as not playing.
        stopTrimUpdate();
        if (playIcon != null) {
            playIcon.setSelected(false);
        }
    }

    @Override
    public void setTimeRange(int what, int extra) {
        // Both arguments are ignored. The call only stops polling and unselects the icon.
        stopTrimUpdate();
        if (playIcon != null) {
            playIcon.setSelected(false);
        }
    }

    @Override
    public void release() {
        // Applies the same stop-and-rewind reset as showControls.
        stopTrimUpdate();
        if (playIcon != null) {
            playIcon.setSelected(false);
        }
    }

    /**
     * Starts the trim screen for a result under requestCode. When a source view is given, the
     * activity scales up from the bottom center of that view.
     */
    public static void launch(Activity activity, int requestCode, View source, MediaModel model,
            String trimOffFlag, boolean showWaterMark) {
        Intent intent = new Intent(activity, VideoTrimActivity.class);
        intent.putExtra(EXTRA_MEDIA_MODEL, model);
        intent.putExtra(EXTRA_TRIM_OFF_FLAG, trimOffFlag);
        intent.putExtra(EXTRA_WATER_MARK_FLAG, showWaterMark);
        // Any exception from starting the activity is printed and swallowed, so the caller gets no
        // signal that the launch failed.
        try {
            if (source != null) {
                ActivityCompat.startActivityForResult(activity, intent, requestCode,
                        ActivityOptionsCompat.makeScaleUpAnimation(source, source.getWidth() / 2,
                                source.getHeight(), 0, 0).toBundle()
                );
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the active polling subscription, and is null whenever no polling is running.
     */
    public Disposable trimUpdateSubscription;

}
