/*
 * Holds the state of one composite project built around an OCVCompositeModel and exposes it
 * through ProjectSource. Callers fill the public fields through the setters after construction, so
 * each getter can return null, or 0 for the template id, until its setter has run. Template work
 * goes to the CompositeManager singleton. onDestroy tears down the manager task keyed by the
 * model, the CacheManager singleton, the session result and the template list.
 */
package composite;

import com.dordeno.engine.component.template.TellaVio;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.model.TimelineModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;

import java.util.List;

import app.cache3.CacheManager;

import app.storyboard4.SessionResult;

import jallarix.engine.base.QThemeClipList;
import jallarix.engine.storyboard.QStoryboard;

public class CompositeProject implements ProjectSource {

    /**
     * Set only by the constructor; onDestroy reads its origin key, so a null model makes onDestroy
     * throw a NullPointerException.
     */
    public OCVCompositeModel compositeModel;

    public QThemeClipList.QThemeClipInfo[] clipList;
    public long templateId;
    public SessionResult projectResult;
    public TimelineModel stuckPointModel;
    public List<SceneTemplateListResponse.Data> templateDataList;

    public CompositeProject(OCVCompositeModel model) {
        compositeModel = model;
    }

    @Override
    public QThemeClipList.QThemeClipInfo[] getClips() {
        return clipList;
    }

    @Override
    public List<SceneTemplateListResponse.Data> getTemplateDataList() {
        return templateDataList;
    }

    @Override
    public TimelineModel getStuckPointModel() {
        return stuckPointModel;
    }

    @Override
    public QStoryboard getStoryboard() {
        // Returns null when no session result has been set, instead of throwing.
        return projectResult == null ? null : projectResult.storyboard;
    }

    @Override
    public String getTemplateId() {
        // Passes the stored long through TellaVio.ttidLongToHex on each call; the field is 0 until
        // setTemplateId runs.
        return TellaVio.ttidLongToHex(templateId);
    }

    @Override
    public int applyTemplate(SceneTemplateListResponse.Data templateData, IOCVCompositeListener listener) {
        return CompositeManager.getInstance().applyTemplateData(templateData, listener);
    }

    @Override
    public int getTemplateCount() {
        return CompositeManager.getInstance().stopAllTasks();
    }

    public void setClipList(QThemeClipList.QThemeClipInfo[] clipList) {
        this.clipList = clipList;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setProjectResult(SessionResult projectResult) {
        this.projectResult = projectResult;
    }

    public void setStuckPointModel(TimelineModel stuckPointModel) {
        this.stuckPointModel = stuckPointModel;
    }

    public void setTemplateDataList(List<SceneTemplateListResponse.Data> templateDataList) {
        this.templateDataList = templateDataList;
    }

    @Override
    public void onDestroy() {
        // Cancels only the manager task registered under this model's origin key.
        CompositeManager.getInstance().cancelTaskByKey(compositeModel.getOriginKey());
        CacheManager.getInstance().release();
        if (projectResult != null) {
            projectResult.release();
        }
        // The list is cleared before the field is dropped, so any other holder of the same list
        // also sees it empty; a second onDestroy call skips this block.
        if (templateDataList != null) {
            templateDataList.clear();
            templateDataList = null;
        }
    }
}
