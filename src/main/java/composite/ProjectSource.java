/*
 * Declares what a composite project exposes: its clips, candidate template data, timeline model,
 * storyboard and template id, plus calls that apply a template, return an int count and release
 * resources in onDestroy.
 */
package composite;

import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.model.TimelineModel;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;

import java.util.List;

import jallarix.engine.base.QThemeClipList;
import jallarix.engine.storyboard.QStoryboard;

public interface ProjectSource {

    QThemeClipList.QThemeClipInfo[] getClips();

    List<SceneTemplateListResponse.Data> getTemplateDataList();

    TimelineModel getStuckPointModel();

    QStoryboard getStoryboard();

    String getTemplateId();

    int applyTemplate(SceneTemplateListResponse.Data templateData,
                      IOCVCompositeListener listener);

    int getTemplateCount();

    void onDestroy();
}
