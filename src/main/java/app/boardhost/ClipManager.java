/*
 * A board registers a ClipListener here to follow selection changes, and looks a clip up by the id
 * the engine gives it.
 */
package app.boardhost;

import com.dordeno.jallarix.supertimeline.bean.ClipBean;

/**
 * The clip track of the editor's timeline as the boards see it (EditorHost.getClipManager):
 * selection listeners, lookup by engine id, and a full redraw.
 */
public interface ClipManager {
    void addListener(ClipListener listener);

    ClipBean findClipByTag(String engineId);

    void refreshAll();
}
