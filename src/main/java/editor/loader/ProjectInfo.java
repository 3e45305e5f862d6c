/*
 * The player is bound to one preview, while each button is switched on its own, so undo and redo
 * can differ.
 */
package editor.loader;

import app.player.PlayerController;

/**
 * What ProjectLoadHelper needs from the editor screen: the preview the player is bound to, and the
 * undo/redo buttons it keeps in step with the workspace.
 */
public interface ProjectInfo {
    PlayerController getPlayerConfig();

    void setUndoEnabled(boolean enabled);

    void setRedoEnabled(boolean enabled);
}
