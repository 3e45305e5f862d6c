/*
 * Binds the editor's preview, its overlay layer and its play, undo and redo buttons to whatever
 * workspace the host's ProjectLoadHelper holds at the moment. init must run once after the
 * activity's layout is set, because every view is looked up there. Until then the enable and
 * visibility setters do nothing, since their views are still null. Each button looks the workspace
 * up at tap time through getWorkSpace, so a tap before a project loads is ignored. The class also
 * serves as ProjectInfo, through which the loader drives the preview and the undo/redo state, and
 * as MisaToHost, which hands out the overlay.
 */
package controller;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.elnerex.gallery.widget.kit.supertimeline.view.SuperTimeLine;
import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.board.effect.fake.FakeEngineLayer;
import com.velmetix.egm_editor.board.effect.fake.IMisaToApi;
import com.velmetix.egm_editor.player.EditorPlayerView;

import app.player.PlayerController;
import editor.board.tab.BoardTabController;
import editor.loader.ProjectInfo;
import editor.loader.ProjectLoadHelper;
import misato.MisaToHost;
import viewmodel.MeEditViewModel;

/**
 * The editor's player area (MeEditPresenter.mediaController): the preview the project is played in
 * (ProjectLoadHelper binds the player to it), the fake engine layer over it that the boards draw on,
 * and the play, undo and redo buttons under it, which act on the loaded workspace.
 */
public class MediaController implements ProjectInfo, MisaToHost {

    /**
     * What the controller needs from the screen that owns it. Only getPlaybackController is called
     * here: it gives the loaded workspace and the uniqueKey passed to undo and redo.
     */
    public interface Host {
        SuperTimeLine getSuperTimeLine();

        BoardTabController getBoardTab();

        ProjectLoadHelper getPlaybackController();
    }

    /**
     * The view fields stay null until init; the null checks in the setters, pause, resume and
     * release rely on that.
     */
    public FragmentActivity activity;
    public MeEditViewModel viewModel;
    public Host host;
    public EditorPlayerView playerView;
    public FakeEngineLayer misaToLayer;
    public ImageView playIcon;
    public ImageView undoIcon;
    public ImageView redoIcon;

    public MediaController(FragmentActivity activity, MeEditViewModel viewModel, Host host) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.host = host;
    }

    /**
     * Looks the views up and wires the buttons; the fake layer becomes the boards' IMisaToApi.
     */
    public void init() {
        // The player view comes from the activity's layout, and the fake engine layer is looked up
        // inside the player view.
        playerView = activity.findViewById(R.id.epv);
        misaToLayer = playerView.findViewById(R.id.fake_engine_layer);
        // The same overlay instance goes to the player view and to the view model, so both talk to
        // one IMisaToApi.
        playerView.setIMisaToApi(misaToLayer);
        viewModel.setMisaToApi(misaToLayer);
        playIcon = activity.findViewById(R.id.iv_play);
        undoIcon = activity.findViewById(R.id.ivUndo);
        redoIcon = activity.findViewById(R.id.ivRedo);
        playIcon.setOnClickListener(v -> {
            IQEWorkSpace workSpace = getWorkSpace();
            if (workSpace != null) {
                // A single button toggles between playing and paused.
                workSpace.getPlayer().getControl().playOrPause();
            }
        });
        undoIcon.setOnClickListener(v -> {
            IQEWorkSpace workSpace = getWorkSpace();
            if (workSpace != null && workSpace.getWorker() != null) {
                // Undo is tried only when the workspace has a worker. Playback is paused first,
                // then the loader's uniqueKey goes along with the undo.
                workSpace.getPlayer().getControl().pause();
                workSpace.getWorker().undo(host.getPlaybackController().uniqueKey);
            }
        });
        redoIcon.setOnClickListener(v -> {
            IQEWorkSpace workSpace = getWorkSpace();
            if (workSpace != null && workSpace.getWorker() != null) {
                workSpace.getPlayer().getControl().pause();
                workSpace.getWorker().redo(host.getPlaybackController().uniqueKey);
            }
        });
        // Both buttons start disabled and dimmed; enabling them is left to whoever drives this
        // object as ProjectInfo.
        setUndoEnabled(false);
        setRedoEnabled(false);
    }

    /**
     * Null while the host has no loader, or while the loader has no workspace yet; every button
     * and pause() check for this.
     */
    public IQEWorkSpace getWorkSpace() {
        ProjectLoadHelper loader = host.getPlaybackController();
        return loader == null ? null : loader.workSpace;
    }

    @Override
    public PlayerController getPlayerConfig() {
        return playerView;
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        // Ignored before init, while the icon is still null. A disabled icon is drawn at 30%
        // opacity and an enabled one fully opaque; for example, setUndoEnabled(false) gives alpha
        // 0.3.
        if (undoIcon != null) {
            undoIcon.setEnabled(enabled);
            undoIcon.setAlpha(enabled ? 1f : 0.3f);
        }
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        if (redoIcon != null) {
            redoIcon.setEnabled(enabled);
            redoIcon.setAlpha(enabled ? 1f : 0.3f);
        }
    }

    @Override
    public IMisaToApi getMisaToApi() {
        return misaToLayer;
    }

    @Override
    public void setShown(boolean shown) {
        if (misaToLayer != null) {
            // GONE rather than INVISIBLE, so the hidden layer also takes up no space.
            misaToLayer.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * While the clips are sorted on the timeline, playback stops and the player buttons are hidden.
     */
    public void pause() {
        IQEWorkSpace workSpace = getWorkSpace();
        if (workSpace != null) {
            workSpace.getPlayer().getControl().pause();
        }
        if (playIcon != null) {
            // INVISIBLE keeps the button's space in the layout. resume shows it again but does not
            // restart playback.
            playIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void resume() {
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if init never ran.
     */
    public void release() {
        if (playerView != null) {
            playerView.removeCallback();
        }
    }
}
