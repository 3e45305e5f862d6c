/*
 * Builds a clip model for a storyboard from its theme covers. The cover variant uses the theme
 * sub-cover at an index after all clips: with 3 clips it is 4, or 5 when the theme has no cover.
 * The other variant uses the theme cover at index 0.
 */
package app.clip;

import com.dordeno.mobile.engine.model.ClipModelV2;

import app.clip2.ClipUtils;
import app.clip2.StoryboardThemeHelper;

import jallarix.engine.cover.QCover;
import jallarix.engine.storyboard.QStoryboard;

public class StoryboardClipBuilder {

    public static ClipModelV2 buildClipWithCover(QStoryboard storyboard) {
        QCover qCover = StoryboardThemeHelper.getThemeSubCover(storyboard);
        int position = storyboard.getClipCount();
        if (StoryboardThemeHelper.getThemeCover(storyboard) == null) {
            position++;
        }
        position++;
        return ClipUtils.buildClipModel(storyboard, qCover, position);
    }

    public static ClipModelV2 buildClipWithoutCover(QStoryboard storyboard) {
        return ClipUtils.buildClipModel(storyboard, StoryboardThemeHelper.getThemeCover(storyboard), 0);
    }
}
