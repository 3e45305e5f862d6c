/*
 * Binds the activity_player_demo layout, whose ConstraintLayout root holds one EditorPlayerView.
 * The inflate overloads build the tree and call bind, which looks up the player view and either
 * builds the binding or throws naming its id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.player.EditorPlayerView;

public final class PlayerDemoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final EditorPlayerView playerView;
    public PlayerDemoBinding(
            @NonNull ConstraintLayout root,
            @NonNull EditorPlayerView playerView) {
        this.root = root;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlayerDemoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_player_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerDemoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Shares this id with the player view in GifExportActivityBinding.
            id = R.id.player_demo_player_vew;
            EditorPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            // The early break skips the return, so control reaches the throw only when the player
            // view is absent.
            if (playerView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new PlayerDemoBinding((ConstraintLayout) rootView, playerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
