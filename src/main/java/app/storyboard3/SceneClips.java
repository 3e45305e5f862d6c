/*
 * Copies the scene clip at a storyboard index into a new QSceneClip; returns null when that slot
 * holds no scene clip, including out of range, or when duplicate fails, after unInit on the copy.
 */
package app.storyboard3;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.storyboard.QStoryboard;

public class SceneClips {
    public static QSceneClip duplicateSceneClip(QStoryboard stream, int index) {
        QClip clipAt = ClipListUtils.getClipAt(stream, index);
        if (!(clipAt instanceof QSceneClip)) {
            return null;
        }
        QSceneClip sceneClip = new QSceneClip();
        if (clipAt.duplicate(sceneClip) != 0) {
            sceneClip.unInit();
            return null;
        }
        return sceneClip;
    }
}
